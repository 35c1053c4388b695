/*
 * Declares per-course level progress (a stored current level and per-level unlock flags, read and
 * written by suspend calls) plus level classification and maximum-level queries that don't
 * suspend.
 */
package app.course

import com.aldatra.courses.model.CourseType

interface CourseLevelsRepository {
    suspend fun getCurrentLevelIndex(type: CourseType): Int
    suspend fun updateCurrentLevel(course: CourseType, level: Int)
    fun isSpecialLevel(course: CourseType, level: Int)    : Boolean
    fun isEasyLevel(course: CourseType, level: Int)       : Boolean
    fun getMaxLevel(course: CourseType)                   : Int
    suspend fun isLevelUnlocked(type: CourseType, level: Int): Boolean
    suspend fun setLevelUnlocked(course: CourseType, level: Int)
}
