/*
 * Runs a timed quick game where the player picks the correct result from four answer buttons.
 * nextQuestion fills every button with a wrong answer, then overwrites one random button with the
 * correct answer and records its position in selectedIndex. A tap compares its position with
 * selectedIndex. A correct tap moves to the next round. A wrong tap colours both buttons, rewrites
 * the subtitle with the player's answer and costs a life. A hint first goes through canUseHint,
 * which stops the timer, and then consumeHint, which reveals the answer and advances after a
 * pause. onStop cancels any pending callbacks and the delayed advance.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.common.ColorFormatter
import app.ui.AnimationUtils2
import app.ui.binding2.QuestionBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import com.google.android.material.button.MaterialButton
import generation.SimpleMathGame
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random

class PlayingQuickGameProgressFragment : BaseOtherGameFragment(), View.OnClickListener {

    private var binding: QuestionBinding? = null

    private var handler2: Handler? = null

    /**
     * Positions 0 to 3 follow the order set in onViewCreated, which onClick and selectedIndex rely
     * on. The list is emptied in onDestroyView.
     */
    private val answerViews = arrayListOf<TextView>()

    private val random: Random = Random()

    private var selectedIndex: Int = 0

    private var answerJob: Job? = null

    override fun getLayoutResId(): Int = R.layout.game_quick

    override fun resetViews() {
        resetAnswerBackgrounds()
    }

    override fun nextQuestion() {
        super.nextQuestion()
        resetAnswerBackgrounds()
        // All four buttons get a wrong answer, so answers needs at least four entries.
        val answers = questionGenerator.getWrongAnswers(4)
        answerViews.forEachIndexed { index, textView ->
            textView.text = answers[index].toString()
        }
        // nextInt(4) gives 0 to 3. For example, 2 replaces the third button's wrong answer with
        // the correct one.
        setCorrectAnswer(random.nextInt(4))
        setAnswersEnabled(true, true)
    }

    override fun consumeHint() {
        // Assumes every answer view is a MaterialButton.
        val button = answerViews[selectedIndex] as MaterialButton
        val normalColor = ContextCompat.getColor(button.context, R.color.circle_selector_pressed)
        val correctColor = ContextCompat.getColor(button.context, R.color.button_green_normal)

        AnimationUtils2.animateButtonTint(
            button = button,
            fromTint = normalColor,
            toTint = correctColor,
            duration = 450L,
            startDelay = 500L,
        )

        // The job is kept so onStop can cancel it. 2000 ms outlasts the tint, which ends after 500
        // + 450 = 950 ms.
        answerJob = lifecycleScope.launch {
            delay(2000)
            onNextRound()
        }
    }

    override fun showTimeUpState() {
        super.showTimeUpState()
        setAnswersEnabled(false, false)
        clearTimeProgressAnimation()
        // Running out of time costs a life in the same way as a wrong answer.
        handleLifeLoss(defaultTimeLimit)
    }

    override fun onNewQuestion() {
        questionGenerator = createQuestionGenerator()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = QuestionBinding.bind(view.findViewById(R.id.quickGameRoot))

        with(binding!!) {
            answerViews += firstAnswerButton
            answerViews += secondAnswerButton
            answerViews += thirdAnswerButton
            answerViews += fourthAnswerButton
        }

        answerViews.forEach { textView ->
            textView.setOnClickListener(this)
        }
        // Buttons start disabled and blank until nextQuestion fills them.
        setAnswersEnabled(false, true)
        handler2 = Handler(Looper.getMainLooper())
    }

    override fun onClick(v: View) {
        // Each ID maps to the position its button was added at in onViewCreated.
        when (v.id) {
            R.id.btFirstAnswer -> {
                onAnswerSelected(0)
            }

            R.id.btSecondAnswer -> {
                onAnswerSelected(1)
            }

            R.id.btThirtyAnswer -> {
                onAnswerSelected(2)
            }

            R.id.btFourthyAnswer -> {
                onAnswerSelected(3)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        answerViews.clear()
        // Dropping the binding releases view references once the view is gone.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        cancelCallbacks()
        // handler2 is created in onViewCreated, so this assumes the view was created before the
        // stop.
        handler2!!.removeCallbacksAndMessages(null)
        answerJob?.cancel()
    }

    override fun restartRound() {
        super.restartRound()
        resetAnswerBackgrounds()
        // Disables and blanks the answers until the next question fills them.
        setAnswersEnabled(false, true)
    }

    /**
     * Always allows the hint. It first stops the timer and locks the buttons without clearing
     * them, so the hint animation plays on the answers still shown.
     */
    override fun canUseHint(): Boolean {
        cancelCallbacks()
        clearTimeProgressAnimation()
        setAnswersEnabled(false, false)
        resetTimeProgress()
        return true
    }

    private fun setAnswersEnabled(enabled: Boolean, clear: Boolean) {
        answerViews.forEach { textView ->
            textView.isEnabled = enabled
            // Text is blanked only when disabling with clear set. showWrongAnswer and
            // showTimeUpState pass false, so their answers stay visible.
            if (enabled.not() && clear) {
                textView.text = ""
            }
        }
        // The hint control follows whether the answers are clickable.
        updateHintsState(enabled)
    }

    private fun setCorrectAnswer(index: Int) {
        selectedIndex = index
        val validAnswer = questionGenerator.getCorrectAnswer().toString()
        answerViews[index].text = validAnswer
    }

    private fun resetAnswerBackgrounds() {
        answerViews.forEach { tv ->
            tv.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.app_button_background,
            )
        }
    }

    private fun onAnswerSelected(index: Int) {
        if (index == selectedIndex) {
            onNextRound()
        } else {
            showWrongAnswer(index)
        }
    }

    private fun showWrongAnswer(wrongIndex: Int) {
        val wrongButton = answerViews[wrongIndex] as MaterialButton
        val correctButton = answerViews[selectedIndex] as MaterialButton
        val normalColor = ContextCompat.getColor(wrongButton.context, R.color.circle_selector_pressed)
        val wrongColor = ContextCompat.getColor(wrongButton.context, R.color.holo_red_dark)
        val correctColor = ContextCompat.getColor(wrongButton.context, R.color.button_green_normal)

        AnimationUtils2.animateButtonTint(
            button = wrongButton,
            fromTint = normalColor,
            toTint = wrongColor,
            duration = 450L,
        )
        // The correct button starts 500 ms later, after the wrong button's 450 ms tint has
        // finished.
        AnimationUtils2.animateButtonTint(
            button = correctButton,
            fromTint = normalColor,
            toTint = correctColor,
            duration = 450L,
            startDelay = 500L,
        )

        setAnswersEnabled(false, false)
        cancelCallbacks()
        clearTimeProgressAnimation()

        if (answerViews.isNotEmpty() && wrongIndex <= answerViews.size) {
            val playerAnswerColor = ColorFormatter.colorToHex(
                requireContext(),
                R.color.game_over_answers_player_answer_text_color
            )
            val playerAnswer = answerViews[wrongIndex].text.toString()
            // For SimpleMathGame each "?" becomes a %s slot filled with the coloured player
            // answer. For example, "3 × ? = 12" with answer 5 becomes "3 × <font …>5</font> = 12".
            val originalSubtitle = questionGenerator.let {
                (if (it is SimpleMathGame) it.getExpression().replace("?", "%s") else it.getExpression()).format(
                    "<font color=\"$playerAnswerColor\">$playerAnswer</font>"
                )
            }
            // fromHtml turns the font tag into styled text for the subtitle.
            questionGenerator.subtitle = Html.fromHtml(originalSubtitle)
        }

        handleLifeLoss(defaultTimeLimit)
    }

    companion object {
    }
}
