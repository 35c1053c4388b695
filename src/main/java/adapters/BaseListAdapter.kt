package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter.BaseViewHolder

/**
 * Adapter over a list of items of any type whose holders are all [BaseViewHolder]s; subclasses
 * bind each item in [bindItem] and may hand [onItemClickListener] to their item views.
 */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    protected val items: MutableList<Any?> = ArrayList()

    var onItemClickListener: View.OnClickListener? = null

    fun setItems(newItems: List<*>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any? = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder, position)
    }

    abstract fun bindItem(holder: BaseViewHolder, position: Int)
}
