package app.course

import com.aldatra.courses.model.CourseType
import courses2.CourseItem

/**
 * The content items of a course level: how many there are and which kind each one is.
 */
interface AnswerRules {
    fun createResult(courseType: CourseType, level: Int, answer: Int): CourseItem
    fun getLevelLimit(courseType: CourseType, level: Int): Int
}
