/*
 * Builds arithmetic questions for a numbered level. The level selects a GenerationAttributes set
 * from a cumulative table, the expression generator builds a tree from it, and one number leaf
 * picked at random becomes the hidden answer shown as "?". The expression and answer stay as state
 * after generateQuestion, which must run before getAnswer or the formatting methods return real
 * output. Wrong answers come from a fixed range and differ from each other and from the correct
 * answer.
 */
package generation

import android.content.Context
import android.text.Html
import android.util.Log
import app.galrono.model.GalroNoQuestion
import app.common.ColorFormatter
import de.dralelia.multiplication.table.ui.other_games.core.math_game.BinaryExpression
import de.dralelia.multiplication.table.ui.other_games.core.math_game.ExpressionGenerator
import com.aldatra.apps.multiplication.table.times.premium.R
import java.util.Random

open class SimpleMathGame(seed: Long? = null) : GalroNoQuestion() {

    /**
     * One Random drives expression building, the answer pick and the fallback attributes, so a
     * given seed reproduces every draw made here.
     */
    private val random = if (seed != null) Random(seed) else Random()

    private val generator = ExpressionGenerator(random)

    private var expression: BinaryExpression? = null
    private var answer: NumberTerm? = null

    /**
     * Fixed attributes used only to range the wrong answers; they stay the same at every level.
     */
    private val generationAttrs = GenerationAttributes(
        3,
        1,
        20,
        40,
        40,
        20,
        0
    )

    /**
     * Each entry covers count consecutive levels and the counts add up, so the first three entries
     * serve levels 1–2, 3–4 and 5–7, and the table ends at level 387.
     */
    private val levels = listOf(
        LevelConfig(2, GenerationAttributes(3, 5, 10, 40, 40, 10, 10)),
        LevelConfig(2, GenerationAttributes(3, 10, 16, 30, 30, 25, 15)),
        LevelConfig(3, GenerationAttributes(3, 14, 19, 30, 30, 25, 15)),
        LevelConfig(4, GenerationAttributes(4, 12, 15, 40, 40, 10, 10)),
        LevelConfig(4, GenerationAttributes(4, 15, 20, 30, 30, 20, 20)),
        LevelConfig(4, GenerationAttributes(4, 20, 24, 25, 25, 25, 25)),
        LevelConfig(3, GenerationAttributes(3, 30, 36, 40, 30, 15, 15)),
        LevelConfig(5, GenerationAttributes(3, 36, 45, 25, 25, 25, 25)),
        LevelConfig(6, GenerationAttributes(4, 30, 40, 25, 25, 25, 25)),
        LevelConfig(6, GenerationAttributes(5, 10, 20, 40, 40, 10, 10)),
        LevelConfig(6, GenerationAttributes(5, 20, 30, 25, 25, 25, 25)),
        LevelConfig(6, GenerationAttributes(5, 30, 50, 25, 25, 25, 25)),
        LevelConfig(10, GenerationAttributes(4, 50, 60, 25, 25, 25, 25)),
        LevelConfig(10, GenerationAttributes(6, 30, 50, 25, 25, 25, 25)),
        LevelConfig(10, GenerationAttributes(5, 50, 80, 25, 25, 25, 25)),
        LevelConfig(10, GenerationAttributes(4, 80, 120, 25, 25, 25, 25)),
        LevelConfig(6, GenerationAttributes(3, 100, 140, 25, 25, 25, 25)),
        LevelConfig(20, GenerationAttributes(4, 100, 180, 25, 25, 25, 25)),
        LevelConfig(20, GenerationAttributes(5, 120, 200, 25, 25, 25, 25)),
        LevelConfig(50, GenerationAttributes(4, 150, 250, 25, 25, 25, 25)),
        LevelConfig(40, GenerationAttributes(5, 180, 280, 25, 25, 25, 25)),
        LevelConfig(40, GenerationAttributes(4, 240, 300, 25, 25, 25, 25)),
        LevelConfig(60, GenerationAttributes(5, 250, 300, 25, 25, 25, 25)),
        LevelConfig(60, GenerationAttributes(4, 300, 500, 25, 25, 25, 25))
    )

