/*
 * Shows three kinds of learn entries in one list: multiplication tables, courses with progress,
 * and cross-promo game tiles. Each kind has its own view binding. getItemViewType picks a view
 * type from the item's class. getBinding inflates the matching layout for that type, and bindItem
 * casts both the binding and the item at that position to match. Clicks of every kind go to the
 * single LearnItemClickListener. setSize stores an edge length that onBindViewHolder applies to
 * table cells, so tables only get a usable size once it has been called.
 */
package app.multiplication.learn

import core.adapter.BaseBindingListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import courses.openCourse
import learnitems.LearnItemClickListener
import app.ui.binding2.MultiplicationTableItemBinding as ItemMultiplicationTableBinding
import app.ui.binding2.CourseItemBinding as ItemMultiplicationTableCourseBinding
import app.ui.binding2.LanviTecItemBinding as ItemMultiplicationTableLanviTecBinding
import lanvitec.LanviTecGame as LanviTecGameViewItem
import learnitems.LearnItem
import learnitems.LearnItemClickListener as ItemClickListener
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnViewModel.CourseWithProgress
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnViewModel.MultiplicationItem

class LearnAdapter(
    private val clickListener: LearnItemClickListener
) : BaseBindingListAdapter<LearnItem>(object : DiffUtil.ItemCallback<LearnItem>() {
    /**
     * Identity is decided per kind: tables by multiply, courses by courseConfig, games by type.
     * Mixed or other pairs fall back to equality. For example, table 7 with a changed available
     * flag is still the same item, so areContentsTheSame decides whether it is rebound.
     */
    override fun areItemsTheSame(oldItem: LearnItem, newItem: LearnItem): Boolean {
        return if (oldItem is MultiplicationItem && newItem is MultiplicationItem) {
            oldItem.multiply == newItem.multiply
        } else if (oldItem is CourseWithProgress && newItem is CourseWithProgress) {
            oldItem.courseConfig == newItem.courseConfig
        } else if (oldItem is LanviTecGameViewItem && newItem is LanviTecGameViewItem) {
            oldItem.type == newItem.type
        } else {
            oldItem == newItem
        }
    }

    /**
     * The three known kinds compare their contents with equals. Any other pair always counts as
     * changed, so DiffUtil rebinds it whenever a list is submitted.
     */
    override fun areContentsTheSame(oldItem: LearnItem, newItem: LearnItem): Boolean {
        return if (oldItem is MultiplicationItem && newItem is MultiplicationItem) {
            oldItem == newItem
        } else if (oldItem is CourseWithProgress && newItem is CourseWithProgress) {
            oldItem == newItem
        } else if (oldItem is LanviTecGameViewItem && newItem is LanviTecGameViewItem) {
            oldItem == newItem
        } else {
            false
        }
    }

}) {

    // Course items use LEARN_PLAN_ITEM_VIEW_TYPE, but bindItem reaches them through its else
    // branch.
    companion object {
        private const val MULTIPLICATION_ITEM_VIEW_TYPE = 1
        private const val CROSS_PROMO_GAME_ITEM_VIEW_TYPE = 2
        private const val LEARN_PLAN_ITEM_VIEW_TYPE = 3
    }

    // This is the edge length for table cells in layout-parameter units. It stays 0 until setSize
    // is called.
    private var size: Int = 0

    private fun bindCourse(
        holder: ItemMultiplicationTableCourseBinding,
        item: CourseWithProgress
    ) {
        with(holder) {
            // Tapping the course view sends the item to the click listener. openCourse then
            // receives the course type and the progress percentage.
            courseEntryView.setOnClickListener { onCourseClick(item) }
            courseEntryView.openCourse(item.courseConfig.courseType, item.progressInPercent)
        }
    }

    private fun onCourseClick(item: CourseWithProgress) {
        clickListener.onItemClick(item)
    }

    private fun bindLanviTec(
        holder: ItemMultiplicationTableLanviTecBinding,
        item: LanviTecGameViewItem
    ) {
        holder.root.setOnClickListener {
            onLanviTecClick(item)
        }
        holder.lanviTecImageView.setImageResource(item.drawableResId)
    }

    private fun onLanviTecClick(item: LanviTecGameViewItem) {
        clickListener.onItemClick(item)
    }

    private fun bindMultiplicationItem(
        holder: ItemMultiplicationTableBinding,
        item: MultiplicationItem
    ) {
        holder.textTable.setOnClickListener {
            onMultiplicationItemClick(item)
        }
        // Multiply 7 is shown as "x7".
        holder.textTable.text = "x" + item.multiply.toString()
        // The lock icon is shown only when the table is not available.
        holder.imageLocker.visibility = if (!item.available) View.VISIBLE else View.GONE
    }

    private fun onMultiplicationItemClick(
        item: MultiplicationItem
    ) {
        clickListener.onItemClick(item)
    }

    override fun bind(holder: BindingViewHolder, item: LearnItem, position: Int) {
        bindItem(holder, item, position)
    }

    // Branches on getItemViewType and reads the item through getItem(position). Each cast must
    // agree with the layout that getBinding inflated for the same view type, or a
    // ClassCastException is thrown.
    fun bindItem(holder: BindingViewHolder, item: LearnItem, position: Int) {
        when (getItemViewType(position)) {
            MULTIPLICATION_ITEM_VIEW_TYPE -> {
                bindMultiplicationItem(
                    holder.binding as ItemMultiplicationTableBinding,
                    getItem(position) as MultiplicationItem
                )
            }
            CROSS_PROMO_GAME_ITEM_VIEW_TYPE -> {
                bindLanviTec(
                    holder.binding as ItemMultiplicationTableLanviTecBinding,
                    getItem(position) as LanviTecGameViewItem
                )
            }
            else -> {
                // Course items (view type 3) and any unlisted view type are bound here as courses.
                bindCourse(
                    holder.binding as ItemMultiplicationTableCourseBinding,
                    getItem(position) as CourseWithProgress
                )
            }
        }
    }

    // attachToRoot is false because RecyclerView attaches the row view itself. Unknown view types
    // also get the course layout.
    override fun getBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MULTIPLICATION_ITEM_VIEW_TYPE ->
                ItemMultiplicationTableBinding.inflate(layoutInflater, parent, false)
            CROSS_PROMO_GAME_ITEM_VIEW_TYPE ->
                ItemMultiplicationTableLanviTecBinding.inflate(layoutInflater, parent, false)
            LEARN_PLAN_ITEM_VIEW_TYPE -> ItemMultiplicationTableCourseBinding.inflate(layoutInflater, parent, false)
            else -> ItemMultiplicationTableCourseBinding.inflate(layoutInflater, parent, false)
        }
    }

    // Anything that is neither a table nor a course maps to the cross-promo type, so it must be a
    // LanviTecGameViewItem or the cast in bindItem fails.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MultiplicationItem -> MULTIPLICATION_ITEM_VIEW_TYPE
            is CourseWithProgress -> LEARN_PLAN_ITEM_VIEW_TYPE
            else -> CROSS_PROMO_GAME_ITEM_VIEW_TYPE
        }
    }

    fun setSize(size: Int) {
        this.size = size
        // notifyDataSetChanged rebinds every row, so onBindViewHolder reapplies the new size to
        // each table cell.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Multiplication cells are square, sized by setSize
        val viewType = getItemViewType(position)
        // Only table cells are forced square. Other rows keep the sizes from their layouts.
        if (viewType == MULTIPLICATION_ITEM_VIEW_TYPE) {
            (holder.binding as ItemMultiplicationTableBinding).textTable.updateLayoutParams {
                this.width = size
                this.height = size
            }
        }
    }
}
