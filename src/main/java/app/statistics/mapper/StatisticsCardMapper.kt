/*
 * Turns per-day answer and test records into statistics card models for the accuracy,
 * correct-answer, wrong-answer and completed-tests cards. Each builder takes its headline figure
 * from running totals in AppPrefs. The five day columns come from the list passed in: the first
 * five entries become dated bars through createDayItem, and missing slots are filled with
 * placeholder bars from createEmptyItem. Bar heights are scaled against the largest value in that
 * list, so days are compared with each other rather than with the totals. The empty variants
 * ignore any list and mark every column and the card as inactive.
 */
package app.statistics.mapper

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import app.common.AppPrefs
import app.common.AppUtils
import app.extensions.NumberUtils
import app.statistics.entity.Answer
import app.statistics.model.DailyTests
import app.statistics.model.StatisticsTestAnswersByDate
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.statistics.model.StatisticsItemType
import welveza.StatisticsDayData
import welveza.StatisticsDetailedItemModel
import java.text.SimpleDateFormat
import java.util.Date

class StatisticsCardMapper(private val context: Context) {

    companion object {
        /**
         * Number of day columns on every card; longer lists are cut to their first entries and
         * shorter ones are padded with placeholders.
         */
        private const val DAYS_SIZE = 5
    }

    /**
     * Placeholder column with blank date and value text and default colours; its height comes from
     * the fixed pattern in getPercentForLevel, so index 3 is drawn at 80 percent.
     */
    private fun createEmptyItem(index: Int, active: Boolean) = StatisticsDayData(
        "",
        "",
        R.color.statistics_detailed_item_default_color,
        R.color.statistics_detailed_item_default_color,
        R.color.statistics_detailed_item_default_color,
        active,
        getPercentForLevel(index)
    )

    /**
     * count and moreVal must be in the same unit: count is this day's value and moreVal is the
     * largest value among the shown days, so the day holding the maximum becomes the tallest bar.
     */
    private fun createDayItem(
        dateMs: Long,
        count: Int,
        rightString: String,
        todayColumn: Boolean,
        moreVal: Int
    ): StatisticsDayData {
        val locale = AppUtils.currentLocale
        // Asks the platform for the locale's preferred order of day and month only, so the label
        // carries no year or time.
        val dateFormat = DateFormat.getBestDateTimePattern(locale, "ddMM")
        val date = SimpleDateFormat(dateFormat, locale).format(Date(dateMs))
        // Column, label and text colours all switch together on todayColumn, which sets today's
        // column apart.
        val column =
            if (todayColumn) R.color.statistics_detailed_item_day_column_item_today_background else R.color.statistics_detailed_item_day_column_item_background
        val label =
            if (todayColumn) R.color.statistics_detailed_item_day_label_item_today_background else R.color.statistics_detailed_item_day_label_item_background
        val labelText =
            if (todayColumn) R.color.statistics_detailed_item_day_label_item_today_text_color else R.color.statistics_detailed_item_day_label_item_text_color

        return StatisticsDayData(
            date,
            rightString,
            column,
            label,
            labelText,
            true,
            if (moreVal != 0) NumberUtils.percentOf(count, moreVal) else 0
        )
    }

    // Placeholder bar height (in percent) for a day column without data
    private fun getPercentForLevel(level: Int) = when (level) {
        0 -> 20
        1 -> 60
        2 -> 40
        3 -> 80
        4 -> 50
        5 -> 90
        else -> 100
    }

    fun createAccuracyCard(answersByDays: List<StatisticsTestAnswersByDate>): StatisticsDetailedItemModel {
        // The headline accuracy uses the lifetime totals kept in AppPrefs, not the answers in
        // answersByDays.
        val rightAnswers = AppPrefs.getStatsRightAnswers()
        val wrongAnswers = AppPrefs.getStatsWrongAnswers()
        val accuracyPercent = NumberUtils.percentOf(rightAnswers, rightAnswers + wrongAnswers)
        val description = "$accuracyPercent%"
        val dayAccuracyPercent = { date: StatisticsTestAnswersByDate ->
            NumberUtils.percentOf(
                date.statisticsTestAnswers.filter { it.isCorrect }.size,
                date.statisticsTestAnswers.size
            )
        }
        // Highest daily accuracy, used as the reference for bar heights; the lambda runs again on
        // the chosen day because maxByOrNull returns the element, not its value. An empty list
        // gives 0.
        val maxCountInDay = answersByDays.maxByOrNull { dayAccuracyPercent(it) }
            ?.let { dayAccuracyPercent(it) }
            ?: 0
        val daysData = (0..<DAYS_SIZE).map { index ->
            when {
                // Only indices present in the list get real data; with two days supplied, indices
                // 2 to 4 become active placeholders.
                index < answersByDays.size -> {
                    val item = answersByDays[index]
                    val recordRight = item.statisticsTestAnswers.filter { it.isCorrect }.size
                    val recordWrong = item.statisticsTestAnswers.filter { !it.isCorrect }.size
                    // Same value as dayAccuracyPercent for this day, used both as the bar value
                    // and as its text.
                    val rightPercent = NumberUtils.percentOf(recordRight, recordWrong + recordRight)
                    createDayItem(
                        item.midnightDateMs,
                        rightPercent,
                        "$rightPercent%",
                        DateUtils.isToday(item.midnightDateMs),
                        maxCountInDay
                    )
                }

                else -> createEmptyItem(index, true)
            }
        }
        return StatisticsDetailedItemModel(
            StatisticsItemType.Accuracy,
            R.string.exam_preview_stats_accuracy,
            R.drawable.ic_stats_accur,
            description,
            context.getString(R.string.statistic_card_description),
            true,
            android.R.color.transparent,
            daysData
        )
    }

