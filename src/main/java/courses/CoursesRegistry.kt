package courses

import com.aldatra.courses.model.CourseType

/**
 * The course types this app can open. Remote course configs of any other type are left out.
 */
object CoursesRegistry {
    fun getCourseTypes(): List<CourseType> = CourseType.entries
}
