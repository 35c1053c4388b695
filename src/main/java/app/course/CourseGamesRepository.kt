package app.course

import app.course.question.CourseTrueFalseQuestion
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion

/**
 * The games of the course levels, by level: two-phases questions and true/false questions.
 */
interface CourseGamesRepository {
    fun getLessons(level: Int): List<CourseTwoPhaseQuestion>
    fun getBonusLessons(level: Int): List<CourseTwoPhaseQuestion>
    fun getReviewLessons(level: Int): List<CourseTrueFalseQuestion>
    fun getLevelNumber(level: Int): Int?
}
