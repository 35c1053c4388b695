/*
 * Maps each CourseType to the two-letter code that analytics events use as their id prefix.
 */
package app.courses.analytics

import com.aldatra.courses.model.CourseType

object CourseTypeCodes {

    fun toCode(courseType: CourseType): String {
        return when (courseType) {
            CourseType.SIMPLE_MULTIPLICATION -> "sm"
            CourseType.BASE_MULTIPLICATION -> "bm"
            CourseType.SMART_ADDITION -> "sa"
        }
    }
}
