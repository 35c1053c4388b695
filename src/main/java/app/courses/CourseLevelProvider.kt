package app.courses

import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import app.course.CourseGamesRepository

class CourseLevelProvider(
    private val courseGamesRepository: CourseGamesRepository
) {
    fun getLevels(courseType: CourseType, index: Int): List<CourseLevelScreenDomainModel> {
        // Only BASE_MULTIPLICATION has levels; every other course type returns an empty list, not
        // an error.
        return when (courseType) {
            CourseType.BASE_MULTIPLICATION -> courseGamesRepository.getLevels(index)
            else -> emptyList()
        }
    }
}
