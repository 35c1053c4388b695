package app.galrono.model

import android.content.Context
import android.text.Html
import app.common.ColorFormatter
import com.aldatra.apps.multiplication.table.times.premium.R

/**
 * Question generator of a round: subclasses build the next expression (with a %s placeholder for
 * the hidden value), its right answer and wrong candidates.
 */
abstract class GalroNoQuestion {
  var index: Int = 0
  open var subtitle: CharSequence = ""

  /** The player's answer to the current question, or null before one is given. */
  open var title: String? = null

  abstract fun generateQuestion(level: Int, extra: Int): String
  abstract fun getExpression(): String
  abstract fun getAnswer(): Int
  abstract fun getWrongAnswers(count: Int): List<*>

  /** Builds the next question for the level; position is the number of questions answered. */
  fun generate(level: Int, position: Int): String = generateQuestion(level, position)

  open fun getCorrectAnswer(): Int = getAnswer()

  open fun getQuestionFormat(): String = getExpression()

  /** True while the generator can supply another question; endless generators always can. */
  open fun hasNextQuestion(): Boolean = true

  open fun isArithmetic(): Boolean = false

  open fun isSpecialMode(): Boolean = false

  /** Clears the answer given to the previous question. */
  open fun reset() {
    title = null
  }

  /** The question with its right answer filled in, in the right-answer colour. */
  open fun getFormattedRightAnswer(context: Context): CharSequence {
    val color = ColorFormatter.colorToHex(context, R.color.game_over_answers_right_answer_text_color)
    return Html.fromHtml(String.format(getQuestionFormat(), "<font color=\"$color\">${getAnswer()}</font>"))
  }

  open fun getResultText(context: Context): CharSequence = getFormattedRightAnswer(context)

  /**
   * By default there is no description. Override to supply one.
   */
  open fun getDescription(context: Context) : CharSequence{
    return ""
  }
}
