package ixvelix

import com.aldatra.courses.model.CourseType
import app.course.CourseGamesRepository

class CourseLevelGamesProvider(
    private val courseGamesRepository: CourseGamesRepository
) {

    fun getLevelGames(courseType: CourseType, levelNumber: Int): List<Any> {
        // Only two course types have games. Every other type returns an empty list instead of
        // throwing.
        return when (courseType) {
            CourseType.SMART_ADDITION -> courseGamesRepository.getSmartAdditionGames(levelNumber)
            CourseType.SIMPLE_MULTIPLICATION -> courseGamesRepository.getSimpleMultiplicationGames(levelNumber)
            else -> emptyList()
        }
    }
}
