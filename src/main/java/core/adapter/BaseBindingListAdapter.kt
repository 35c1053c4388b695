/*
 * Base for RecyclerView list adapters built on view bindings. The subclass creates a binding for
 * each view type, and the base wraps it in a generic holder. On bind, the base passes the holder,
 * the current list item and its position back to the subclass. Diffing of submitted lists is
 * delegated to the given item callback.
 */
package core.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Items are of type T; an adapter that mixes view types uses a common supertype. Subclasses choose
 * the binding per viewType.
 */
abstract class BaseBindingListAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>
) :
    ListAdapter<T, BaseBindingListAdapter.BindingViewHolder>(diffCallback) {

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    abstract fun bind(holder: BindingViewHolder, item: T, position: Int)

    protected abstract fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = getBinding(parent, viewType)
        return BindingViewHolder(binding = binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bind(
            holder = holder,
            item = getItem(position),
            position = position
        )
    }
}
