/*
 * Supplies question lists for a course level, one list per lesson kind: regular, bonus and review.
 * It also maps a level to a second number. Each method switches on the level, calls a generator
 * object for the levels it knows, and returns an empty list or null for every other level. The
 * Context passed to the constructor is only used by the review lessons built with lessonsFor.
 */
package app.course

import android.content.Context
import app.course.question.CourseTrueFalseQuestion
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion
import app.levels2.ComplicatedMultiplicationGenerator
import app.multiplication.base.BaseMultiplicationLessons
import math.puzzle.QuestionGenerator

class CourseContentProvider(private val context: Context) : CourseGamesRepository {

    /**
     * Only levels 2, 3, 5, 6, 8, 9 and 10 produce questions; every other level gets an empty list.
     */
    override fun getLessons(level: Int): List<CourseTwoPhaseQuestion> {
        return when (level) {
            2 -> QuestionGenerator.INSTANCE.generateSingleDigitQuestions(10, true)
            3 -> QuestionGenerator.INSTANCE.generateSingleDigitQuestions(20, false)
            5 -> QuestionGenerator.INSTANCE.generateMultiDigitQuestions(10, true)
            6 -> QuestionGenerator.INSTANCE.generateMultiDigitQuestions(20, true)
            8 -> QuestionGenerator.INSTANCE.generateMultiDigitQuestions(10, false)
            9 -> QuestionGenerator.INSTANCE.generateMultiDigitQuestions(20, false)
            // Level 10 concatenates up to 30 questions: single-digit first, then the two
            // multi-digit groups. distinct drops duplicates by equality before take(20) keeps the
            // first twenty. For example, 30 questions with 4 duplicates become 26, and the last 6
            // are cut. Because of this order, the second multi-digit group is the first to be
            // dropped.
            10 -> QuestionGenerator.INSTANCE.run {
                generateSingleDigitQuestions(10, false).toMutableList().apply {
                    addAll(generateMultiDigitQuestions(10, true))
                    addAll(generateMultiDigitQuestions(10, false))
                }
            }.distinct().take(20)

            else -> emptyList()
        }
    }

    /**
     * Only levels 8 through 13 have bonus questions; the argument rises from 3 to 9 but skips 5
     * between levels 9 and 10.
     */
    override fun getBonusLessons(level: Int): List<CourseTwoPhaseQuestion> {
        return when (level) {
            8 -> ComplicatedMultiplicationGenerator.generateQuestions(3)
            9 -> ComplicatedMultiplicationGenerator.generateQuestions(4)
            10 -> ComplicatedMultiplicationGenerator.generateQuestions(6)
            11 -> ComplicatedMultiplicationGenerator.generateQuestions(7)
            12 -> ComplicatedMultiplicationGenerator.generateQuestions(8)
            13 -> ComplicatedMultiplicationGenerator.generateQuestions(9)
            else -> emptyList()
        }
    }

    /**
     * Levels 2–7 use lessonsFor with the Context, while 9–11 use lessonsOf without it. Level 8 and
     * any level outside 2–12 return an empty list.
     */
    override fun getReviewLessons(level: Int): List<CourseTrueFalseQuestion> {
        return when (level) {
            2 -> BaseMultiplicationLessons.lessonsFor(
                context = context,
                focusDigits = listOf(2),
                size = 10
            )

            3 -> BaseMultiplicationLessons.lessonsFor(
                context = context,
                focusDigits = listOf(3),
                size = 10
            )

            4 -> BaseMultiplicationLessons.lessonsFor(
                context = context,
                focusDigits = listOf(5),
                size = 10
            )

            5 -> BaseMultiplicationLessons.lessonsFor(
                context = context,
                focusDigits = listOf(9),
                size = 10
            )

            6 -> BaseMultiplicationLessons.lessonsFor(
                context = context,
                focusDigits = listOf(10),
                size = 10
            )

            7 -> BaseMultiplicationLessons.lessonsFor(
                context = context,
                focusDigits = listOf(2, 3, 5, 9, 10),
                size = 20
            )

            9 -> BaseMultiplicationLessons.lessonsOf(
                digits = listOf(5),
                size = 10
            )

            10 -> BaseMultiplicationLessons.lessonsOf(
                digits = listOf(11),
                size = 10
            )

            11 -> BaseMultiplicationLessons.lessonsOf(
                digits = listOf(5, 11),
                size = 20
            )

            // Merges 10 lessonsFor items with 10 lessonsOf items and removes equal ones. There is
            // no take cap here, so the result has at most 20 items and fewer if the two halves
            // overlap.
            12 -> BaseMultiplicationLessons.run {
                lessonsFor(
                    context = context,
                    focusDigits = listOf(2, 3, 5, 9, 10),
                    size = 10
                ).toMutableList().apply {
                    addAll(lessonsOf(listOf(5, 11), size = 10))
                }
            }.distinct()

            else -> emptyList()
        }
    }

    /**
     * The mapping is not monotonic: 5→5 and 6→10 come before 8→3. Levels 1, 2, 7 and any unlisted
     * level return null, which callers must handle.
     */
    override fun getLevelNumber(level: Int): Int? {
        return when (level) {
            3 -> 1
            4 -> 2
            5 -> 5
            6 -> 10
            8 -> 3
            9 -> 4
            10 -> 6
            11 -> 7
            12 -> 8
            13 -> 9
            else -> null
        }

    }
}
