/*
 * Returns true/false questions for a course: BASE_MULTIPLICATION reads review lessons at the given
 * index from the repository, and every other course type gets an empty list.
 */
package app.courses

import com.aldatra.courses.model.CourseType
import app.course.question.CourseTrueFalseQuestion
import app.course.CourseGamesRepository

class CourseLevelProvider(
    private val courseGamesRepository: CourseGamesRepository
) {
    fun getLevels(courseType: CourseType, index: Int): List<CourseTrueFalseQuestion> {
        return when (courseType) {
            CourseType.BASE_MULTIPLICATION -> courseGamesRepository.getReviewLessons(index)
            else -> emptyList()
        }
    }
}
