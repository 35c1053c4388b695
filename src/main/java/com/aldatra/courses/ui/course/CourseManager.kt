/*
 * Builds a course's level list from repository queries and exposes progress and unlocking for a
 * course type. For each index below the repository's max level, getCourseLevels decides whether
 * the level is unlocked and where it sits relative to the current index. It then combines these
 * into a state and wraps it in a domain model. Levels whose state resolves to UNKNOWN are removed
 * before the list is returned.
 */
package com.aldatra.courses.ui.course

import com.aldatra.courses.model.CourseLevelAvailability
import com.aldatra.courses.model.CourseLevelState
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.domain.config.CourseConfig
import courses2.CourseLevelDomainModel
import app.course.CourseLevelsRepository
import app.extensions.NumberUtils

class CourseManager(
    private val courseLevelsRepository: CourseLevelsRepository
) {

    internal suspend fun getCourseLevels(courseConfig: CourseConfig, bypassUnlock: Boolean): List<CourseLevelDomainModel> {
        val courseLevelsCount = courseLevelsRepository.getMaxLevel(courseConfig.courseType)
        val position = courseLevelsRepository.getCurrentLevelIndex(courseConfig.courseType)
        val courseLevels = mutableListOf<CourseLevelDomainModel>()
        // The config's level list can be shorter than the repository's count; getOrNull then
        // yields null, null is not FREE, and the repository is asked unless bypass is on.
        for (i in 0 until courseLevelsCount) {
            val levelConfig = courseConfig.levels.getOrNull(i)
            // Free levels, and every level in bypass mode, count as unlocked without asking the repository
            val unlocked = if (!bypassUnlock && levelConfig?.availability != CourseLevelAvailability.FREE) {
                courseLevelsRepository.isLevelUnlocked(courseConfig.courseType, i)
            } else {
                true
            }
            val isGrammar = courseLevelsRepository.isSpecialLevel(courseConfig.courseType, i)
            val hasIcon = courseLevelsRepository.isEasyLevel(courseConfig.courseType, i)
            // The passed and current flags come from the current index; with position 2, levels 0
            // and 1 are passed, level 2 is current, and level 3 onward are future.
            val state = CourseLevelState.fromFlags(unlocked, position > i, position == i)
            val level = CourseLevelDomainModel(
                index = i,
                isFirst = i == 0,
                isLast = i == courseLevelsCount - 1,
                isTheory = isGrammar,
                bigItem = hasIcon,
                unlockMethod = courseConfig.unlockMethod,
                courseConfig = courseConfig,
                courseLevelState = state
            )
            courseLevels.add(level)
        }
        // Because filtered levels keep their original index, the indexes in the returned list can
        // have gaps.
        return courseLevels.filterNot { it.courseLevelState == CourseLevelState.UNKNOWN }
    }

    suspend fun getCourseProgressInPercent(courseType: CourseType): Int {
        val position = courseLevelsRepository.getCurrentLevelIndex(courseType)
        val totalLevelsCount = courseLevelsRepository.getMaxLevel(courseType)
        // Delegates the percentage to NumberUtils.percentOf with the current index and the total
        // level count.
        return NumberUtils.percentOf(position, totalLevelsCount)
    }

    suspend fun unlockLevel(courseType: CourseType, index: Int) {
        courseLevelsRepository.setLevelUnlocked(courseType, index)
    }
}
