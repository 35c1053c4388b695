/*
 * Shows the score of a finished game and routes the user onward from the OK button or the back
 * press alike. The next screen is a table's learn screen, training, the exam preview or home.
 * Scores come from the GameResult parcel passed by start, and a question counts as correct when
 * its question value equals the user's answer. The view model drives two side effects. onStart
 * asks it whether a review request is due, and any posted action runs with this activity. onResume
 * schedules a delayed flag that pauses ads once it turns true.
 */
package de.dralelia.multiplication.table.ui.result

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import analytics.ActionEvent
import analytics.AnalyticsScreen
import analytics.GameEvent
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.binding2.ResultDialogBinding as ActivityGameResultBinding
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.ui.answers.GameResultAnswersActivity
import de.dralelia.multiplication.table.ui.exampreview.ExamPreviewActivity
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.learn.details.MultiplicationTableDetailsLearnActivity
import de.dralelia.multiplication.table.ui.preparetest.MultiplicationTableTrainActivity
import helpers.ResourceHelper
import kotlin.math.min

class GameResultActivity : BaseActivity(R.layout.activity_game_result) {

    companion object LAUNCHER {
        fun start(context: Context, result: GameResult, gameType: GameType) {
            val intent = Intent(context, GameResultActivity::class.java)
            intent.putExtra("extra_result", result)
            intent.putExtra("extra_game_type", gameType)
            context.startActivity(intent)
        }
    }

    private val gameResult by lazy {
        // This is read lazily on first use, and the !! throws if the activity was launched without
        // the extra_result parcel.
        intent.getParcelableExtra<GameResult>("extra_result")!!
    }

    private val gameType by lazy {
        // The cast throws if extra_game_type is missing or holds another type.
        intent.getSerializableExtra("extra_game_type") as GameType
    }

    private val resourceHelper by lazy {
        ResourceHelper(resources)
    }

    private val viewBinding by viewBinding { activity: GameResultActivity ->
        ActivityGameResultBinding.bind(ActivityCompat.requireViewById(activity, R.id.gameResultRoot))
    }

    private val viewModel by viewModels<GameResultViewModel>()

    override val interstitialFrequency: Int get() {
        return 1
    }

    override val adPlacementName: String get() {
        return getString(R.string.iron_source_full_game_over)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press goes through the same next-screen routing as the OK button instead of
        // finishing this activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openNextScreen()
            }
        })
        // Each posted ActivityAction is run with this activity as its argument, and a null event
        // or null content is skipped.
        viewModel.pendingAction.observe(this) { event ->
            event?.getContent()?.let { action ->
                when (action) {
                    is GameResultViewModel.ScreenAction.ActivityAction -> action.block(this)
                }
            }
        }
        // Only a true value pauses ads. Because delayedFlag is distinct until changed, repeated
        // trues from later onResume calls do not emit again.
        viewModel.delayedFlag.observe(this) {
            if (it == true) {
                adController?.pauseAds()
            }
        }

        adController?.loadAd(adPlacementName)
        bindClickListeners()
        updateScores()

        if (gameResult.allQuestions.isTraining) {
            logEvent(ActionEvent.TrainingComplete.serialize())
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.scheduleDelayedFlag()
    }

    override val screenEvent: AnalyticsEvent get() {
        return AnalyticsScreen.GameResultScreen.serialize()
    }

    override fun onStart() {
        super.onStart()
        viewModel.checkRateUs()
    }

    private fun calculatePercent(rightScore: Int, total: Int): Int {
        // Throws IllegalArgumentException when rightScore exceeds total.
        require(rightScore <= total)
        // This guards against division by zero when the question list is empty.
        if (total <= 0) {
            return 0
        }
        // Example: 7 right out of 9 gives 700 / 9 = 77 by integer division, and min caps the
        // result at 100.
        return min(rightScore * 100 / total, 100)
    }

    private fun openNextScreen() {
        // The branches are tried in order, so a positive extraValue wins even for a training or
        // exam round. The exam branch also needs the remote config flag, and every other case goes
        // home.
        when {
            gameResult.allQuestions.extraValue > 0 -> {
                MultiplicationTableDetailsLearnActivity.start(
                    this,
                    gameResult.allQuestions.extraValue,
                )
            }
            gameResult.allQuestions.isTraining -> {
                MultiplicationTableTrainActivity.start(this)
            }
            gameResult.allQuestions.isExam && RemoteConfigValues.isStatisticsRedesignStartTestPhase2 -> {
                ExamPreviewActivity.start(this)
            }
            else -> {
                HomeActivity.newShortcutIntent(this)
            }
        }
    }

    private fun bindClickListeners() {
        viewBinding.btnSeeAnswers.setOnClickListener { onAnswersClicked(it) }
        viewBinding.btnOk.setOnClickListener { onHomeClicked(it) }
    }

    private fun onAnswersClicked(view: View) {
        logEvent(GameEvent.SeeAnswers.serialize())
        GameResultAnswersActivity.start(view.context, gameResult, gameType)
    }

    private fun onHomeClicked(view: View) {
        logEvent(GameEvent.Ok.serialize())
        openNextScreen()
    }

    @SuppressLint("SetTextI18n")
    private fun updateScores() {
        // The two counts use opposite conditions on the same list, so they always sum to its size.
        // For example, 10 questions with 8 matches give 8 right, 2 mistakes and 80 percent.
        val currentRightScore =
            gameResult.complication.count { question -> question.question == question.userAnswer }
        val currentMistakes =
            gameResult.complication.count { question -> question.question != question.userAnswer }
        viewBinding.tvCurrentRightScore.text = "$currentRightScore"
        viewBinding.tvCurrentMistakes.text = "$currentMistakes"

        // Passing the list size as the total keeps the require in calculatePercent satisfied.
        val percent = calculatePercent(currentRightScore, gameResult.complication.size)
        val percentText = resourceHelper.formatPercent(percent)
        viewBinding.tvRewardTitle.text = percentText
    }
}
