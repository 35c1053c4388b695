/*
 * Generates 50 questions at each level from 0 to 30, parses each text and checks three things: the
 * left side equals the shown addend plus getCorrectAnswer, × appears only from level 5, and three
 * distinct positive wrong answers avoid getAnswer.
 */
package balancequestions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// A Balance question's answer balances the scale; wrong choices never do.
class BalanceQuestionTest {

    @Test
    fun answerBalancesBothPansAndWrongChoicesDoNot() {
        // A text such as "3 × 4 = 5 + %s" totals 12, so the correct answer must be 7. A text that
        // does not match fails at the !!.
        val pattern = Regex("(\\d+) ([+×]) (\\d+) = (\\d+) \\+ %s")
        var products = 0
        for (level in 0..30) {
            val question = BalanceQuestion(level)
            repeat(50) {
                val text = question.generate(level, it)
                val (a, op, b, shown) = pattern.matchEntire(text)!!.destructured
                if (op == "×") products++
                assertTrue(text, op == "+" || level >= 5)
                val total = if (op == "+") a.toInt() + b.toInt() else a.toInt() * b.toInt()
                assertTrue(text, question.getAnswer() > 0)
                assertEquals(text, total, shown.toInt() + question.getCorrectAnswer())
                val wrong = question.getWrongAnswers(3)
                assertEquals(3, wrong.toSet().size)
                assertTrue(text + wrong, wrong.all { it > 0 && it != question.getAnswer() })
            }
        }
        assertTrue(products > 0)
    }
}
