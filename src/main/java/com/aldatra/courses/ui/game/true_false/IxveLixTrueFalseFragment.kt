/*
 * Runs one true/false quiz round. It takes the course type and level index from the navigation
 * arguments, sets up observers, and then asks the view model to load the questions. The view model
 * then drives the screen through streams for the question, the answer, the progress and the
 * result. A question enables the buttons, and a button press sends an answer. The answer feedback,
 * and also the end of the countdown, each lead back to nextQuestion. The result screen is opened
 * with a copy of the score, and navigateBack follows after a short pause.
 */
package com.aldatra.courses.ui.game.true_false

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.courses.R
import com.aldatra.courses.databinding.FragmentIxveLixTrueFalseBinding
import com.aldatra.courses.ui.game.model.GameResultModel
import app.extensions.observeEvents as bindToViewLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelix.CourseLevelFragmentArgs
import navigation.navigate
import observers.observeFlow
import progress.GameProgressModel
import app.course.question.CourseTrueFalseQuestion

class IxveLixTrueFalseFragment: HiltCourseTrueFalseBase(R.layout.fragment_course_game_true_false) {
    val viewBinding: FragmentIxveLixTrueFalseBinding by viewBinding(FragmentIxveLixTrueFalseBinding::bind)

    override val viewModel: IxveLixTrueFalseViewModel by viewModels()
    private val args: CourseLevelFragmentArgs by navArgs()



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setCourseType(args.levelModel.courseConfig.courseType)
        observeData()
        // The buttons stay disabled until showQuestion enables them for the first question.
        disableButtons()
        setupClickListeners()
        viewModel.loadData(args.levelModel.courseConfig.courseType, args.levelModel.levelIndex)
    }

    private fun setupClickListeners() = with(viewBinding) {
        // tvA always answers false and tvB always answers true, whatever the question says.
        tvA.setOnClickListener {
            viewModel.onAnswer(false)
        }
        tvB.setOnClickListener {
            viewModel.onAnswer(true)
        }
    }

    private fun observeData() = with(viewModel) {
        observeFlow(this)
        bindToViewLifecycle(questionLiveData) {
            showQuestion(it)
        }
        bindToViewLifecycle(answerLiveData) {
            showAnswer(it)
        }
        bindToViewLifecycle(progressLiveData) {
            updateProgress(it)
        }
        bindToViewLifecycle(resultLiveData) {
            endGame(it)
        }
    }

    /**
     * tvQuestion is also the countdown view, so its countdown animation and text are cleared
     * before the first real question is requested.
     */
    override fun onCountdownFinished() = with(viewBinding) {
        tvQuestion.clearAnimation()
        tvQuestion.text=""
        viewModel.nextQuestion()

    }

    private fun disableButtons() {
        setButtonsEnabled(false)
    }

    private fun setButtonsEnabled(isEnabled: Boolean) = with(viewBinding) {
        tvB.isEnabled = isEnabled
        tvA.isEnabled = isEnabled
    }

    override fun getBottomView(): ViewGroup {
        return viewBinding.buttonsBar
    }

    override fun getTopView(): ViewGroup {
        return viewBinding.headerBar
    }

    override fun getCountdownView(): TextView {
        return viewBinding.tvQuestion
    }

    /**
     * For example, a score of 3 out of 10 shows as "3 / 10", next to the current lives and level.
     */
    private fun updateProgress(it: GameProgressModel) = with(viewBinding) {
        tvScore.text = formatScore(it.getCurrentScore(), it.getMaxScore())
        tvLivesContent.text = it.getCurrentLives().toString()
        levelNumberTv.text = it.getCurrentLevel().toString()
        // No question shown yet marks the start of the game, so the countdown runs once per game.
        if (it.getCurrentLevel() == 0) {
            startAnimationsAndCountdown()
        }
    }

    private fun formatScore(currentScore: Int, maxScore: Int) :String{
        return "$currentScore / $maxScore"
    }

    private fun endGame(gameResultModel: GameResultModel) {
        navigate(
            this,
            GameResultModel(
                gameResultModel.rightAnswersCount,
                gameResultModel.allQuestionsCount
            )
        )

        // This runs in lifecycleScope, so if the fragment is destroyed within the 500 ms,
        // navigateBack is never called.
        lifecycleScope.launch {
            delay(500)
            viewModel.navigateBack()
        }
    }

    private fun showAnswer(isAnswerRight: Boolean) = with(viewBinding) {

        // Disabling the buttons stops a second answer from being sent while the feedback is on
        // screen.
        setButtonsEnabled(false)
        tvRightAnswer.setTextColor(
            ContextCompat.getColor(
                requireContext(), if (isAnswerRight) R.color.greenColor else R.color.redColor
            )
        )
        tvRightAnswer.visibility = View.VISIBLE

        lifecycleScope.launch {
            // A wrong answer's feedback stays 1500 ms and a right answer's 1000 ms before the next
            // question is requested.
            when (isAnswerRight) {
                true -> delay(1000)
                false -> delay(1500)
            }
            viewModel.nextQuestion()
        }

    }

    /**
     * The buttons are enabled again and the header is put into tvRightAnswer but hidden.
     * showAnswer is what reveals it, colored green or red.
     */
    private fun showQuestion(it: CourseTrueFalseQuestion) = with(viewBinding) {
        setButtonsEnabled(true)
        tvAnswerText.text = it.answerText
        tvQuestion.text = it.question
        tvRightAnswer.visibility = View.INVISIBLE
        tvRightAnswer.text = it.questionHeader
    }

    companion object

}