    /**
     * The headline still reads the stored totals, but all five columns are inactive placeholders,
     * the card's active flag is false and the days background colour replaces the transparent one.
     */
    fun createEmptyAccuracyCard(): StatisticsDetailedItemModel {
        val rightAnswers = AppPrefs.getStatsRightAnswers()
        val wrongAnswers = AppPrefs.getStatsWrongAnswers()
        val accuracyPercent = NumberUtils.percentOf(rightAnswers, rightAnswers + wrongAnswers)
        val description = "$accuracyPercent%"
        val daysData = (0..<DAYS_SIZE).map { index -> createEmptyItem(index, false) }
        return StatisticsDetailedItemModel(
            StatisticsItemType.Accuracy,
            R.string.exam_preview_stats_accuracy,
            R.drawable.ic_stats_accur,
            description,
            context.getString(R.string.statistic_card_description),
            false,
            R.color.statistics_detailed_item_days_background,
            daysData
        )
    }

    fun createCorrectWrongCard(
        answersByDays: List<StatisticsTestAnswersByDate>,
        isRight: Boolean,
    ): StatisticsDetailedItemModel {
        // isRight picks both the stored total and, below, the answer filter, so the headline and
        // the bars count the same kind of answer.
        val data = if (isRight) {
            AppPrefs.getStatsRightAnswers()
        } else {
            AppPrefs.getStatsWrongAnswers()
        }

        val isCorrectCondition: (Answer) -> Boolean = { if (isRight) it.isCorrect else !it.isCorrect }
        // Most matching answers on any one day; 0 when the list is empty, or when no day has a
        // match, in which case every dated bar gets height 0.
        val maxCount = answersByDays.maxOfOrNull { item ->
            item.statisticsTestAnswers.filter(isCorrectCondition).size
        } ?: 0;

        val type = if (isRight) StatisticsItemType.CorrectAnswers else StatisticsItemType.WrongAnswers
        val headerText = if (isRight) {
            R.string.exam_preview_stats_correct_answers_header
        } else {
            R.string.exam_preview_stats_wrong_answers_header
        }
        val resImageRes =
            if (isRight) R.drawable.ic_stats_correct else R.drawable.ic_stats_wrong

        // The headline is the raw lifetime count, with no percent sign, unlike the accuracy card.
        val description = "$data"

        val cardDescription = context.getString(R.string.statistic_card_description)
        val daysData = (0..<DAYS_SIZE).map { index ->
            when {
                index < answersByDays.size -> {
                    val item = answersByDays[index]
                    // Example: with isRight false, a day holding one correct and two wrong answers
                    // gives recordCount 2 and the label "2".
                    val recordCount =
                        item.statisticsTestAnswers.filter(isCorrectCondition).size
                    val rightString = "$recordCount"
                    createDayItem(
                        item.midnightDateMs,
                        recordCount,
                        rightString,
                        DateUtils.isToday(item.midnightDateMs),
                        maxCount
                    )
                }

                else -> createEmptyItem(index, true)
            }
        }
        return StatisticsDetailedItemModel(
            type,
            headerText,
            resImageRes,
            description,
            cardDescription,
            true,
            android.R.color.transparent,
            daysData
        )
    }

    /**
     * Inactive counterpart of createCorrectWrongCard, with the same header, icon and stored total
     * but only placeholder columns.
     */
    fun createEmptyCorrectWrongCard(
        isRight: Boolean
    ): StatisticsDetailedItemModel {
        val result = if (isRight) {
            AppPrefs.getStatsRightAnswers()
        } else {
            AppPrefs.getStatsWrongAnswers()
        }
        val type = if (isRight) StatisticsItemType.CorrectAnswers else StatisticsItemType.WrongAnswers
        val headerText = if (isRight) {
            R.string.exam_preview_stats_correct_answers_header
        } else {
            R.string.exam_preview_stats_wrong_answers_header
        }
        val resImageRes =
            if (isRight) R.drawable.ic_stats_correct else R.drawable.ic_stats_wrong

        val description = "$result"

        val cardDescription = context.getString(R.string.statistic_card_description)
        val daysData = (0..<DAYS_SIZE).map { index ->
            createEmptyItem(index, false)
        }
        return StatisticsDetailedItemModel(
            type,
            headerText,
            resImageRes,
            description,
            cardDescription,
            false,
            R.color.statistics_detailed_item_days_background,
            daysData
        )
    }

    fun createTestsCard(testByDays: List<DailyTests>): StatisticsDetailedItemModel {
        // The headline is the stored number of completed tests; the bars use the per-day counts
        // already aggregated in DailyTests.
        val result = AppPrefs.getStatsCompletedTests()
        val description = "$result"
        // A day whose count equals maxCount becomes the tallest column.
        val maxCount = testByDays.maxOfOrNull { item: DailyTests -> item.count } ?: 0

        val cardDescription = context.getString(R.string.statistic_card_description)
        val daysData = (0..<DAYS_SIZE).map { index ->
            when {
                index < testByDays.size -> {
                    val item = testByDays[index]
                    createDayItem(
                        item.dateMs,
                        item.count,
                        item.count.toString(),
                        DateUtils.isToday(item.dateMs),
                        maxCount
                    )
                }
                else -> createEmptyItem(index, true)
            }
        }
        return StatisticsDetailedItemModel(
            StatisticsItemType.CompletedTests,
            R.string.exam_preview_stats_completed_tests_header,
            R.drawable.ic_stats_finish,
            description,
            cardDescription,
            true,
            android.R.color.transparent,
            daysData
        )
    }
}
