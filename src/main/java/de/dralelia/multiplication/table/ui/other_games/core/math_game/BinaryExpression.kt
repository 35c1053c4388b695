/*
 * Holds one node of an expression tree: two child formatters joined by an operator and printed as
 * text. Whether each child gets parentheses is fixed once, at construction, from operator
 * precedence. format passes the term to replace down to both children. toString prints the
 * children's own text and wraps them the same way.
 */
package de.dralelia.multiplication.table.ui.other_games.core.math_game

import generation.NumberTerm
import generation.ProblemFormatter

class BinaryExpression(
    val left: ProblemFormatter,
    val right: ProblemFormatter,
    private val operator: Operator,
    private val value: Int
) : ProblemFormatter() {

    /**
     * A child is wrapped only when it is itself a BinaryExpression whose operator binds more
     * loosely, or equally loosely under − or ÷. Example: × (2) over + (1) gives 2 > 1, so it
     * prints (a + b) × c. − over + gives 1 >= 1, so that child is wrapped too. + over − gives 1 >
     * 1, which is false, so no parentheses.
     */
    private val parenthesizeLeft: Boolean = (left is BinaryExpression) &&
            if (operator == Operator.SUBTRACTION || operator == Operator.DIVISION) {
                (operator.value >= left.operator.value)
            } else {
                (operator.value > left.operator.value)
            }
    private val parenthesizeRight: Boolean = (right is BinaryExpression) &&
            if (operator == Operator.SUBTRACTION || operator == Operator.DIVISION) {
                (operator.value >= right.operator.value)
            } else {
                (operator.value > right.operator.value)
            }

    override fun format(valueToReplace: NumberTerm): String {
        val leftString =
            if (parenthesizeLeft) "(" + left.format(valueToReplace) + ")" else left.format(valueToReplace)
        val rightString =
            if (parenthesizeRight) "(" + right.format(valueToReplace) + ")" else right.format(valueToReplace)

        return "$leftString $operator $rightString"
    }

    public override fun toString(): String {
        val leftString = if (parenthesizeLeft) "(" + left + ")" else left.toString()
        val rightString = if (parenthesizeRight) "(" + right + ")" else right.toString()

        return "$leftString $operator $rightString"
    }
}
