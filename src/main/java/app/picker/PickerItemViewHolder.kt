/*
 * Wraps each picker row in a FrameLayout of fixed height so every item takes the same vertical
 * space, and remembers the inner view's id so the holder can find that view again later.
 */
package app.picker

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class PickerItemViewHolder private constructor(
    itemView: View,
    private val containerId: Int
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looks the wrapped view up by the id assigned in create; requireViewById throws if it is not
     * a descendant of the container.
     */
    fun getContentView(): View {
        return ViewCompat.requireViewById(itemView, containerId)
    }

    companion object Factory {
        fun create(parent: ViewGroup, itemView: View, itemHeight: Int): PickerItemViewHolder {
            val container = FrameLayout(parent.context).apply {
                layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            }

            // Any id the caller already set on itemView is overwritten, so getContentView always
            // finds this exact view inside the container.
            itemView.id = View.generateViewId()
            container.addView(itemView)
            return PickerItemViewHolder(container, itemView.id)
        }
    }
}
