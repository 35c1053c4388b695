/*
 * Shows the result screen for a finished game from the other-games section. Both the result object
 * and a from-home flag are read lazily from the fragment arguments, which newInstance fills.
 * onViewCreated wires the buttons and then binds the score, the answers, the visible button bar,
 * the switcher child and a random animation. A click logs an analytics event and leaves navigation
 * to the result object's own methods.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import analytics.GameEvent
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseGameFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.binding2.GameOverBinding as FragmentGameOverBinding
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOver
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowGameOverImpl
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowTableSize
import app.view.setBorderedBackground

class OtherGameOverFragment : BaseGameFragment(R.layout.fragment_game_over), View.OnClickListener {
    override val viewModel: QuickGameViewModel by viewModels { createViewModelFactory() }

    /**
     * Reading this first touches the lazy gameOver, so it needs the arguments to be set already.
     */
    override val analyticsEvent: AnalyticsEvent
        get() = gameOver.resultInfo.serialize()

    private val viewBinding: FragmentGameOverBinding by viewBinding(FragmentGameOverBinding::bind)

    /**
     * The first access calls requireArguments, and the !! in readGameOver throws if the parcelable
     * is missing, so the fragment must be created through newInstance.
     */
    private val gameOver: OtherGameOver by lazy { requireArguments().readGameOver() }

    /**
     * getBoolean returns false when the key is absent.
     */
    private val isFromHome: Boolean by lazy { requireArguments().readIsFromHome() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            // Both the normal and the reversed buttons get the listener because remote config
            // decides which bar is visible, and onClick handles each pair the same way.
            btnClose.setOnClickListener(this@OtherGameOverFragment)
            btnCloseReverse.setOnClickListener(this@OtherGameOverFragment)

            btnPlayAgain.setOnClickListener(this@OtherGameOverFragment)
            btnPlayAgainReverse.setOnClickListener(this@OtherGameOverFragment)
        }

        with(viewBinding) {
            bindGameOver()
        }
    }

    /**
     * The divider and the answers block are never shown together: one is hidden whenever the other
     * is visible.
     */
    private fun showAnswers(show: Boolean) {
        with(viewBinding.scoreLayout.divider) {
            isVisible = !show
        }
        with(viewBinding.scoreLayout.answers) {
            isVisible = show
        }
    }

    private fun FragmentGameOverBinding.bindGameOver() {

        // Only one of the two button bars is visible; the other is GONE, so it takes no space.
        if (RemoteConfigValues.isWeldaTiaGameOverScreenButtonsReverse) {
            buttonsBarReverse.visibility = View.VISIBLE
            buttonsBar.visibility = View.GONE
        } else {
            buttonsBarReverse.visibility = View.GONE
            buttonsBar.visibility = View.VISIBLE
        }

        scoreLayout.answers.setBorderedBackground(
            radius = com.aldatra.remoteconfig.R.dimen.m1,
            backgroungColor = android.R.color.transparent,
            borderWidth = com.aldatra.remoteconfig.R.dimen.m6,
            borderColor = R.color.statistics_item_border_color
        )

        when (gameOver.gameType) {
            OtherGameType.TABLE_OF_GROW -> {
                // The cast assumes that every TABLE_OF_GROW result is a TableOfGrowGameOverImpl. A
                // win shows a title string; otherwise the formatted time is shown.
                scoreLayout.tvScoreValue.text = (gameOver as TableOfGrowGameOverImpl).let {
                    if (it.won) getString(R.string.game_over_live_title)
                    else TableOfGrowTableSize.formatTime(it.timeMillis)
                }
            }

            else -> {
                scoreLayout.tvScoreValue.text = gameOver.timeMillis.toString()
                val answers = gameOver.answers
                if (answers != null) {
                    // With no player answer, the right answer's top margin is set to zero and the
                    // player row is hidden. Reassigning layoutParams makes the view apply the
                    // changed margin.
                    if (answers.playerAnswerText.isEmpty()) {
                        (scoreLayout.rightAnswer.layoutParams as LinearLayout.LayoutParams).topMargin =
                            0
                        scoreLayout.rightAnswer.layoutParams = scoreLayout.rightAnswer.layoutParams
                        scoreLayout.playerAnswers.isVisible = false
                    } else {
                        scoreLayout.tvPlayerAnswer.text = answers.playerAnswerText
                        scoreLayout.playerAnswers.isVisible = true
                    }
                    scoreLayout.tvRightAnswer.text = answers.rightAnswerText
                    showAnswers(true)
                } else {
                    showAnswers(false)
                }
            }
        }

        // Child 1 of the switcher (and its animations) is used for a completed game
        val completedChildIndex = when (gameOver.gameType) {
            OtherGameType.TABLE_OF_GROW -> {
                if (gameOver.isCompleted && !(gameOver as TableOfGrowGameOverImpl).won) 1 else 0
            }

            else -> {
                if (gameOver.isCompleted) 1 else 0
            }
        }

        scoreLayout.viewSwitcher.displayedChild = completedChildIndex
        // The animation is picked at random on each bind: one of two for child 0, one of three for
        // child 1.
        gameOverAnimation.setAnimation(
            if (completedChildIndex == 0) listOf(
                R.raw.win_level_3,
                R.raw.win_level_7
            ).random()
            else listOf(
                R.raw.win_level_1,
                R.raw.win_level_4,
                R.raw.win_level_6
            ).random()
        )
    }

    override fun onClick(view: View) {
        // The game title is used as the name in both analytics events.
        val eventName = gameOver.title
        when (view.id) {
            R.id.btnClose, R.id.btnCloseReverse -> {
                logAnalyticsEvent(GameEvent.OtherGameMenu(eventName).serialize())
                // Close hands the activity to showResult, while play again calls finishGame with
                // the isFromHome flag.
                gameOver.showResult(requireActivity())
            }

            R.id.btnPlayAgain, R.id.btnPlayAgainReverse -> {
                logAnalyticsEvent(GameEvent.OtherGameRestart(eventName).serialize())
                gameOver.finishGame(requireActivity(), isFromHome)
            }
        }
    }

    companion object {
        private const val GAME_OVER_EXTRA = "game_over_extra"
        private const val IS_FROM_HOME = "is_from_home"

        /**
         * Stores the result and the flag under the same keys that readGameOver and readIsFromHome
         * read back.
         */
        fun newInstance(
            gameOverData: OtherGameOver,
            isFromHome: Boolean
        ): OtherGameOverFragment {
            return OtherGameOverFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(GAME_OVER_EXTRA, gameOverData)
                    putBoolean(IS_FROM_HOME, isFromHome)
                }
            }
        }

        private fun Bundle.readGameOver(): OtherGameOver {
            return getParcelable<OtherGameOver>(GAME_OVER_EXTRA)!!
        }

        private fun Bundle.readIsFromHome(): Boolean {
            return getBoolean(IS_FROM_HOME)
        }

        /**
         * The factory gets the application context cast to Application rather than the fragment's
         * own context.
         */
        private fun OtherGameOverFragment.createViewModelFactory(): ViewModelProvider.Factory {
            return QuickGameViewModel.QuickGameViewModelFactory(
                requireContext().applicationContext as Application
            )
        }
    }
}
