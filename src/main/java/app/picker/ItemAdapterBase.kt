package app.picker

import android.view.View
import android.view.ViewGroup

/**
 * Picker adapter whose subclasses only create and fill the row view; each row is wrapped in a
 * container of the picker's row height.
 */
abstract class ItemAdapterBase : ValuePickerAdapter() {

    abstract fun createView(parent: ViewGroup): View

    abstract fun bindView(itemView: View, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerItemViewHolder =
        PickerItemViewHolder.create(parent, createView(parent), itemHeight)

    override fun onBindViewHolder(holder: PickerItemViewHolder, position: Int) {
        bindView(holder.getContentView(), position)
    }
}
