/*
 * Runs the four-choice round on top of BasePlayingFragment. onGameFinished fills the four buttons
 * from currentGame and enables them; a click disables them, stores the picked text as the game's
 * title and calls onRightAnswer or onWrongAnswer. On a wrong pick the right button turns green,
 * and the base wrong-answer handling runs only after getTimeLimit, through the main-looper
 * handler. rightIndex must match the buttons showAnswers filled, and defaultTextColors lets
 * resetAnswerColors undo the green mark.
 */
package gameplay

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.QuestionBinding
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.ui.gameplay.BasePlayingFragment
import de.dralelia.multiplication.table.ui.result.GameResultActivity
import java.util.Random

/**
 * Choice game: the question comes with four answer buttons, one of them right.
 */
class MultiplicationTableFragment : BasePlayingFragment(), View.OnClickListener {

    private var binding: QuestionBinding? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val answerViews = ArrayList<TextView>()
    private val random = Random()

    private var defaultTextColors: ColorStateList? = null

    // Position of the button that holds the right answer.
    private var rightIndex: Int = 0

    override fun getTimeLimit(): Long {
        // 1500 ms is also how long a wrong pick keeps the right answer marked green.
        return 1500L
    }

    override fun getContentLayoutId() = R.layout.game_quick

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = QuestionBinding.bind(view.findViewById(R.id.quickGameRoot)).apply {
            answerViews.clear()
            answerViews += listOf(firstAnswerButton, secondAnswerButton, thirdAnswerButton, fourthAnswerButton)
        }
        answerViews.forEach { it.setOnClickListener(this) }
        // Captured before any green mark, and later applied to all four buttons by
        // resetAnswerColors.
        defaultTextColors = answerViews.first().textColors
        // Buttons start disabled and are enabled with the first question in onGameFinished.
        setButtonsEnabled(false)
    }

    override fun onGameFinished() {
        super.onGameFinished()
        showAnswers()
        setButtonsEnabled(true)
    }

    override fun onStartWrongFlow() {
        super.onStartWrongFlow()
        setButtonsEnabled(false)
        // Restarts with no delay on the loading layout.
        postRestartDelayed(0, getLoadingLayoutId())
    }

    override fun onStopGame() {
        // Goes straight to the base wrong-answer handling, without this class's green mark or
        // delay.
        super.onWrongAnswer()
    }

    override fun onWrongAnswer() {
        setStopRequested(true)
        setButtonsEnabled(false)
        // getOrNull skips the mark for an index outside the list; the colour is reset in the
        // delayed block or in onStop.
        answerViews.getOrNull(rightIndex)?.setTextColor(resources.getColor(R.color.button_green_pressed))
        // The right answer stays marked for getTimeLimit before the base wrong-answer handling runs.
        handler.postDelayed({
            // Skips the handling once the fragment is no longer added.
            if (isAdded) {
                resetAnswerColors()
                super.onWrongAnswer()
            }
        }, getTimeLimit())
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

    override fun onClick(view: View) {
        val index = answerViews.indexOf(view)
        // Clicks on views outside answerViews are ignored.
        if (index < 0) return
        setButtonsEnabled(false)
        currentGame?.title = answerViews[index].text.toString()
        if (index == rightIndex) onRightAnswer() else onWrongAnswer()
    }

    override fun onStop() {
        super.onStop()
        // Drops a pending delayed wrong-answer finish so it cannot run while stopped.
        handler.removeCallbacksAndMessages(null)
        resetAnswerColors()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The buttons belong to the destroyed view, so the list is emptied with the binding.
        answerViews.clear()
        binding = null
    }

    override fun resumeGame() {
        super.resumeGame()
        // In this class only onGameFinished enables the buttons again.
        setButtonsEnabled(false)
    }

    /** Puts the right answer on a random button and wrong candidates on the others. */
    private fun showAnswers() {
        val game = currentGame ?: return
        // Asks for size - 1 = 3 wrong answers, which the loop below reads in order.
        val wrongAnswers = game.getWrongAnswers(answerViews.size - 1)
        rightIndex = random.nextInt(answerViews.size)
        var wrongIndex = 0
        // Example: with rightIndex 2, buttons 0, 1 and 3 get wrong answers 0, 1 and 2 through
        // wrongIndex.
        answerViews.forEachIndexed { index, view ->
            view.text = if (index == rightIndex) game.getAnswer().toString() else wrongAnswers[wrongIndex++].toString()
        }
    }

    private fun resetAnswerColors() {
        defaultTextColors?.let { colors -> answerViews.forEach { it.setTextColor(colors) } }
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        answerViews.forEach { it.isEnabled = enabled }
    }
}
