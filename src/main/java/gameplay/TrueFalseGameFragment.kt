/*
 * Runs a yes/no round in which the player says whether the shown statement holds. A button click
 * goes through onClick to submitAnswer, which compares the choice with isTrueAnswer and calls the
 * right- or wrong-answer path. On a wrong answer the formatted question is shown in rightAnswer
 * for getTimeLimit (1500 ms) before base handling continues. The buttons stay disabled after view
 * creation, resume, a new question and a wrong answer, and become enabled only in onGameFinished.
 * binding lives from onViewCreated to onDestroyView, and every use is null-guarded.
 */
package gameplay

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.YesNoBinding
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.ui.gameplay.BasePlayingFragment
import de.dralelia.multiplication.table.ui.gameplay.model.ComplicationQuestion as TrainingGame
import de.dralelia.multiplication.table.ui.result.GameResultActivity
import app.game.learn.MixedQuestion as TrueFalseGame

class TrueFalseGameFragment : BasePlayingFragment(), View.OnClickListener {

    private var binding: YesNoBinding? = null
    private val handler: Handler = Handler()

    // Button 0 answers "no", button 1 answers "yes".
    private fun submitAnswer(sourceId: Int) {
        // Example: isFlipped true and btYes pressed gives submitAnswer(1), which is correct; btNo
        // with the same question is wrong.
        val correctAnswer = (sourceId == 0 && !isTrueAnswer()) ||
                (sourceId == 1 && isTrueAnswer())
        // The title becomes "true" on a right answer and "X" on a wrong one.
        currentGame?.title = if (correctAnswer) correctAnswer.toString() else "X"
        if (correctAnswer) onRightAnswer() else onWrongAnswer()
    }

    override fun getTimeLimit(): Long {
        return 1500L
    }

    override fun getContentLayoutId() = R.layout.game_true_false

    override fun onStartWrongFlow() {
        super.onStartWrongFlow()
        // Delay 0 restarts the next question at once.
        nextQuestion(0)
    }

    override fun onStopGame() {
        binding?.apply { rightAnswer.visibility = View.GONE }
        super.onWrongAnswer()
    }

    override fun onGameFinished() {
        super.onGameFinished()
        setButtonsEnabled(true)
    }

    private fun nextQuestion(delay: Int) {
        // Callbacks are cancelled and the buttons locked before the game resets, so no late click
        // lands on the old question.
        cancelCallbacks()
        setButtonsEnabled(false)
        currentGame?.reset()
        postRestartDelayed(delay, getLoadingLayoutId())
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

    private fun isTrueAnswer(): Boolean {
        // In training mode the question is the one the training game picked for this round.
        return if (currentGame is TrainingGame) {
            val question =
                (currentGame as TrainingGame).currentQuestion as TrueFalseGame
            question.isFlipped()
        } else {
            val question = currentGame as TrueFalseGame
            question.isFlipped()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btNo -> submitAnswer(0)
            R.id.btYes -> submitAnswer(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Passing null drops every pending callback, including a delayed wrong-answer finish,
        // before the answer label is hidden and recoloured.
        handler.removeCallbacksAndMessages(null)
        binding?.apply {
            rightAnswer.visibility = View.INVISIBLE
            rightAnswer.setTextColor(resources.getColor(R.color.button_green_pressed))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = YesNoBinding.bind(view.findViewById(R.id.gameTrueFalseRoot)).apply {
            btNo.setOnClickListener(this@TrueFalseGameFragment)
            btYes.setOnClickListener(this@TrueFalseGameFragment)
            btNo.isEnabled = false
            btYes.isEnabled = false
            setAutoSizeText(rightAnswer)
        }
    }

    override fun onWrongAnswer() {
        binding?.also {
            setStopRequested(true)
            setButtonsEnabled(false)
            it.rightAnswer.apply {
                text = getFormattedQuestion()
                visibility = View.VISIBLE
            }

            fun finishWrongAnswer(views: YesNoBinding) {
                if (isAdded) {
                    views.run {
                        // The answer label stays visible between questions and is hidden only once
                        // the game is over.
                        rightAnswer.visibility = if (isGameOver()) View.INVISIBLE else View.VISIBLE
                        super.onWrongAnswer()
                    }
                }
            }
            handler.postDelayed({ finishWrongAnswer(it) }, getTimeLimit())
        }
    }

    override fun resumeGame() {
        super.resumeGame()
        setButtonsEnabled(false)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding?.apply {
            btNo.isEnabled = enabled
            btYes.isEnabled = enabled
        }
    }
}
