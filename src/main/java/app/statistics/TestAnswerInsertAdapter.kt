/*
 * Supplies Room with the insert statement and the bindings for one Answer row. The values written
 * here are the columns that TestAnswerDao reads back.
 */
package app.statistics

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.statistics.entity.Answer

public class TestAnswerInsertAdapter : EntityInsertAdapter<Answer>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `statistics_test_answer` (`answer_id`,`answer_day_midnight_time_ms`,`answer_date_ms`,`test_difficulty_id`,`is_correct`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Answer) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.dayMidnightTimeMs)
        statement.bindLong(3, entity.dateMs)
        statement.bindText(4, entity.difficultyId)
        // The flag is stored as 1 or 0 because SQLite has no boolean type.
        statement.bindLong(5, if (entity.isCorrect) 1L else 0L)
    }
}
