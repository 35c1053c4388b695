/*
 * Builds random arithmetic problems whose result is chosen first. generate draws a target value.
 * buildExpression then splits it recursively: it draws an operator, picks two operand values that
 * give the target back under that operator, and builds each side from part of the remaining
 * leaves. The finished tree is wrapped as "question = result". Every random choice comes from the
 * injected Random.
 */
package de.dralelia.multiplication.table.ui.other_games.core.math_game

import app.history.Combinatorics
import app.history.Exponentiation
import generation.GenerationAttributes
import generation.ProblemFactory
import generation.ProblemFormatter
import java.util.Random

class ExpressionGenerator(private val random: Random) {

    private val operators: List<Operator> = listOf(
        Operator.ADDITION,
        Operator.SUBTRACTION,
        Operator.MULTIPLICATION,
        Operator.DIVISION
    )

    private fun buildExpression(
        leaves: Int,
        interval: GenerationAttributes,
        value: Int
    ): ProblemFormatter {
        if (leaves == 1) {
            return ProblemFactory.create(value)
        }

        val operator = pickOperator(interval)
        var leftValue: Int
        val rightValue: Int

        if (operator === Operator.ADDITION) {
            // If value is at or below the interval's lower bound, the left operand starts at 1.
            // Example: value 10 with lower bound 3 calls randomBetween(3, 9), which gives left
            // 3..8 and right 7..2.
            val lowerBound = if (value > interval.lowerBound) interval.lowerBound else 1

            leftValue = randomBetween(lowerBound, value - 1)

            rightValue = value - leftValue
        } else if (operator === Operator.SUBTRACTION) {
            // The subtrahend is drawn from the interval and added back, so left − right always
            // equals value.
            rightValue = randomBetween(interval.lowerBound, interval.upperBound)

            leftValue = value + rightValue
        } else if (operator === Operator.MULTIPLICATION) {
            leftValue = 1
            // Each pair's first element is raised to a random exponent from 0 to its second
            // element. If factorize yields (2,2) and (3,1) for 12, left might be 2¹·3⁰ = 2, giving
            // right = 6.
            for (pair in Combinatorics.factorize(value)) {
                val n = pair!!.first
                val k = pair.second

                leftValue *= Exponentiation.power(n, randomBetween(0, k + 1))
            }

            rightValue = value / leftValue
        } else if (operator === Operator.DIVISION) {
            // Example: upper bound 100 and value 7 call randomBetween(2, 14), which gives a
            // divisor of 2..13 and a dividend of at most 91. If upperBound / value is 2 or less,
            // the divisor stays 2.
            rightValue = randomBetween(2, (interval.upperBound / value))

            leftValue = value * rightValue
        } else {
            throw IllegalArgumentException("Unsupported operator $operator")
        }

        // The left side gets the rounded-up half of the leaves and the right side the rounded-down
        // half, so 5 leaves split into 3 and 2.
        return BinaryExpression(
            buildExpression(((leaves + 1) / 2), interval, leftValue),
            buildExpression((leaves / 2), interval, rightValue),
            operator,
            value
        )
    }

    private fun pickOperator(interval: GenerationAttributes): Operator {
        // choice runs from 1 to 100. The first threshold at or above it picks the operator at the
        // same index. With thresholds [40, 70, 90, 100], a choice of 75 stops at index 2 and picks
        // multiplication. A choice above every threshold falls back to addition.
        val choice = random.nextInt(100) + 1
        val cumulativeProbabilities = interval.cumulativeThresholds
        var i = 0

        while (i < cumulativeProbabilities.size && choice > cumulativeProbabilities[i]) {
            i++
        }

        return if (i < cumulativeProbabilities.size) operators[i] else operators[0] // default to ADD
    }

    fun generate(interval: GenerationAttributes): BinaryExpression {
        val result = randomBetween(interval.lowerBound, interval.upperBound)
        val question = buildExpression(interval.nodes, interval, result)

        return BinaryExpression(
            question,
            ProblemFactory.create(result),
            Operator.EQUALITY,
            0
        )
    }

    /**
     * Draws from the half-open range [lowerBound, upperBound). An empty or inverted range returns
     * lowerBound.
     */
    fun randomBetween(lowerBound: Int, upperBound: Int): Int {
        if (lowerBound >= upperBound) {
            return lowerBound
        }

        return lowerBound + random.nextInt(upperBound - lowerBound)
    }
}
