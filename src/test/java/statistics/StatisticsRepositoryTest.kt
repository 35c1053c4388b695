/*
 * Runs StatisticsRepositoryImpl on an in-memory Room database under Robolectric. JUnit builds a
 * fresh instance, and so a fresh database, for each test, and close shuts it afterwards. One test
 * records through GameStatisticsRecorder and reads today back; the other stores rows on shuffled
 * days and checks limits, grouping and oldest-first order.
 */
package statistics

import android.app.Application
import androidx.room.Room
import app.statistics.entity.Answer
import app.statistics.entity.CompletedTest
import app.statistics.model.DailyTests
import app.ui.Clock
import de.dralelia.multiplication.table.db.MultiplicationTableDatabase
import gameplay.GameStatisticsRecorder
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A played test's answers and its completion are stored in the Room DB and read back per day for the statistics cards.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsRepositoryTest {

    /**
     * allowMainThreadQueries lets the blocking test thread call the DAOs without tripping Room's
     * main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MultiplicationTableDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = StatisticsRepositoryImpl(db.completedTestDataSource(), db.progressDao())

    @After
    fun close() = db.close()

    @Test
    fun aCompletedTestIsReadBackUnderToday() = runBlocking {
        val recorder = GameStatisticsRecorder(repository)
        recorder.saveAnswerStatistic(true, "x2")
        recorder.saveAnswerStatistic(false, "x3")
        recorder.saveAnswerStatistic(true, "x2")
        recorder.saveInputStatistic("x2", 2, 1)

        val days = repository.getTestAnswers(5).toList()
        // Passes only if Clock.now() returns the same value the recorder stored as the day key.
        assertEquals(listOf(Clock.now()), days.map { it.midnightDateMs })
        assertEquals(listOf(true to "x2", false to "x3", true to "x2"), days[0].statisticsTestAnswers.map { it.isCorrect to it.difficultyId })
        assertEquals(listOf(DailyTests(Clock.now(), 1)), repository.getCompletedTests(5).toList())
    }

    @Test
    fun onlyTheLatestDaysComeBackOldestFirstEachWithItsOwnAnswers() = runBlocking {
        val day = 86_400_000L
        // Days 6 and 2 are saved twice and the days are out of order, so results cannot simply
        // follow insert order.
        for (d in listOf(3, 1, 6, 2, 5, 4, 6, 2)) {
            repository.saveAnswer(Answer(dayMidnightTimeMs = d * day, dateMs = d * day + 5, difficultyId = "d$d", isCorrect = d % 2 == 0))
            repository.saveCompletedTest(CompletedTest(dayMidnightTimeMs = d * day, dateMs = d * day, difficultyId = "d$d", wrongAnswerCount = 0, correctAnswerCount = 1))
        }

        val answers = repository.getTestAnswers(3).toList()
        assertEquals(listOf(4 * day, 5 * day, 6 * day), answers.map { it.midnightDateMs })
        // Day 6 was saved twice, so it holds two answers, while days 4 and 5 hold one each.
        assertEquals(listOf(1, 1, 2), answers.map { it.statisticsTestAnswers.size })
        answers.forEach { byDay -> byDay.statisticsTestAnswers.forEach { assertEquals(byDay.midnightDateMs, it.dayMidnightTimeMs) } }
        // isCorrect was set for even days, so days 4, 5 and 6 give true, false, true.
        assertEquals(listOf(true, false, true), answers.map { it.statisticsTestAnswers[0].isCorrect })

        // Day 6 has two completed tests, so DailyTests counts tests per day rather than listing
        // rows.
        assertEquals(listOf(DailyTests(5 * day, 1), DailyTests(6 * day, 2)), repository.getCompletedTests(2).toList())
        assertEquals(6, repository.getCompletedTests(10).toList().size)
    }
}
