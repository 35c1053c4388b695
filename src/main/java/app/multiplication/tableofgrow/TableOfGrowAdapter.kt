/*
 * Lists Table of Grow levels, one game-mode row per item, showing the table size name and the best
 * recorded time. Both diff checks use whole-item equality, so any changed field makes DiffUtil
 * treat the row as a different item rather than an updated one. Tapping a row passes its item to
 * LevelsClickListener.onLevelClick.
 */
package app.multiplication.tableofgrow

import core.adapter.BaseBindingListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.GameModeItemBinding as ItemTableOfGrowGameModeBinding
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowTableSize
import java.util.Locale
import tableofgrowitems.TableOfGrowItem
import tableofgrowlevels.LevelsClickListener

class TableOfGrowAdapter(
        private val levelsClickListener: LevelsClickListener
) : BaseBindingListAdapter<TableOfGrowItem>(object : DiffUtil.ItemCallback<TableOfGrowItem>() {
    override fun areItemsTheSame(oldItem: TableOfGrowItem, newItem: TableOfGrowItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
            oldItem: TableOfGrowItem,
            newItem: TableOfGrowItem
    ): Boolean {
        return oldItem == newItem
    }
}) {

    private fun onItemClick(item: TableOfGrowItem) {
        levelsClickListener.onLevelClick(item)
    }

    override fun bind(holder: BindingViewHolder, item: TableOfGrowItem, position: Int) {
        bindItem(holder, item, position)
    }

    fun bindItem(holder: BindingViewHolder, item: TableOfGrowItem, position: Int) {
        (holder.binding as ItemTableOfGrowGameModeBinding).run {
            root.setOnClickListener {
                onItemClick(item)
            }
            // The visible name comes from the item's tableSize, not from a string resource.
            name.text = item.tableSize.getName()
            // The game_best_result string is used as the format pattern, and the best record
            // formatted by TableOfGrowTableSize.formatTime fills its placeholder. The default
            // locale governs the number formatting.
            score.text = String.format(
                    Locale.getDefault(),
                    root.context.getString(R.string.game_best_result),
                    TableOfGrowTableSize.formatTime(item.bestRecord)
            )
        }
    }

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // There is only one row layout, so viewType is ignored and attachToRoot stays false for
        // RecyclerView.
        return ItemTableOfGrowGameModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
