package app.statistics

import app.statistics.entity.CompletedTest
import app.statistics.model.DailyTests
import kotlinx.coroutines.flow.Flow

interface CompletedTestDataSource {

    fun insert(statisticsCompletedTest: CompletedTest)

    /** Completed-test counts of the latest limit days, newest first. */
    fun observeDayCounts(limit: Int): Flow<List<DailyTests>>
}
