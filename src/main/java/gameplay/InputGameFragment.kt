/*
 * Runs a typed-answer round. Digits from the on-screen pad are collected in answer, and every key
 * press runs checkInput. checkInput judges the answer once it parses to the correct value or
 * reaches the correct answer's length. Otherwise it redraws the question with the partial input.
 * showResult colours the typed value, locks input and sends the round to the right-answer path
 * after 700 ms or to the wrong-answer path. The wrong-answer path waits getTimeLimit before
 * handing over to the base class. inputEnabled gates the pad: it is false after a result or a
 * resume and true again only after resetInput.
 */
package gameplay

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.ui.gameplay.BasePlayingFragment
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.result.GameResultActivity
import de.dralelia.multiplication.table.ui.views.InputTypeView
import app.logging.Logger
import java.util.Locale

class InputGameFragment : BasePlayingFragment() {

    private val answer = StringBuilder()
    private lateinit var inputView: InputTypeView
    private val handler: Handler = Handler()
    private var inputEnabled: Boolean = false
    override fun getTimeLimit(): Long {
        return 1200L
    }

    override fun getContentLayoutId() = R.layout.game_input

    private fun checkInput(str: String) {
        // Example with correct answer 42: "4" is shorter than "42", so the question is redrawn
        // with 4; "43" reaches length 2 without matching and is wrong; "42" is right.
        val validAnswer = currentGame!!.getCorrectAnswer().toString()
        if (str.isNotEmpty()) {
            val result = Integer.valueOf(str)
            if (result == currentGame!!.getCorrectAnswer()) {
                showResult(str, true)
                return
            }
        }

        if (validAnswer.length <= str.length) {
            showResult(str, false)
        } else {
            // The number area is shown only while a partial answer is being built; resetInput
            // hides it again.
            inputView.isNumbersVisible = true
            val formatString = currentGame!!.getQuestionFormat()
            val string = String.format(formatString, answer)
            setQuestionText(string)
        }
    }

    fun resetInput() {
        // Clears the typed digits and reopens the pad; it is called from onGameFinished.
        answer.setLength(0)
        inputEnabled = true
        inputView.isNumbersVisible = false
    }

    override fun onBeforeStart() {
        // A new game is created here only for INPUT_MATH; other game types start with whatever
        // currentGame already holds.
        if (gameType == GameType.INPUT_MATH) {
            currentGame = createGame()
        }
    }

    override fun onStartWrongFlow() {
        super.onStartWrongFlow()
        // A wrong flow restarts without waiting for any answer, passing -1 as the delay.
        finishWithoutAnswer()
    }

    override fun showFinishMessage() {
        activity?.apply {
            GameResultActivity.start(
                this,
                GameResult(complication, getQuestionHistory()),
                gameType
            )
        }
    }

    private fun finishWithoutAnswer() {
        postRestartDelayed(-1, getLoadingLayoutId())
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks { doNothing() }
    }

    private fun doNothing() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputView = view.findViewById(R.id.input_type_view)
        inputView.setNumberListener { onNumberPressed(this, it) }
        animateBars(view)
    }

    override fun onWrongAnswer() {
        // The stop request is set at once, while the base wrong-answer handling runs only after
        // getTimeLimit (1200 ms), leaving the red answer on screen.
        setStopRequested(true)

        fun finishWrongAnswer(fragment: InputGameFragment) {
            try {
                // The isAdded check skips the base handling if the fragment left the screen during
                // the delay; any exception is logged rather than thrown.
                if (fragment.isAdded) fragment.superOnWrongAnswer()
            } catch (exception: Exception) {
                Logger.tag("InputGame").error(exception, "onWrongAnswer exception")
            }
        }

        handler.postDelayed({ finishWrongAnswer(this) }, getTimeLimit())
    }

    /**
     * A stop goes straight to the base wrong-answer handling without the delay used in
     * onWrongAnswer.
     */
    override fun onStopGame() = super.onWrongAnswer()

    override fun onGameFinished() {
        super.onGameFinished()
        resetInput()
    }

    override fun resumeGame() {
        super.resumeGame()
        // After a resume the pad stays locked until resetInput runs.
        inputEnabled = false
    }

    // -2 is the delete key, any other value is a typed digit.
    private fun onNumberPressed(inputGameFragment: InputGameFragment, number: Int) {
        if (inputGameFragment.inputEnabled && inputGameFragment.currentGame != null) {
            if (number == -2) {
                if (inputGameFragment.answer.isNotEmpty()) {
                    // Delete drops the last digit and does nothing on an empty answer; checkInput
                    // still runs, so the question is redrawn.
                    inputGameFragment.answer.replace(0, inputGameFragment.answer.length, inputGameFragment.answer.substring(0, inputGameFragment.answer.length - 1))
                }
            } else {
                inputGameFragment.answer.append(number)
            }
            inputGameFragment.checkInput(inputGameFragment.answer.toString())
        }
    }

    private fun showResult(str: String, correct: Boolean) {
        val color = if (correct) "#259e32" else "#cc0000"
        // The typed value is wrapped in a font tag, green for right and red for wrong, and placed
        // into the question format; Html.fromHtml turns it into styled text.
        val rtl = String.format(Locale.ENGLISH, "<font color=\"%s\">%s</font>", color, str)
        val string = String.format(Locale.ENGLISH, currentGame!!.getQuestionFormat(), rtl)
        setQuestionText(Html.fromHtml(string))
        // Input is locked and pending callbacks are cancelled before the next step, so extra key
        // presses cannot judge the round twice.
        inputEnabled = false
        cancelCallbacks()
        currentGame!!.title = str
        if (correct) {
            fun finishRightAnswer(fragment: InputGameFragment) {
                if (fragment.isAdded) {
                    fragment.onRightAnswer()
                }
            }

            handler.postDelayed({ finishRightAnswer(this) }, 700L)
        } else {
            onWrongAnswer()
        }
    }

    /**
     * A local function can only make super calls through this, so finishWrongAnswer reaches the
     * base onWrongAnswer through this private method.
     */
    private fun superOnWrongAnswer() {
        super.onWrongAnswer()
    }
}
