/*
 * Picks the question list for a course level by course type: SMART_ADDITION reads getLessons,
 * SIMPLE_MULTIPLICATION reads getBonusLessons, and every other type gets an empty list.
 */
package ixvelix

import com.aldatra.courses.model.CourseType
import app.course.CourseGamesRepository
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion

class CourseLevelGamesProvider(
    private val courseGamesRepository: CourseGamesRepository
) {

    fun getLevelGames(courseType: CourseType, levelNumber: Int): List<CourseTwoPhaseQuestion> {
        return when (courseType) {
            CourseType.SMART_ADDITION -> courseGamesRepository.getLessons(levelNumber)
            CourseType.SIMPLE_MULTIPLICATION -> courseGamesRepository.getBonusLessons(levelNumber)
            else -> emptyList()
        }
    }
}
