/*
 * One detailed statistics entry: its type, header text and image resources, shown value, lock
 * state, and the per-day column data drawn with one shared color.
 */
package welveza

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.dralelia.multiplication.table.ui.statistics.model.StatisticsItemType

data class StatisticsDetailedItemModel(
    val statisticsItem: StatisticsItemType,
    @StringRes val headerTextId: Int,
    @DrawableRes val resImageId: Int,
    val value: String,
    val description: String,
    val isUnlocked: Boolean,
    @ColorInt val statisticDayDataColor: Int,
    val statisticsDayData: List<StatisticsDayData>,
)
