package app.statistics

import app.statistics.entity.Answer
import app.statistics.model.StatisticsTestAnswersByDate
import kotlinx.coroutines.flow.Flow

interface ProgressDao {

    fun insert(statisticsTestAnswer: Answer)

    /** Answers of the latest limit days, grouped by day, newest first. */
    fun observeDays(limit: Int): Flow<List<StatisticsTestAnswersByDate>>
}
