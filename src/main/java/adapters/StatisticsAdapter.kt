/*
 * Two nested list adapters fill the detailed statistics cards. The outer adapter binds each card's
 * header, image, texts, locker and day-strip colour. It then gives the card's horizontal recycler
 * its own DaysAdapter, built once and reused when the holder is rebound. Each DaysAdapter binds
 * one column per day and sizes the column only after layout, from the row container's measured
 * height.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding2.ItemDetailedStatisticsBinding
import app.ui.binding2.ItemDetailedStatisticsDayBinding
import core.adapter.BaseBindingListAdapter
import welveza.StatisticsDayData
import welveza.StatisticsDetailedItemModel

/**
 * Detailed statistics cards: header, value and description above a row of day columns. A locked
 * card shows the locker over its days.
 */
class StatisticsAdapter : BaseBindingListAdapter<StatisticsDetailedItemModel>(
    object : DiffUtil.ItemCallback<StatisticsDetailedItemModel>() {
        /**
         * Cards are matched by their statisticsItem, so a card whose numbers change is rebound in
         * place rather than removed and inserted again.
         */
        override fun areItemsTheSame(
            oldItem: StatisticsDetailedItemModel, newItem: StatisticsDetailedItemModel
        ): Boolean = oldItem.statisticsItem == newItem.statisticsItem

        override fun areContentsTheSame(
            oldItem: StatisticsDetailedItemModel, newItem: StatisticsDetailedItemModel
        ): Boolean = oldItem == newItem
    }) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        ItemDetailedStatisticsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bind(holder: BindingViewHolder, item: StatisticsDetailedItemModel, position: Int) {
        (holder.binding as ItemDetailedStatisticsBinding).apply {
            header.setText(item.headerTextId)
            image.setImageResource(item.resImageId)
            value.text = item.value
            description.text = item.description
            locker.isVisible = !item.isUnlocked
            daysLayout.setBackgroundColor(ContextCompat.getColor(root.context, item.statisticDayDataColor))
            // A recycled holder already carries its DaysAdapter, so the layout manager and adapter
            // are set only while the recycler has none; later binds just submit the new day list.
            val daysAdapter = daysRecycler.adapter as? DaysAdapter ?: DaysAdapter().also {
                daysRecycler.layoutManager =
                    LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
                daysRecycler.adapter = it
            }
            daysAdapter.submitList(item.statisticsDayData)
        }
    }

    /** One column per day; its height is the day's share of the card's maximum. */
    class DaysAdapter : BaseBindingListAdapter<StatisticsDayData>(
        object : DiffUtil.ItemCallback<StatisticsDayData>() {
            /**
             * A day has no key of its own, so full equality serves as identity: any changed field
             * makes the diff treat the day as a different item.
             */
            override fun areItemsTheSame(oldItem: StatisticsDayData, newItem: StatisticsDayData) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: StatisticsDayData, newItem: StatisticsDayData) =
                oldItem == newItem
        }) {

        override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding =
            ItemDetailedStatisticsDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun bind(holder: BindingViewHolder, item: StatisticsDayData, position: Int) {
            (holder.binding as ItemDetailedStatisticsDayBinding).apply {
                val context = root.context
                date.text = item.date
                date.isVisible = item.isDateVisible
                date.setBackgroundColor(ContextCompat.getColor(context, item.labelColor))
                date.setTextColor(ContextCompat.getColor(context, item.labelTextColor))
                value.text = item.value
                column.setBackgroundColor(ContextCompat.getColor(context, item.columnColor))
                // The column grows from the bottom of the row in proportion to the day's value.
                column.post {
                    column.layoutParams = column.layoutParams.apply {
                        // The post makes the container measure first, so its height is no longer
                        // zero. Multiplying before dividing keeps integer precision: a 200 px
                        // container at 45 percent gives 200 * 45 / 100 = 90 px.
                        height = container.height * item.heightInPercentOfMaximum / 100
                    }
                }
            }
        }
    }
}
