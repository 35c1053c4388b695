/*
 * Lists life indicators in a RecyclerView, inflating one LifeViewBinding per row and picking the
 * enabled or disabled life drawable from each LifeItem's isEnabled flag.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.weldatia.LifeItem
import app.ui.binding2.LifeViewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import core.adapter.BaseBindingListAdapter

class OtherGameLifeAdapter : BaseBindingListAdapter<LifeItem>(
    object : DiffUtil.ItemCallback<LifeItem>() {
        override fun areItemsTheSame(oldItem: LifeItem, newItem: LifeItem): Boolean {
            // Identity is only the isEnabled flag, so any two enabled lives match each other.
            // Because areContentsTheSame uses the same test, a matched pair always counts as
            // unchanged and is not rebound.
            return oldItem.isEnabled == newItem.isEnabled
        }

        override fun areContentsTheSame(oldItem: LifeItem, newItem: LifeItem): Boolean {
            return oldItem.isEnabled == newItem.isEnabled
        }

    }
) {
    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return LifeViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(holder: BindingViewHolder, item: LifeItem, position: Int) {
        with(holder.binding as LifeViewBinding) {
            life.setImageResource(if (item.isEnabled) R.drawable.ic_life_enabled else R.drawable.ic_life_disabled)
        }
    }
}
