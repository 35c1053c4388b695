/*
 * Reads and writes the statistics_completed_test table through Room's low-level connection API.
 * insert hands one CompletedTest to CompletedTestInsertAdapter, and observeDayCounts turns a
 * grouped query into a Flow that re-queries whenever that table changes.
 */
package app.statistics

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import app.statistics.entity.CompletedTest
import app.statistics.model.DailyTests
import kotlinx.coroutines.flow.Flow

class CompletedTestDao(private val database: RoomDatabase) : CompletedTestDataSource {

    private val insertAdapter: EntityInsertAdapter<CompletedTest> = CompletedTestInsertAdapter()

    override fun insert(statisticsCompletedTest: CompletedTest) {
        // Runs as a writable call inside a transaction and blocks the calling thread until it is
        // done.
        performBlocking(database, false, true) { connection ->
            insertAdapter.insert(connection, statisticsCompletedTest)
        }
    }

    override fun observeDayCounts(limit: Int): Flow<List<DailyTests>> {
        // Gives one row per day, newest first, capped at limit days; with 3 tests on day B and 1
        // on the earlier day A, limit 1 yields only (B, 3).
        val sql = "SELECT test_day_midnight_time_ms AS midnightDateMs, COUNT(*) AS count FROM statistics_completed_test GROUP BY midnightDateMs HAVING count > 0 ORDER BY midnightDateMs DESC LIMIT ?"
        return createFlow(database, false, arrayOf("statistics_completed_test")) { connection ->
            val statement = connection.prepare(sql)
            val limitArg = limit.toLong()
            try {
                statement.bindLong(1, limitArg)
                val result: MutableList<DailyTests> = ArrayList()
                while (statement.step()) {
                    val midnightDateMs = statement.getLong(0)
                    val count = statement.getLong(1).toInt()
                    result.add(DailyTests(midnightDateMs, count))
                }
                result
            } finally {
                // Runs even when stepping throws, so the prepared statement is never left open.
                statement.close()
            }
        }
    }

    companion object {
        fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
    }
}
