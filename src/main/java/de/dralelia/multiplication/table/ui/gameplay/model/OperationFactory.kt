/*
 * Builds one new game object per requested complication type, keeping the set's iteration order; a
 * type outside the four handled ones throws IllegalArgumentException for the whole call, so no
 * partial list is returned.
 */
package de.dralelia.multiplication.table.ui.gameplay.model

import app.gameplay.arithmetic.ArithmeticGame
import app.gameplay.arithmetic.DivisionGame
import app.gameplay.arithmetic.MinusGame
import app.gameplay.arithmetic.PlusGame
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType
import app.game.learn.MultiplicationQuestion

object OperationFactory {

    /**
     * An empty set gives an empty list.
     */
    fun createOperations(operators: Set<ComplicationType>): List<ArithmeticGame> {
        return operators.map {
            when (it) {
                ComplicationType.PLUS -> PlusGame()
                ComplicationType.MINUS -> MinusGame()
                ComplicationType.MULTIPLICATION -> MultiplicationQuestion()
                ComplicationType.DIVISION -> DivisionGame()
                else -> throw IllegalArgumentException("Wrong operator")
            }
        }
    }
}
