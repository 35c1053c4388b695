/*
 * Stores single test answers and exposes them grouped by day. insert writes one Answer through
 * TestAnswerInsertAdapter. observeDays returns a Flow that, each time statistics_test_answer
 * changes, picks the newest days and then fills each day with all of its answers through
 * fetchAnswers. Both queries of one emission run inside one transaction, so the days and the
 * answers come from the same state.
 */
package app.statistics

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import app.statistics.entity.Answer
import app.statistics.model.StatisticsTestAnswersByDate
import kotlinx.coroutines.flow.Flow

class TestAnswerDao(private val database: RoomDatabase): ProgressDao {

    private val insertAdapter: EntityInsertAdapter<Answer> = TestAnswerInsertAdapter()

    override fun insert(statisticsTestAnswer: Answer) {
        performBlocking(database, false, true) { connection ->
            insertAdapter.insert(connection, statisticsTestAnswer)
        }
    }

    override fun observeDays(limit: Int): Flow<List<StatisticsTestAnswersByDate>> {
        // The inner query picks the newest limit days that have answers; the outer query keeps
        // only the day column.
        val sql = "SELECT answer_day_midnight_time_ms AS midnightDateMs FROM (SELECT answer_day_midnight_time_ms, COUNT(*) AS count FROM statistics_test_answer GROUP BY answer_day_midnight_time_ms HAVING count > 0 ORDER BY answer_day_midnight_time_ms DESC LIMIT ?)"
        return createFlow(database, true, arrayOf("statistics_test_answer")) { connection ->
            val statement = connection.prepare(sql)
            val limitArg = limit.toLong()
            try {
                statement.bindLong(1, limitArg)
                // First pass collects the days, the answers are then loaded per day.
                val answersByDay = LongSparseArray<MutableList<Answer>>()
                while (statement.step()) {
                    val day = statement.getLong(0)
                    // Days are distinct after GROUP BY, so this only guards the map against a
                    // repeated key.
                    if (!answersByDay.containsKey(day)) {
                        answersByDay.put(day, ArrayList())
                    }
                }
                // Rewinds the statement, keeping its bound limit, so the same days can be stepped
                // again in the same order once the answers are loaded.
                statement.reset()
                fetchAnswers(connection, answersByDay)
                val result: MutableList<StatisticsTestAnswersByDate> = ArrayList()
                while (statement.step()) {
                    val midnightDateMs = statement.getLong(0)
                    // Every day read here was put into the map in the first pass, so the lookup
                    // cannot come back null. For days B and A the result is [B with its answers, A
                    // with its answers].
                    val answers = checkNotNull(answersByDay.get(statement.getLong(0)))
                    result.add(StatisticsTestAnswersByDate(midnightDateMs, answers))
                }
                result
            } finally {
                statement.close()
            }
        }
    }

    private fun fetchAnswers(connection: SQLiteConnection, answersByDay: LongSparseArray<MutableList<Answer>>) {
        if (answersByDay.isEmpty()) {
            return
        }
        // Larger key sets are fetched in batches.
        if (answersByDay.size() > 999) {
            recursiveFetchLongSparseArray(answersByDay, true) { batch ->
                fetchAnswers(connection, batch)
            }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `answer_id`,`answer_day_midnight_time_ms`,`answer_date_ms`,`test_difficulty_id`,`is_correct` FROM `statistics_test_answer` WHERE `answer_day_midnight_time_ms` IN (")
        // Adds one placeholder per day key; the keys are bound below in the map's key order.
        appendPlaceholders(builder, answersByDay.size())
        val sql = builder.append(")").toString()
        val statement = connection.prepare(sql)
        val size = answersByDay.size()
        var argIndex = 1
        for (i in 0 until size) {
            statement.bindLong(argIndex, answersByDay.keyAt(i))
            argIndex++
        }
        try {
            val keyIndex = getColumnIndex(statement, "answer_day_midnight_time_ms")
            // Without that column, the answer lists stay empty.
            if (keyIndex == -1) {
                return
            }
            while (statement.step()) {
                // Each row is added to the list of its own day, looked up by the midnight key.
                val answers = answersByDay.get(statement.getLong(keyIndex))
                if (answers != null) {
                    val id = statement.getLong(0).toInt()
                    val dayMidnightTimeMs = statement.getLong(1)
                    val dateMs = statement.getLong(2)
                    val difficultyId = statement.getText(3)
                    // is_correct holds 1 or 0; any nonzero value reads as correct.
                    val isCorrect = statement.getLong(4).toInt() != 0
                    answers.add(Answer(id, dayMidnightTimeMs, dateMs, difficultyId, isCorrect))
                }
            }
        } finally {
            statement.close()
        }
    }

    companion object {
        fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
    }
}
