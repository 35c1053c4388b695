package app.statistics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One answer given in a test. An id of 0 lets the database assign the next one.
 */
@Entity(tableName = "statistics_test_answer")
data class Answer(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "answer_id") val id: Int = 0,
    @ColumnInfo(name = "answer_day_midnight_time_ms") val dayMidnightTimeMs: Long,
    @ColumnInfo(name = "answer_date_ms") val dateMs: Long,
    @ColumnInfo(name = "test_difficulty_id") val difficultyId: String,
    @ColumnInfo(name = "is_correct") val isCorrect: Boolean
)
