/*
 * Supplies Room with the insert statement and the column bindings for one CompletedTest row.
 */
package app.statistics

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.statistics.entity.CompletedTest

public class CompletedTestInsertAdapter : EntityInsertAdapter<CompletedTest>() {
    /**
     * nullif turns an id of 0 into NULL, and OR ABORT makes a constraint conflict fail the insert
     * with an error.
     */
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `statistics_completed_test` (`test_id`,`test_day_midnight_time_ms`,`test_date_ms`,`test_difficulty_id`,`test_wrong_answer_count`,`test_correct_answer_count`) VALUES (nullif(?, 0),?,?,?,?,?)"

    /**
     * Bind indices 1 to 6 must follow the column order in createQuery.
     */
    protected override fun bind(statement: SQLiteStatement, entity: CompletedTest) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.dayMidnightTimeMs)
        statement.bindLong(3, entity.dateMs)
        statement.bindText(4, entity.difficultyId)
        statement.bindLong(5, entity.wrongAnswerCount)
        statement.bindLong(6, entity.correctAnswerCount)
    }
}
