/*
 * Checks ExpressionGenerator against Calc, a small recursive-descent evaluator of the question
 * text. Each expression's text is split at " = " into question and result. The result must lie
 * within the attributes' bounds, Calc must reach the same value, and the count of numbers must
 * equal nodes. The fixed-seed Random means every run checks the same 1500 expressions.
 */
package de.dralelia.multiplication.table.ui.other_games.core.math_game

import generation.GenerationAttributes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Random

// Hard Math expressions must hold as shown, brackets included.
class ExpressionGeneratorTest {

    /** Evaluates the shown text with the usual precedence; a division must come out exact. */
    private class Calc(text: String) {
        /**
         * Only numbers and the six signs are matched, so spaces drop out.
         */
        private val tokens = Regex("\\d+|[-+×÷()]").findAll(text).map { it.value }.toList()
        private var pos = 0
        /**
         * Checking pos against the token count catches leftover tokens, such as a stray closing
         * bracket.
         */
        fun run(): Int = sum().also { assertEquals(tokens.size, pos) }
        private fun sum(): Int {
            var v = product()
            while (pos < tokens.size && tokens[pos] in listOf("+", "-")) {
                // Evaluation runs left to right, so 8 - 3 - 2 is (8 - 3) - 2 = 3.
                v = if (tokens[pos++] == "+") v + product() else v - product()
            }
            return v
        }
        private fun product(): Int {
            var v = atom()
            while (pos < tokens.size && tokens[pos] in listOf("×", "÷")) {
                val op = tokens[pos++]
                val r = atom()
                if (op == "×") v *= r else {
                    // 7 ÷ 2 fails here, as does any division by zero.
                    assertTrue("$v ÷ $r", r != 0 && v % r == 0)
                    v /= r
                }
            }
            return v
        }
        /**
         * A bracket recurses into sum and must be closed by the very next token.
         */
        private fun atom(): Int = if (tokens[pos] == "(") {
            pos++
            sum().also { assertEquals(")", tokens[pos++]) }
        } else tokens[pos++].toInt()
    }

    @Test
    fun generatedExpressionEqualsItsResultWithTheRequestedLeafCount() {
        val settings = listOf(
            GenerationAttributes(3, 5, 10, 40, 40, 10, 10),
            GenerationAttributes(4, 20, 24, 25, 25, 25, 25),
            GenerationAttributes(5, 30, 50, 25, 25, 25, 25),
            GenerationAttributes(6, 30, 50, 25, 25, 25, 25),
            GenerationAttributes(4, 300, 500, 0, 0, 50, 50)
        )
        val random = Random(7)
        for (attrs in settings) {
            repeat(300) {
                val text = ExpressionGenerator(random).generate(attrs).toString()
                val (question, result) = text.split(" = ")
                // until keeps upperBound itself out of range.
                assertTrue(text, result.toInt() in attrs.lowerBound until attrs.upperBound)
                assertEquals(text, result.toInt(), Calc(question).run())
                assertEquals(text, attrs.nodes, Regex("\\d+").findAll(question).count())
            }
        }
    }
}
