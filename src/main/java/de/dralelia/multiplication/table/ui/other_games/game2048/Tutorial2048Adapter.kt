/*
 * Fills tutorial cards in a RecyclerView: each TutorialItem becomes one inflated card with its
 * title text and drawable. Both diff checks use data-class equality. So an item whose title or
 * image changes counts as a different item, not as the same item with new contents.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.ui.binding2.ItemCardBinding as ItemList2048TutorialBinding
import app.view.setImageResourceOrHide as setImageOrHide
import core.adapter.BaseBindingListAdapter
import de.dralelia.multiplication.table.ui.other_games.game2048.Tutorial2048GameActivity.TutorialItem

class Tutorial2048Adapter :
    BaseBindingListAdapter<TutorialItem>(
        diffCallback = object : DiffUtil.ItemCallback<TutorialItem>() {
            override fun areItemsTheSame(oldItem: TutorialItem, newItem: TutorialItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: TutorialItem, newItem: TutorialItem): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ItemList2048TutorialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(
        holder: BindingViewHolder,
        item: TutorialItem,
        position: Int
    ) {
        // The cast holds because getBinding inflates this same binding type for every view type.
        val binding = holder.binding as ItemList2048TutorialBinding
        binding.nameTextView.text = item.title
        // The drawable id goes to the helper imported as setImageOrHide, which gets the raw id of
        // each item.
        binding.imageView.setImageOrHide(item.drawableResId)
    }
}
