package core.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Items are typed Any so one adapter can mix view types. Subclasses choose the binding per
 * viewType and cast the item in bind.
 */
abstract class BaseBindingListAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>
) :
    ListAdapter<Any, BaseBindingListAdapter.BindingViewHolder>(diffCallback) {

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    abstract fun bind(holder: BindingViewHolder, item: Any, position: Int)

    protected abstract fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = getBinding(parent, viewType)
        return BindingViewHolder(binding = binding)
    }

    /**
     * getItem reads from the list most recently committed by submitList.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bind(
            holder = holder,
            item = getItem(position),
            position = position
        )
    }
}
