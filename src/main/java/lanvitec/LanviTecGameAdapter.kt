/*
 * Shows cross-promotion games in a RecyclerView list, with one inflated LanviTecGameItemBinding
 * per row, and passes a row tap to the supplied listener. Both diff checks use equals, so an item
 * with any changed field is treated as a different item rather than an updated one.
 */
package lanvitec

import core.adapter.BaseBindingListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.ui.binding2.LanviTecGameItemBinding
import app.view.setImageResourceIfSet
import app.dorvevio.LanviTecClickListener
import items.CrossPromoGame

class LanviTecGameAdapter(
    private val lanviTecGameClickListeners: LanviTecClickListener
) : BaseBindingListAdapter<CrossPromoGame>(
    object : DiffUtil.ItemCallback<CrossPromoGame>() {
        override fun areItemsTheSame(
            oldItem: CrossPromoGame,
            newItem: CrossPromoGame
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: CrossPromoGame,
            newItem: CrossPromoGame
        ): Boolean = oldItem == newItem
    }
) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is
        // passed only so the layout params resolve.
        return LanviTecGameItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bind(
        holder: BindingViewHolder,
        item: CrossPromoGame,
        position: Int
    ) {
        // This cast holds because getBinding always inflates LanviTecGameItemBinding.
        val binding = holder.binding as LanviTecGameItemBinding

        // The click lambda captures this bind's item. Rebinding a recycled row replaces the
        // listener, so a tap always reports the item currently shown.
        binding.root.setOnClickListener {
            lanviTecGameClickListeners.onItemClick(item)
        }

        binding.gameImageView.setImageResourceIfSet(item.imageRes)
        binding.tvName.text = item.title
    }
}
