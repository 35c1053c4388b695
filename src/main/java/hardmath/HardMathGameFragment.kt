package hardmath

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.ColorFormatter
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.other_games.core.BaseOtherGameFragment
import de.dralelia.multiplication.table.ui.views.InputTypeView
import generation.SimpleMathGame
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Timed expression game: the player types the hidden number on the keypad. A right answer scores
 * and moves on; a wrong one or the end of time costs a life.
 */
open class HardMathGameFragment : BaseOtherGameFragment() {

    private val typedAnswer = StringBuilder()
    private var inputView: InputTypeView? = null
    private var inputEnabled = false
    private var answerJob: Job? = null

    override fun getLayoutResId(): Int = R.layout.game_input

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputView = view.findViewById<InputTypeView>(R.id.input_type_view).apply {
            setNumberListener { onNumberPressed(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        inputView = null
    }

    override fun onStop() {
        super.onStop()
        answerJob?.cancel()
    }

    override fun resetViews() {
        clearInput()
        inputEnabled = false
    }

    override fun nextQuestion() {
        super.nextQuestion()
        clearInput()
        inputEnabled = true
        updateHintsState(true)
    }

    override fun showTimeUpState() {
        super.showTimeUpState()
        inputEnabled = false
        updateHintsState(false)
        clearTimeProgressAnimation()
        handleLifeLoss(defaultTimeLimit)
    }

    /**
     * A hint is taken only while a question is open; it stops the timer and the input first.
     */
    override fun canUseHint(): Boolean {
        if (!inputEnabled) return false
        inputEnabled = false
        cancelCallbacks()
        clearTimeProgressAnimation()
        resetTimeProgress()
        updateHintsState(false)
        return true
    }

    /**
     * Shows the question solved in the right-answer colour, then moves on after 2000 ms.
     */
    override fun consumeHint() {
        setQuestionText(questionGenerator.getFormattedRightAnswer(requireContext()))
        answerJob = lifecycleScope.launch {
            delay(2000)
            onNextRound()
        }
    }

    // -2 is the keypad's delete key, any other value a typed digit.
    private fun onNumberPressed(number: Int) {
        if (!inputEnabled || inputLocked) return
        if (number == -2) {
            if (typedAnswer.isNotEmpty()) typedAnswer.setLength(typedAnswer.length - 1)
        } else {
            typedAnswer.append(number)
        }
        checkInput()
    }

    /**
     * With the answer 42: "4" keeps waiting, "42" is right, "43" is wrong.
     */
    private fun checkInput() {
        val typed = typedAnswer.toString()
        val rightAnswer = questionGenerator.getAnswer().toString()
        inputView?.setNumbersVisible(typed.isNotEmpty())
        when {
            typed == rightAnswer -> {
                inputEnabled = false
                onNextRound()
            }
            typed.length >= rightAnswer.length -> showWrongAnswer(typed)
            else -> setQuestionText(questionFormat().format(typed))
        }
    }

    /**
     * The player's answer goes into the question in the player-answer colour; that text is what
     * the game-over screen lists.
     */
    private fun showWrongAnswer(typed: String) {
        inputEnabled = false
        updateHintsState(false)
        cancelCallbacks()
        clearTimeProgressAnimation()
        val color = ColorFormatter.colorToHex(requireContext(), R.color.game_over_answers_player_answer_text_color)
        val answerText = Html.fromHtml(questionFormat().format("<font color=\"$color\">$typed</font>"))
        questionGenerator.subtitle = answerText
        setQuestionText(answerText)
        handleLifeLoss(defaultTimeLimit)
    }

    // SimpleMathGame marks the hidden term with "?", the other generators with a %s slot.
    private fun questionFormat(): String = questionGenerator.let {
        if (it is SimpleMathGame) it.getExpression().replace("?", "%s") else it.getExpression()
    }

    private fun clearInput() {
        typedAnswer.setLength(0)
        inputView?.setNumbersVisible(false)
    }
}
