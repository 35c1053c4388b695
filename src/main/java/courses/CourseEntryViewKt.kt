package courses

import com.aldatra.courses.model.CourseType
import com.aldatra.courses.view.CoursesEntryView

/**
 * Extension that forwards to setCourseState; progressPercentage is passed through unchecked.
 */
fun CoursesEntryView.openCourse(courseType: CourseType, progressPercentage: Int) {
    this.setCourseState(courseType, progressPercentage)
}
