/*
 * Shows the course list in a RecyclerView, binding each CourseWithProgress to an inflated course
 * item view. bind sets a click handler that hands the whole item to the listener, and passes the
 * course type and progress percentage to openCourse on the row's root view.
 */
package app.courses2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import core.adapter.BaseBindingListAdapter
import courses.openCourse
import app.ui.binding2.CourseItemBinding2 as ItemCourseBinding
import de.dralelia.multiplication.table.ui.courses.CoursesViewModel

class CoursesAdapter(
    private val courseClickListener: CourseClickListener,
) : BaseBindingListAdapter<CoursesViewModel.CourseWithProgress>(
    object : DiffUtil.ItemCallback<CoursesViewModel.CourseWithProgress>() {
        /**
         * Identity uses full equality, so a course whose progress changes counts as a different
         * item for DiffUtil rather than an updated one.
         */
        override fun areItemsTheSame(
            oldItem: CoursesViewModel.CourseWithProgress,
            newItem: CoursesViewModel.CourseWithProgress
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CoursesViewModel.CourseWithProgress,
            newItem: CoursesViewModel.CourseWithProgress
        ): Boolean {
            return oldItem == newItem
        }
    }
) {

    override fun bind(
        holder: BindingViewHolder,
        item: CoursesViewModel.CourseWithProgress,
        position: Int,
    ) {
        with((holder.binding as ItemCourseBinding).root) {
            setOnClickListener { courseClickListener.onCourseClick(item) }
            openCourse(
                courseType = item.courseConfig.courseType,
                progressPercentage = item.progressInPercent,
            )
        }
    }

    // attachToRoot is false because RecyclerView adds the row itself.
    override fun getBinding(parent: ViewGroup, position: Int): ViewBinding {
        return ItemCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
