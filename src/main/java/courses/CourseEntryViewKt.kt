package courses

import com.aldatra.courses.model.CourseType
import com.aldatra.courses.view.CoursesEntryView

/**
 * Extension that forwards to setCourseState; levelIndex is passed through unchecked.
 */
fun CoursesEntryView.openCourse(courseType: CourseType, levelIndex: Int) {
    this.setCourseState(courseType, levelIndex)
}
