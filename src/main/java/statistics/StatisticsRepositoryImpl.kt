/*
 * Splits statistics storage between two sources. Completed tests go to the completed-test data
 * source and single answers go to the progress DAO. Each read method turns one of them into a
 * finite flow with one item per day.
 */
package statistics

import app.statistics.CompletedTestDataSource
import app.statistics.ProgressDao
import app.statistics.entity.Answer
import app.statistics.entity.CompletedTest
import app.statistics.model.DailyTests
import app.statistics.model.StatisticsTestAnswersByDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class StatisticsRepositoryImpl(
    private val completedTestDataSource: CompletedTestDataSource,
    private val progressDao: ProgressDao
) : StatisticsRepository {

    override suspend fun saveCompletedTest(test: CompletedTest) {
        completedTestDataSource.insert(test)
    }

    override suspend fun saveAnswer(answer: Answer) {
        progressDao.insert(answer)
    }

    // The DAOs observe their tables without end and list the newest day first; one snapshot is
    // taken and emitted oldest day first.
    override fun getCompletedTests(days: Int): Flow<DailyTests> = flow {
        // first() stops the observation after one list. asReversed gives a reversed view without a
        // copy, so a list [day7 … day1] is emitted day1 first. The flow builder is cold, so each
        // collector takes a fresh snapshot.
        emitAll(completedTestDataSource.observeDayCounts(days).first().asReversed().asFlow())
    }

    override fun getTestAnswers(days: Int): Flow<StatisticsTestAnswersByDate> = flow {
        // This is the same one-snapshot, reversed path as getCompletedTests, applied to the
        // answers grouped by day.
        emitAll(progressDao.observeDays(days).first().asReversed().asFlow())
    }
}
