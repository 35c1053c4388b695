package app.course

import com.aldatra.courses.model.CourseType

/**
 * Per-course value the level results are measured against (the percent of right answers needed).
 */
interface CourseNameSource {
    fun getCourseNameRes(course: CourseType): Int
}
