package app.statistics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One finished test with its right and wrong answer counts. An id of 0 lets the database assign
 * the next one.
 */
@Entity(tableName = "statistics_completed_test")
data class CompletedTest(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "test_id") val id: Long = 0,
    @ColumnInfo(name = "test_day_midnight_time_ms") val dayMidnightTimeMs: Long,
    @ColumnInfo(name = "test_date_ms") val dateMs: Long,
    @ColumnInfo(name = "test_difficulty_id") val difficultyId: String,
    @ColumnInfo(name = "test_wrong_answer_count") val wrongAnswerCount: Long,
    @ColumnInfo(name = "test_correct_answer_count") val correctAnswerCount: Long
)
