/*
 * Builds two-phase multiplication questions for one fixed factor. Phase one asks which two partial
 * products make up the product, and phase two asks for the result. decompositionFor supplies the
 * split of the fixed factor and a wrong split for it. generateQuestions pairs that split with each
 * supported multiplier to build the answer lists.
 */
package app.levels2

import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhasesQuestionType
import kotlin.random.Random
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestionAnswer

object ComplicatedMultiplicationGenerator {

    /**
     * These are the multipliers a question is built for. There is one question per entry,
     * including the entry equal to the fixed factor itself.
     */
    private val supportedFactors = listOf(3, 4, 6, 7, 8, 9)
    /**
     * For these factors the two correct parts are a subtraction (8 = 10 - 2, 9 = 10 - 1), not a
     * sum. The first-phase answers link each part separately instead of linking both.
     */
    val largeFactors = listOf(8, 9)

    /**
     * Arrays compare by identity in a generated data-class equals, so equals and hashCode are
     * overridden to compare contents.
     */
    private data class NumberDecomposition(
        val decompositionNumbers: IntArray,
        val wrongDecompositionNumbers: IntArray
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as NumberDecomposition
            if (!decompositionNumbers.contentEquals(other.decompositionNumbers)) return false
            if (!wrongDecompositionNumbers.contentEquals(other.wrongDecompositionNumbers)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = decompositionNumbers.contentHashCode()
            result = 31 * result + wrongDecompositionNumbers.contentHashCode()
            return result
        }
    }

    /**
     * Returns the decomposition + its "wrong" variant for [factor],
     * or null for factors that are not listed.
     */
    private fun decompositionFor(factor: Int): NumberDecomposition? {
        // Each correct pair gives the factor by sum, or by difference for 8 and 9. Each wrong pair
        // is another pair of numbers close to it.
        return when (factor) {
            3 -> NumberDecomposition(
                decompositionNumbers = intArrayOf(1, 2),
                wrongDecompositionNumbers = intArrayOf(0, 3)
            )

            4 -> NumberDecomposition(
                decompositionNumbers = intArrayOf(2, 2),
                wrongDecompositionNumbers = intArrayOf(1, 3)
            )

            6 -> NumberDecomposition(
                decompositionNumbers = intArrayOf(5, 1),
                wrongDecompositionNumbers = intArrayOf(4, 2)
            )

            7 -> NumberDecomposition(
                decompositionNumbers = intArrayOf(5, 2),
                wrongDecompositionNumbers = intArrayOf(4, 3)
            )

            8 -> NumberDecomposition(
                decompositionNumbers = intArrayOf(10, 2),
                wrongDecompositionNumbers = intArrayOf(5, 3)
            )

            9 -> NumberDecomposition(
                decompositionNumbers = intArrayOf(10, 1),
                wrongDecompositionNumbers = intArrayOf(5, 4)
            )
            else -> null
        }
    }

    /**
     * Returns an empty list when multiplementable has no decomposition, because every mapNotNull
     * step then yields null. Example for 7 with multiplier 3: the correct parts are "5 x 3" and "2
     * x 3", the wrong ones are "4 x 3" and "3 x 3", and the result choices are 21, 20, 22 and
     * either 23 or 19.
     */
    fun generateQuestions(multiplementable: Int): List<CourseTwoPhaseQuestion> {
        return supportedFactors.toList().mapNotNull { multiplier ->
            val nd = decompositionFor(multiplementable) ?: return@mapNotNull null
            val decompositionNumbers = nd.decompositionNumbers
            val wrongDecompositionNumbers = nd.wrongDecompositionNumbers
            // Ids 0 and 1 are always the correct parts and ids 2 and 3 are the wrong ones.
            // relatedAnswerIds values are ids in this numbering.
            val firstPhaseAnswers = listOf(
                CourseTwoPhaseQuestionAnswer(
                    id = 0,
                    text = "${decompositionNumbers[0]} x $multiplier",
                    isCorrect = true,
                    relatedAnswerIds = if (multiplementable in largeFactors) listOf(1) else listOf(1, 2)
                ),
                CourseTwoPhaseQuestionAnswer(
                    id = 1,
                    text = "${decompositionNumbers[1]} x $multiplier",
                    isCorrect = true,
                    relatedAnswerIds = if (multiplementable in largeFactors) listOf(2) else listOf(1, 2)
                ),
                CourseTwoPhaseQuestionAnswer(
                    id = 2,
                    text = "${wrongDecompositionNumbers[0]} x $multiplier",
                    isCorrect = false,
                    relatedAnswerIds = listOf(0)
                ),
                CourseTwoPhaseQuestionAnswer(
                    id = 3,
                    text = "${wrongDecompositionNumbers[1]} x $multiplier",
                    isCorrect = false,
                    relatedAnswerIds = listOf(0)
                )
            )
            // The four choices are always distinct. The last one is a random choice between plus 2
            // and minus 2, so the output differs between calls.
            val problemValue = multiplementable * multiplier
            val resultAnswers = arrayListOf(
                problemValue,
                problemValue - 1, problemValue + 1,
                if (Random.nextBoolean()) problemValue + 2 else problemValue - 2
            )
            // Ids follow list order, so the correct result is always id 0 and the only one with
            // isCorrect true.
            val secondPhaseAnswers = arrayListOf<CourseTwoPhaseQuestionAnswer>().apply {
                resultAnswers.forEachIndexed { index, value ->
                    add(
                        CourseTwoPhaseQuestionAnswer(
                            id = index,
                            text = "$value",
                            isCorrect = value == problemValue,
                            relatedAnswerIds = if (value == problemValue) listOf(1) else listOf(0)
                        )
                    )
                }
            }
            CourseTwoPhaseQuestion(
                type = CourseTwoPhasesQuestionType.DIGITS_MULTIPLICATION,
                text = "$multiplementable x $multiplier = ?",
                firstFactor = multiplementable,
                secondFactor = multiplier,
                firstPhaseAnswers = firstPhaseAnswers,
                secondPhaseAnswers = secondPhaseAnswers.toList()
            )
        }
    }
}
