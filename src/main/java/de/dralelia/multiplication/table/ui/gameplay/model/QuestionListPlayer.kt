/*
 * Replays stored MultiplyQuestion entries one at a time through the ArithmeticGame interface.
 * generateQuestion moves the cursor and fills operands, answer and expression, and it must run
 * before currentAnswer, because the cursor starts at -1.
 */
package de.dralelia.multiplication.table.ui.gameplay.model

import app.gameplay.arithmetic.ArithmeticGame
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType
import java.util.ArrayList

class QuestionListPlayer(private val wrongAnswers: ArrayList<MultiplyQuestion>) : ArithmeticGame() {

    private var questionIndex = -1
    private var previousCount = -1

    override fun generateQuestion(minNumber: Int, count: Int): String {
        setMinNumber(minNumber)

        // The cursor advances only when count exceeds the previous call's count; counts 0, 0, 1
        // show entries 0, 0, 1, so a repeated count shows the same entry again.
        if (previousCount < count) {
            questionIndex++
        }

        prepareOperands(minNumber)
        setAnswer(currentAnswer())

        previousCount = count

        setExpression(wrongAnswers[questionIndex].correctAnswer)

        return expression
    }

    /**
     * Throws NumberFormatException if the stored question text is not an integer.
     */
    fun currentAnswer() = Integer.parseInt(wrongAnswers[questionIndex].question)

    override fun hasNextQuestion(): Boolean {
        return questionIndex + 1 < wrongAnswers.size
    }

    override fun getComplicationType(): ComplicationType? {
        return null
    }

}
