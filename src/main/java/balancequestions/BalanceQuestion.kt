package balancequestions

import app.galrono.model.GalroNoQuestion
import java.util.Random

/**
 * A scale with two pans of equal weight, "a + b = c + %s" or "a × b = c + %s"; the answer is the
 * missing weight. Numbers grow with the level; products appear from level 5.
 */
class BalanceQuestion(level: Int) : GalroNoQuestion() {

    private val random = Random()
    private var expression = ""
    private var answer = 0

    init {
        index = level
    }

    override fun generateQuestion(level: Int, extra: Int): String {
        index = level
        val max = 9 + level * 2
        val first = between(1, max)
        val multiply = level >= 5 && random.nextBoolean()
        val second = if (multiply) between(2, 2 + level / 5 + 3) else between(1, max)
        val total = if (multiply) first * second else first + second
        val shown = between(1, total - 1)
        answer = total - shown
        expression = "$first ${if (multiply) "×" else "+"} $second = $shown + %s"
        return expression
    }

    override fun getExpression(): String = expression

    override fun getAnswer(): Int = answer

    /**
     * Distinct positive values near the answer, none equal to it.
     */
    override fun getWrongAnswers(count: Int): List<Int> {
        val result = mutableListOf<Int>()
        var spread = 3
        while (result.size < count) {
            val candidate = answer + between(-spread, spread)
            if (candidate > 0 && candidate != answer && candidate !in result) result.add(candidate)
            spread++
        }
        return result
    }

    override fun isArithmetic(): Boolean = true

    // Inclusive bounds; an empty range gives the lower bound.
    private fun between(from: Int, to: Int): Int =
        if (to <= from) from else from + random.nextInt(to - from + 1)
}
