/*
 * Passes course level queries straight to its repositories and builds only the visible item list
 * itself.
 */
package courses.levels

import app.course.AnswerRules
import app.course.CourseGamesRepository
import app.course.CourseLevelsRepository
import app.course.CourseNameSource
import com.aldatra.courses.model.CourseType
import courses2.CourseItem

class CourseLevelsUseCase(
    private val courseLevelsRepository: CourseLevelsRepository,
    private val courseLevelItemsRepository: AnswerRules,
    private val courseRepository: CourseNameSource,
    private val courseGamesRepository: CourseGamesRepository,
) {

    /**
     * Asks for one item per index from 0 up to the level limit, then drops Hidden items, so the
     * list can be shorter than the limit. For example, a limit of 5 with one Hidden item gives 4
     * items, and a limit of 0 or less gives an empty list.
     */
    fun getLevelItems(courseType: CourseType, position: Int): List<CourseItem> {
        val count = courseLevelItemsRepository.getLevelLimit(courseType, position)
        return (0 until count).map {
            courseLevelItemsRepository.createResult(
                courseType,
                position,
                it
            )
        }.filterNot { it is CourseItem.Hidden }
    }

    fun getLevelCount(courseType: CourseType) = courseLevelsRepository.getMaxLevel(courseType)

    fun getCourseCount(courseType: CourseType) = courseRepository.getCourseNameRes(courseType)

    fun getGame(levelIndex: Int): Int? = courseGamesRepository.getLevelNumber(levelIndex)

    /**
     * Only forwards maxLevelPosition to updateCurrentLevel and suspends for as long as that call
     * does.
     */
    suspend fun prefetchLevels(courseType: CourseType, maxLevelPosition: Int) {
        courseLevelsRepository.updateCurrentLevel(courseType, maxLevelPosition)
    }
}
