/*
 * Runs checkPhases on 200 questions of each kind from QuestionGenerator.INSTANCE, then adds rules
 * per kind. In a single-digit question the sum passes ten, and phase 1 splits the second number
 * into what fills the first up to ten plus the rest. Multi-digit questions split both numbers by
 * place value, so the correct parts add up to the sum.
 */
package math.puzzle

import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The two-phase course questions (split the sum, then pick the total).
class QuestionGeneratorTest {

    /**
     * Sums a part written as terms joined by " + ", e.g. "20 + 30" gives 50; a single number just
     * parses.
     */
    private fun evaluate(text: String): Int = text.split(" + ").sumOf { it.trim().toInt() }

    /** Phase 1 has one correct part for each step and no wrong text equal to a correct one; phase 2 has exactly the sum once. */
    private fun checkPhases(q: CourseTwoPhaseQuestion, steps: Int) {
        assertEquals("${q.firstFactor} + ${q.secondFactor} = ?", q.text)
        val first = q.firstPhaseAnswers
        assertEquals(4, first.size)
        for (step in 1..steps) {
            assertTrue("$q step $step", first.any { it.isCorrect && step in it.relatedAnswerIds })
        }
        val correctTexts = first.filter { it.isCorrect }.map { it.text }
        assertTrue(q.toString(), first.filter { !it.isCorrect }.none { it.text in correctTexts })
        val options = q.secondPhaseAnswers
        assertEquals(4, options.map { it.text }.toSet().size)
        val right = options.filter { it.isCorrect }
        assertEquals(q.toString(), listOf((q.firstFactor + q.secondFactor).toString()), right.map { it.text })
    }

    @Test
    fun singleDigitQuestionsSplitTheSecondNumberAtTen() {
        for (makeTrue in listOf(true, false)) {
            val questions = QuestionGenerator.INSTANCE.generateSingleDigitQuestions(200, makeTrue)
            assertEquals(200, questions.size)
            for (q in questions) {
                checkPhases(q, 2)
                assertTrue(q.text, q.firstFactor + q.secondFactor > 10)
                if (makeTrue) assertTrue(q.text, q.firstFactor >= 5)
                // Step 1 is the part that fills the first number up to ten and step 2 is the rest
                // of the second, e.g. 7 + 8 gives 3 and 5.
                val toTen = q.firstPhaseAnswers.first { it.isCorrect && 1 in it.relatedAnswerIds }.text.toInt()
                val rest = q.firstPhaseAnswers.first { it.isCorrect && 2 in it.relatedAnswerIds }.text.toInt()
                assertEquals(q.text, 10, q.firstFactor + toTen)
                assertEquals(q.text, q.secondFactor, toTen + rest)
            }
        }
        // A count of zero yields an empty list.
        assertTrue(QuestionGenerator.INSTANCE.generateSingleDigitQuestions(0, true).isEmpty())
    }

    @Test
    fun multiDigitQuestionsSplitByPlaceValue() {
        for ((twoDigits, steps) in listOf(true to 2, false to 3)) {
            for (q in QuestionGenerator.INSTANCE.generateMultiDigitQuestions(200, twoDigits)) {
                checkPhases(q, steps)
                val range = if (twoDigits) 11..99 else 101..999
                assertTrue(q.text, q.firstFactor in range && q.secondFactor in range)
                val correct = q.firstPhaseAnswers.filter { it.isCorrect }
                assertEquals(q.text, steps, correct.size)
                // Each correct part is parsed with evaluate, so a part such as "40 + 50" counts as
                // 90 toward the total.
                assertEquals(q.text, q.firstFactor + q.secondFactor, correct.sumOf { evaluate(it.text) })
                // step 1 holds the highest place of both numbers
                val unit = if (twoDigits) 10 else 100
                // Truncating division by the place unit keeps only the top place, e.g. 347 and 582
                // with unit 100 give "300 + 500".
                assertEquals(
                    "${q.firstFactor / unit * unit} + ${q.secondFactor / unit * unit}",
                    correct.first { 1 in it.relatedAnswerIds }.text
                )
            }
        }
    }
}
