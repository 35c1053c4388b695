package recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of items set with [setItems]. Binding puts the item into the
 * view's tag and attaches [onItemClickListener], so a click handler can read the tapped item back;
 * subclasses bind the rest.
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseAdapter.BaseViewHolder>() {

    @JvmField
    protected val items: MutableList<T> = ArrayList()

    var onItemClickListener: View.OnClickListener? = null

    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.itemView.tag = items[position]
        onItemClickListener?.let(holder.itemView::setOnClickListener)
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val context: Context
            get() = itemView.context
    }
}
