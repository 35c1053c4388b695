/*
 * Drills one multiplication table. Each question multiplies the table number by a multiplier from
 * 1 to 10, and each multiplier is drawn at random and used only once. prepareOperands runs the
 * base preparation and then overwrites the operands with the next pair. buildQuestionText computes
 * the product, stores it as the answer and returns the question text. generateQuestion stores the
 * level in index and publishes that text as the expression.
 */
package app.game.learn

import app.gameplay.arithmetic.ArithmeticGame
import app.logging.Logger
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType
import java.util.Locale

class MultiplicationLearnGame : ArithmeticGame() {

    override fun getComplicationType(): ComplicationType = ComplicationType.MULTIPLICATION

    private var tableNumber = 10
    /**
     * Shrinks by one per loaded question and is never refilled, so at most ten distinct questions
     * come from one instance.
     */
    private val remainingNumbers = (1..10).toMutableList()

    private fun nextQuestionPair(): Pair<Int, Int>? {
        Logger.tag("MultiplicationLearnGame").debug("getMultiplyQuestionPair size = ${remainingNumbers.size}")
        if (remainingNumbers.isEmpty()) return null

        val multiplicator = remainingNumbers.random()
        remainingNumbers.remove(multiplicator)

        return tableNumber to multiplicator
    }

    override fun prepareOperands(level: Int) {
        // The base call runs first, so the operands loaded below replace whatever it set.
        super.prepareOperands(level)
        loadQuestion(level)
    }

    fun loadQuestion(level: Int) {
        // When no multipliers remain, both operands become 0 and the question reads 0 × 0.
        nextQuestionPair().also {
            operand1 = it?.first ?: 0
            operand2 = it?.second ?: 0
        }
    }

    fun setTableNumber(table: Int) {
        this.tableNumber = table
    }

    override fun generateQuestion(level: Int, difficulty: Int): String {
        index = level
        setExpression(buildQuestionText())
        return expression
    }

    override fun hasNextQuestion() = remainingNumbers.isNotEmpty()

    override fun buildQuestionText(): String? {
        prepareQuestion()
        if (complicationType == ComplicationType.MULTIPLICATION) {
            val result = leftOperand.times(rightOperand)
            setAnswer(result)
            // The trailing "%s" is passed as a value, so the text keeps a placeholder, for example
            // table 10 and multiplier 3 give "10 × 3 = %s".
            return String.format(
                Locale.ENGLISH, "%s %s %s %s %s",
                leftOperand,
                "×",
                rightOperand,
                "=",
                "%s"
            )
        }
        return null
    }
}
