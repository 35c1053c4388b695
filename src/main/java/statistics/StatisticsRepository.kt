package statistics

import app.statistics.entity.Answer
import app.statistics.entity.CompletedTest
import app.statistics.model.DailyTests
import app.statistics.model.StatisticsTestAnswersByDate
import kotlinx.coroutines.flow.Flow

interface StatisticsRepository {

    suspend fun saveCompletedTest(test: CompletedTest)

    suspend fun saveAnswer(answer: Answer)

    /** Completed-test counts of the latest days, oldest first; the flow ends after the last day. */
    fun getCompletedTests(days: Int): Flow<DailyTests>

    /** Answers of the latest days grouped by day, oldest first; the flow ends after the last day. */
    fun getTestAnswers(days: Int): Flow<StatisticsTestAnswersByDate>
}
