/*
 * Shows StatisticsItemModel rows in a list adapter by inflating one StatisticsItemBinding per row
 * and filling its image, value and description from the model. A tap on a row sends that row's
 * model to the supplied listener. DiffUtil treats two items as the same only when they are fully
 * equal, so a changed item shows up as a removal plus an insertion rather than an in-place update.
 */
package app.statistics.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.statistics2.StatisticsItemModel
import app.ui.binding2.StatisticsItemBinding as ItemStatisticsBinding
import app.view.setBorderedBackground
import com.aldatra.remoteconfig.R
import core.adapter.BaseBindingListAdapter

class ExampleStatisticsAdapter(
    private val exampleStatisticsClickListener: ExampleStatisticsClickListener
) : BaseBindingListAdapter<StatisticsItemModel>(object : DiffUtil.ItemCallback<StatisticsItemModel>() {

    override fun areItemsTheSame(
        oldItem: StatisticsItemModel, newItem: StatisticsItemModel
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: StatisticsItemModel, newItem: StatisticsItemModel
    ): Boolean = oldItem == newItem
}) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ItemStatisticsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(holder: BindingViewHolder, item: StatisticsItemModel, position: Int) {
        (holder.binding as ItemStatisticsBinding).apply {
            root.clipToOutline = true
            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            root.setOnClickListener {
                exampleStatisticsClickListener.onStatisticsItemClicked(item)
            }
            root.setBorderedBackground(
                radius = R.dimen.m1,
                backgroungColor = android.R.color.transparent,
                borderWidth = R.dimen.m6,
                borderColor = com.aldatra.apps.multiplication.table.times.premium.R.color.statistics_item_border_color
            )
            image.setImageResource(item.resImageId)
            value.text = item.text
            // descriptionResId is passed to setText as a string resource id, not as literal text.
            description.setText(item.descriptionResId)
        }
    }
}
