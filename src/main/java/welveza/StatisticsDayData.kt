/*
 * Display values for one day's column in a statistics chart.
 */
package welveza

data class StatisticsDayData(
    val date: String,
    val value: String,
    val columnColor: Int,
    val labelColor: Int,
    val labelTextColor: Int,
    val isDateVisible: Boolean,
    val heightInPercentOfMaximum: Int
)
