/*
 * Builds the four statistics cards (completed tests, accuracy, right answers, wrong answers) from
 * counters stored in AppPrefs, through the singleton held in instance. Each call reads the
 * counters afresh, so the cards show the values stored at that moment.
 */
package app.statistics2;

import com.aldatra.apps.multiplication.table.times.premium.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.common.AppPrefs;
import app.extensions.NumberUtils;

public final class StatsCards
{
    public static final StatsCards instance = new StatsCards();
    private StatsCards()
    {
    }

    public final List<StatisticsItemModel> getCards()
    {
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        int statsCompletedTests = appPrefs.getStatsCompletedTests();
        // leftAnswers holds the stored right-answer count and rightAnswers the wrong-answer count,
        // and the cards below use them that way.
        int leftAnswers = appPrefs.getStatsRightAnswers();
        int rightAnswers = appPrefs.getStatsWrongAnswers();

        // Accuracy is the right count as a percent of all answers: with 30 right and 10 wrong,
        // percentOf receives 30 and 40.
        int averageAccuracy = NumberUtils.percentOf(leftAnswers, leftAnswers + rightAnswers);

        return CollectionsKt.listOf(new StatisticsItemModel[]{
                new StatisticsItemModel("statistics_tests", R.drawable.ic_stats_finish, String.valueOf(statsCompletedTests), R.string.exam_preview_stats_completed),
                new StatisticsItemModel("statistics_accuracy", R.drawable.ic_stats_accur, String.valueOf(averageAccuracy) + "%", R.string.exam_preview_stats_accuracy),
                new StatisticsItemModel("statistics_correct", R.drawable.ic_stats_correct, String.valueOf(leftAnswers), R.string.exam_preview_stats_right),
                new StatisticsItemModel("statistics_wrong", R.drawable.ic_stats_wrong, String.valueOf(rightAnswers), R.string.exam_preview_stats_wrong)
        });
    }
}