    private fun collectLeaves(expr: BinaryExpression): List<ProblemFormatter> {
        val result = mutableListOf<ProblemFormatter>()
        collectLeavesInto(expr, result)
        return result
    }

    /**
     * Visits the left child before the right, so leaves come out in left-to-right order; a child
     * that is neither a NumberTerm nor a BinaryExpression is skipped.
     */
    private fun collectLeavesInto(expr: BinaryExpression, result: MutableList<ProblemFormatter>) {
        when (val left = expr.left) {
            is NumberTerm -> result.add(left)
            is BinaryExpression -> collectLeavesInto(left, result)
        }
        when (val right = expr.right) {
            is NumberTerm -> result.add(right)
            is BinaryExpression -> collectLeavesInto(right, result)
        }
    }

    /**
     * The exclusion set starts with the correct answer and grows with each draw, so the count
     * returned values differ from one another and from the correct answer.
     */
    override fun getWrongAnswers(count: Int) =
        mutableSetOf(getCorrectAnswer())
            .let { exclude ->
                (0 until count).map {
                    generateUniqueValue(exclude).also { exclude.add(it) }
                }
            }

    /**
     * With an answer, the tree is formatted with that leaf hidden; without one, it is printed in
     * full. Before any question exists, the null expression becomes the text "null".
     */
    override fun getExpression() =
        expression
            ?.let { answer?.let { answer -> it.format(answer) } ?: it.toString() }
            .toString()

    /**
     * Throws until generateQuestion has set answer.
     */
    override fun getAnswer() = answer!!.value

    /**
     * The correct answer is wrapped in a colored font tag, the "?" in the question text becomes %s
     * and is filled with that tag, and the result is parsed as HTML, so the answer appears colored
     * in its place.
     */
    override fun getFormattedRightAnswer(context: Context): CharSequence =
        "<font color=\"${
            ColorFormatter.colorToHex(context, R.color.game_over_answers_right_answer_text_color)
        }\">${getCorrectAnswer()}</font>"
            .let { getExpression().replace("?", "%s").format(it) }
            .let(Html::fromHtml)

    private fun getAttrsForLevel(level: Int): GenerationAttributes {
        // Records the requested level in index before the lookup.
        index = level
        var startIndex = 0
        // Adds up counts until the running total reaches level: level 5 passes totals 2 and 4 and
        // stops at 7, taking the third entry; level 0 or below takes the first.
        for (cfg in levels) {
            startIndex += cfg.count
            if (level <= startIndex) {
                Log.d("SimpleMathGame","getGenerationAttrsByLevelNumber level = $level startIndex = $startIndex")
                return cfg.attr
            }
        }

        // Past level 387 the lower bound is 300..499, the upper bound twice that, and the length
        // 3..5. These draws use the game's Random, so they follow the seed.
        val lower = random.nextInt(200) + 300
        return GenerationAttributes(
            random.nextInt(3) + 3,
            lower,
            lower * 2,
            25,
            25,
            25,
            25
        )
    }

    override fun generateQuestion(level: Int, extra: Int): String {
        val attrs = getAttrsForLevel(level)
        val newExpression = generator.generate(attrs)
        expression = newExpression
        val leaves = collectLeaves(newExpression)
        // collectLeaves adds only NumberTerm objects, so the cast holds; shuffling with the game's
        // Random picks the leaf, and getExpression later passes this same object to format to hide
        // it.
        answer = leaves.shuffled(random)[0] as NumberTerm
        return getExpression()
    }

    override fun isArithmetic() = true

    protected fun generateUniqueValue(
        valuesToExclude: Set<Int>
    ): Int {
        // Redraws until the value is outside the exclusion set, always within the generationAttrs
        // bounds whatever the level.
        var result = generator.randomBetween(generationAttrs.lowerBound, generationAttrs.upperBound)
        while (valuesToExclude.contains(result)) {
            result = generator.randomBetween(generationAttrs.lowerBound, generationAttrs.upperBound)
        }
        return result
    }

    companion object
}
