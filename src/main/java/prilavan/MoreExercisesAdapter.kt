/*
 * Binds MoreExerciseItem entries to inflated rows, showing the image, the name, a lock icon for
 * locked items and a best score only when it is above zero. Row taps are passed to the supplied
 * listener. Diffing uses equality for both identity and contents, so any changed field makes an
 * item count as a different one.
 */
package prilavan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import core.adapter.BaseBindingListAdapter
import app.ui.binding2.MoreExerciseItemBinding as ItemMoreExerciseBinding
import exerciseitems.MoreExerciseItem

class MoreExercisesAdapter(private val clickListener: ItemClickListener) :
    BaseBindingListAdapter<MoreExerciseItem>(
        diffCallback = object : DiffUtil.ItemCallback<MoreExerciseItem>() {
            override fun areItemsTheSame(
                oldItem: MoreExerciseItem,
                newItem: MoreExerciseItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MoreExerciseItem,
                newItem: MoreExerciseItem
            ): Boolean {
                return oldItem == newItem
            }
        })
{
    private fun onItemClick(item: MoreExerciseItem, view: View?) {
        clickListener.onItemClick(item)
    }

    override fun bind(holder: BindingViewHolder, item: MoreExerciseItem, position: Int) {
        // The cast relies on getBinding always inflating this binding type.
        val itemBinding = holder.binding as ItemMoreExerciseBinding
        itemBinding.root.setOnClickListener { view ->
            onItemClick(
                item,
                view
            )
        }
        itemBinding.imageLocker.isVisible = !item.isUnlocked
        itemBinding.image.setImageResource(item.gameExerciseType.gameImageResId)
        itemBinding.name.setText(item.gameExerciseType.gameNameResId)
        // A score of 0 hides the label, but its text is still set below.
        itemBinding.score.isVisible = item.score > 0
        itemBinding.score.text = itemBinding.score.context.getString(
            R.string.game_best_result,
            item.score.toString()
        )
    }

    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return ItemMoreExerciseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
