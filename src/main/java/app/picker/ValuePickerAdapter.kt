package app.picker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a wheel picker: one fixed-height row per item.
 */
abstract class ValuePickerAdapter : RecyclerView.Adapter<PickerItemViewHolder>() {

    var items: List<Any> = emptyList()
        private set

    /** Row height in pixels, set by the picker the adapter is attached to. */
    var itemHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    fun setItems(items: List<Any>) {
        this.items = items
    }

    fun getItem(position: Int): Any = items[position]

    override fun getItemCount(): Int = items.size
}
