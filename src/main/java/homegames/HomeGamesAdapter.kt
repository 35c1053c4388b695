/*
 * Feeds HomeGameTypeUi entries into two tile layouts through the base list adapter.
 * getItemViewType picks the layout from whether bestScore is set, getBinding inflates the matching
 * binding, and bind fills it. DiffUtil matches rows by game type and redraws a row when any field
 * of its entry changes.
 */
package homegames

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.events.EventListener
import app.home.HomeGameTypeUi
import app.ui.binding2.ItemHomeGameBinding
import app.ui.binding2.ItemHomeGameHighScoreBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import core.adapter.BaseBindingListAdapter
import de.dralelia.multiplication.table.ui.home.model.domain.HomeGameType
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

/**
 * Home grid tiles. Games that keep a best score use the tile with a score line; a tap on any tile,
 * locked or not, goes to the listener.
 */
class HomeGamesAdapter(private val listener: EventListener) :
    BaseBindingListAdapter<HomeGameTypeUi>(object : DiffUtil.ItemCallback<HomeGameTypeUi>() {
        /**
         * Identity is the game type alone, so a changed score or lock state updates the same row
         * instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: HomeGameTypeUi, newItem: HomeGameTypeUi) =
            oldItem.gameType == newItem.gameType

        override fun areContentsTheSame(oldItem: HomeGameTypeUi, newItem: HomeGameTypeUi) =
            oldItem == newItem
    }) {

    // A best score of zero still picks the score layout; only null picks the plain one.
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).bestScore != null) HIGH_SCORE_VIEW_TYPE else GAME_VIEW_TYPE

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HIGH_SCORE_VIEW_TYPE) {
            ItemHomeGameHighScoreBinding.inflate(inflater, parent, false)
        } else {
            ItemHomeGameBinding.inflate(inflater, parent, false)
        }
    }

    override fun bind(holder: BindingViewHolder, item: HomeGameTypeUi, position: Int) {
        // Both game kinds give the same two resource ids; any other GameType2 returns before
        // anything is bound.
        val (imageResId, nameResId) = when (val type = item.gameType) {
            is HomeGameType -> type.gameImageResId to type.gameNameResId
            is OtherGameType -> type.gameImageResId to type.gameNameResId
            else -> return
        }
        holder.binding.root.setOnClickListener { listener.onEvent(item) }
        when (val binding = holder.binding) {
            is ItemHomeGameHighScoreBinding -> {
                binding.image.setImageResource(imageResId)
                binding.name.setText(nameResId)
                binding.imageLocker.isVisible = !item.isAvailable
                // A best score of 120 shows its line, while 0 hides it; the text is set either
                // way.
                val score = item.bestScore ?: 0L
                // Like the more-games list, a score of zero is not shown.
                binding.score.isVisible = score > 0
                binding.score.text = binding.score.context.getString(R.string.game_best_result, score.toString())
            }
            is ItemHomeGameBinding -> {
                binding.image.setImageResource(imageResId)
                binding.name.setText(nameResId)
                binding.imageLocker.isVisible = !item.isAvailable
            }
        }
    }

    companion object {
        /**
         * The two values only need to differ so that getBinding can tell the layouts apart.
         */
        private const val GAME_VIEW_TYPE = 1
        private const val HIGH_SCORE_VIEW_TYPE = 2
    }
}
