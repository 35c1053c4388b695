/*
 * Adapter for the level grid. It diffs the levels with DIFF and binds each one's number, text
 * colour and background from the level itself. On each bind it sets a new click listener that
 * passes the bound level to the handler.
 */
package app.levels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.setLevelBackground
import app.common.setLevelTextColor
import app.ui.binding2.ItemLevelBinding
import levelhandlers.LevelsHandler

/** The level grid: each level shows its number in the colours of its state; a tap goes to [handler]. */
class LevelsAdapter(private val handler: LevelsHandler) :
    ListAdapter<LevelListItem, LevelsAdapter.LevelViewHolder>(DIFF) {

    /** Grid columns taken by one level. */
    val spanCount = 1

    class LevelViewHolder(val binding: ItemLevelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LevelViewHolder(ItemLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        /**
         * LevelItem is the sealed class's only subtype, so this cast holds for every item.
         */
        val level = (getItem(position) as LevelListItem.LevelItem).level
        with(holder.binding) {
            levelName.text = level.displayIndex.toString()
            levelName.setLevelTextColor(level)
            root.setLevelBackground(level)
            // The listener is replaced on every bind, so a recycled holder never reports the level
            // it showed before.
            root.setOnClickListener { handler.onLevelClicked(level) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LevelListItem>() {
            // Levels are matched by index, so a level whose state changes is rebound in place
            // rather than replaced.
            override fun areItemsTheSame(oldItem: LevelListItem, newItem: LevelListItem) =
                (oldItem as LevelListItem.LevelItem).level.index == (newItem as LevelListItem.LevelItem).level.index

            override fun areContentsTheSame(oldItem: LevelListItem, newItem: LevelListItem) = oldItem == newItem
        }
    }
}
