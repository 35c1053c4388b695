/*
 * Single-method callback with the tapped course and its progress.
 */
package app.courses2

import de.dralelia.multiplication.table.ui.courses.CoursesViewModel

fun interface CourseClickListener {
    fun onCourseClick(course: CoursesViewModel.CourseWithProgress)
}
