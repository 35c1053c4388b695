package app.statistics.ui

import app.statistics2.StatisticsItemModel

interface ExampleStatisticsClickListener {
    fun onStatisticsItemClicked(statisticsItemModel: StatisticsItemModel)
}
