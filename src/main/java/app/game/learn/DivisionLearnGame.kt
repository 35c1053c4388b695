/*
 * Drills division for one table number. Each question divides a multiple of the table number by
 * that number. Each multiplier from 1 to 10 is drawn once, at random, with no repeats.
 * prepareDivision picks the pair and sets the operands. buildQuestionText then stores the quotient
 * as the answer and returns the question text, while hasNextQuestion reports whether any
 * multipliers are left.
 */
package app.game.learn

import app.gameplay.arithmetic.DivisionGame
import app.logging.Logger
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType
import java.util.Locale

class DivisionLearnGame : DivisionGame() {

    private var tableNumber = 10
    /**
     * Multipliers not yet asked. Each question removes one and nothing refills the list, so one
     * instance yields at most ten questions.
     */
    private val remainingNumbers = (1..10).toMutableList()

    private fun nextQuestionPair(): Pair<Int, Int>? {
        Logger.tag("DivisionLearnGame").debug("getMultiplyQuestionPair size = ${remainingNumbers.size}")
        if (remainingNumbers.isEmpty()) return null

        val second = remainingNumbers.random()
        remainingNumbers.remove(second)

        return tableNumber to second
    }

    override fun prepareDivision(level: Int) {
        // The dividend is a multiple of the table number, so the division has no remainder.
        nextQuestionPair()?.let { (first, second) ->
            val quotient = tableNumber * second
            operand1 = quotient
            operand2 = first
        }
    }

    /**
     * Changing the table does not restore multipliers already used.
     */
    fun setTableNumber(table: Int) {
        this.tableNumber = table
    }

    override fun hasNextQuestion() = remainingNumbers.isNotEmpty()

    override fun buildQuestionText(): String? {
        if (complicationType == null) return null
        prepareQuestion()
        if (complicationType == ComplicationType.DIVISION) {
            val  result = leftOperand / rightOperand
            setAnswer(result)
            // The last argument is the literal text %s, so the result keeps a placeholder, for
            // example "28 ÷ 7 = %s".
            return String.format(
                Locale.ENGLISH,
                "%s %s %s %s %s",
                leftOperand,
                "÷",
                rightOperand,
                "=",
                "%s"
            )
        }
        return null
    }
}
