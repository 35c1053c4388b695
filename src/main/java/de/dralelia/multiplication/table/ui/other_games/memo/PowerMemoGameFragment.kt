/*
 * Runs a memory-grid game screen. It watches the view model's screen state and one-shot events,
 * and it turns each state into board locking, cell reveals, countdown control and score text.
 * Losing a life plays an animation first. After that it may offer a rewarded-video dialog or
 * continue play. Rewarded ads are created only once the ad SDK reports that it is initialized.
 * Their availability and rewards go back to the view model, which also receives the board taps and
 * the timer, hint and back-press callbacks.
 */
package de.dralelia.multiplication.table.ui.other_games.memo

import android.animation.Animator
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import analytics.ActionEvent
import analytics.AnalyticsScreen
import com.aldatra.ads.rewarded.ironsource.collectIn
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.utils.extensions.EventResumedObserver
import com.unity3d.mediation.rewarded.LevelPlayReward
import de.dralelia.multiplication.table.config.RemoteConfigValues
import dagger.hilt.android.AndroidEntryPoint
import de.dralelia.multiplication.table.ads.IronSourceInitManager
import de.dralelia.multiplication.table.ui.other_games.core.OtherGameOverActivity
import de.dralelia.multiplication.table.ui.other_games.core.dialog.DialogGetLife
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoInitialStateGame
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoUIState
import de.dralelia.multiplication.table.ui.other_games.memo.view.PowerMemoView
import gamecallbacks.GameScreenCallbacks
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import memo.game.MemoGame
import memo.game.PowerMemoUI as PowerMemoScreenState
import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import app.analytics3.AnalyticsHolder

@AndroidEntryPoint
class PowerMemoGameFragment : HiltPowerMemoGameFragment(), GameScreenCallbacks {

    /**
     * Its initializedLiveData decides in onViewCreated whether the rewarded ad can be created now
     * or whether initialization must be started first.
     */
    @Inject
    lateinit var ironSourceInitManager: IronSourceInitManager

    override val contentLayoutId: Int = R.layout.fragment_power_memo

    /**
     * Rebuilt on every read from the POWER_MEMO game key.
     */
    override val analyticsEvent: AnalyticsEvent
        get() = AnalyticsScreen.OtherGamePlayScreen(OtherGameType.POWER_MEMO.gameKey).serialize()

    /**
     * Read on first use from the arguments that newInstance sets. requireArguments throws if the
     * fragment was created without arguments.
     */
    private val isFromHome by lazy {
        requireArguments().getBoolean("is_from_home")
    }

    /**
     * Both views are looked up in onCreateView and stay null before that, so every use goes
     * through a safe call.
     */
    private var scoreView: TextView? = null
    private var memoView: PowerMemoView? = null

    /**
     * Holds the pending 1.5 s advance started by showRightAnswer, so that onPause can cancel it.
     */
    private var delayJob: Job? = null

    /**
     * Stays null until the SDK is initialized, and while it is null isRewardedAdReady is false.
     */
    private var rewardedAd: RewardedAdManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class inflates the root from contentLayoutId, and the two views are found
        // inside it.
        val root = super.onCreateView(inflater, container, savedInstanceState)

        scoreView = root.findViewById(R.id.tvCurrentScore)
        memoView = root.findViewById(R.id.powerMemoView)

        return root
    }

    override fun onPause() {
        super.onPause()

        // Stops a pending next(true) so the round does not advance while paused. Nothing here
        // launches it again on resume.
        delayJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // The checks run in a fixed order. A failed round is continued first, a saved state causes
        // a fresh restart second, and only otherwise is a restore considered.
        if (PowerMemoUIState.isFailed(viewModel.screenState.value?.uiState)) {
            viewModel.continueGame()
            return
        }
        if (viewModel.hasSavedState()) {
            // The hint flag is cleared before restarting, so a hint requested earlier does not
            // carry over into the new game.
            viewModel.setHintRequested(false)
            viewModel.restartGame()
            return
        }

        restoreGameIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When initialized is true, the ad is created. Otherwise initialization starts with a
        // 30_000L argument, and a later true emission creates the ad.
        ironSourceInitManager.initializedLiveData.observe(viewLifecycleOwner) { isInitialized ->
            if (isInitialized) {
                createRewardedAd()
                return@observe
            }
            ironSourceInitManager.initIronSource(30_000L)
        }

        // Each event is consumed once. Its Boolean decides whether the extra-life dialog may
        // follow the life animation.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { isNeedToShowDialog ->
                playLifeLeave(isNeedToShowDialog)
            }
        }

        // A life-restored event, consumed once, restores the game.
        viewModel.getLifeRestoredEventLiveData().observe(viewLifecycleOwner, EventResumedObserver(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                viewModel.restoreGame()
            }
        })

        viewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            handleStateChange(screenState)
        }

        viewModel.finishGameLiveData.observe(viewLifecycleOwner) {
            // The score is consumed once. The session-completed event is logged before the
            // game-over activity opens, and isFromHome is passed through as isAllowHome.
            it?.contentIfNotHandled?.let { score ->
                logEvent(ActionEvent.SessionCompleted(OtherGameType.POWER_MEMO.gameKey).serialize())
                OtherGameOverActivity.start(
                    context = requireContext(),
                    gameOver = score,
                    isAllowHome = isFromHome,
                )
            }
        }

        viewModel.roundCompletedEvent.observe(viewLifecycleOwner, EventResumedObserver(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                // Each completed round raises the shown count by one. Then the correct cells are
                // revealed and the next board is scheduled. For example, a count of 3 becomes 4
                // and the label shows "4".
                currentRound = currentRound.inc()
                updateRound()
                showRightAnswer()
            }
        })

        viewModel.getRewardEventLiveData().observe(viewLifecycleOwner, EventResumedObserver(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                viewModel.continueGame()
            }
        })

        // The game argument is ignored, and only the row and column reach the view model.
        memoView?.onCellClickedListener = { game, row, col ->
            onCellClicked(row, col)
        }
    }

    private fun handleStateChange(state: PowerMemoScreenState?) {
        // Null states are ignored without rendering.
        state ?: return
        renderState(state)
    }

    private fun onCellClicked(row: Int, col: Int) {
        viewModel.touchCurs(row, col)
    }

    private fun createRewardedAd() {
        // The manager is fetched or created with the application context, the placement string and
        // the shared analytics holder. The listener is bound to the view lifecycle and forwards
        // availability and rewards to the view model.
        val app = requireContext().applicationContext as Application
        val placement = getString(R.string.ad_unit_id_rewarded)
        val analytics = AnalyticsHolder.analytic
        rewardedAd = RewardedAdManager.getOrCreate(app, placement, analytics).also {
            it.collectIn(viewLifecycleOwner, object : RewardedAdListener {
                override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
                    viewModel.onRewardedVideoAvailabilityChanged(isAvailable)
                }

                override fun onRewardEarned(reward: LevelPlayReward) {
                    viewModel.onRewardReceived(reward)
                }
            })
        }
    }

    private fun restoreGameIfNeeded() {
        // No state yet: the first round has not been shown, so it starts here.
        if (viewModel.screenState.value == null) {
            // With no state yet, the first board is started here.
            viewModel.restartGame()
        } else if (PowerMemoUIState.needsRestore(viewModel.screenState.value?.uiState)) {
            // An existing state is restored only when needsRestore says so, and is otherwise left
            // untouched.
            viewModel.restoreGame()
        }
    }

    private fun playLifeLeave(isNeedToShowDialog: Boolean) {
        // Does nothing when binding is null.
        binding?.lifeAnimation?.apply {
            visibility = View.VISIBLE
            setAnimation(R.raw.life_leave)
            // Plays the life-leave animation once.
            repeatCount = 0
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Dropped first: hideLifeAnimation cancels the animation, which ends it again.
                    removeAnimatorListener(this)
                    // The animation can end after the fragment is detached, and then nothing else
                    // runs.
                    if (!isAdded) return
                    hideLifeAnimation()
                    if (isNeedToShowDialog) {
                        // Offer an extra life for a rewarded video only when it is enabled and loaded
                        if (RemoteConfigValues.isWeldaTiaLivesEnabled && isRewardedAdReady) {
                            DialogGetLife.newInstance().show(childFragmentManager, "DialogGetLive")
                            // Play stays paused while the dialog is showing.
                            viewModel.setPaused2(true)
                        } else {
                            // Without an enabled and ready ad, play continues at once and no extra
                            // life is offered.
                            viewModel.continueGame()
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            playAnimation()
        }
    }

    override fun showRightAnswer() {
        memoView?.revealCorrectCells()
        // Stored so that onPause can cancel it. After 1500 ms the view model moves to the next
        // board.
        delayJob = lifecycleScope.launch {
            delay(1500)
            viewModel.next(true)
        }
    }

    private fun renderState(screenState: PowerMemoScreenState) {
        // Only SOLVING unlocks the board and starts the countdown, and every other state locks it.
        // Hint availability is refreshed after every state.
        when (screenState.uiState) {
            PowerMemoUIState.APPEARING -> {
                // A new board resets the timer and the life animation, loads the board info and
                // score, locks the board and replays the layout animation.
                stopCountdown()
                resetTimeProgress()
                hideLifeAnimation()
                memoView?.info = screenState.game.info
                updateScore(screenState.game)
                memoView?.isLocked = true
                memoView?.restartLayoutAnimation()
            }
            PowerMemoUIState.MEMORIZING -> {
                memoView?.isLocked = true
                memoView?.revealCorrectCells()
            }
            PowerMemoUIState.PREPARING -> {
                memoView?.isLocked = true
                memoView?.closeOpenedCells()
            }
            PowerMemoUIState.SOLVING -> {
                memoView?.isLocked = false
                startCountdown()
            }
            PowerMemoUIState.FAILED -> {
                memoView?.isLocked = true
                memoView?.revealCorrectCells()
                stopCountdown()
            }
            PowerMemoUIState.COMPLETED -> {
                memoView?.isLocked = true
                stopCountdown()
            }
            PowerMemoUIState.GAME_OVER -> {
                memoView?.isLocked = true
                showGameOverScreen()
            }
        }
        setSolvingMode(isCurrentlySolving = PowerMemoUIState.isSolving(screenState.uiState))
    }

    private fun updateScore(game: MemoGame) {
        // currentRound is overwritten from the game's progress, so the increment done on round
        // completion is replaced when the next board appears.
        val score = game.getProgress()
        currentRound = score
        scoreView?.text = score.toString()
    }

    private fun hideLifeAnimation() {
        // The view is hidden, then cancelled and reset so the next play starts clean.
        binding?.lifeAnimation?.apply {
            visibility = View.GONE
            cancelAnimation()
            animation?.reset()
        }
    }

    override val isRewardedAdReady: Boolean
        get() = rewardedAd?.isReady == true

    private fun showRewardedAd(placement: String) {
        if (isRewardedAdReady) {
            rewardedAd?.showAd(requireActivity(), placement)
        } else {
            // With no ad ready, the user sees an error, play continues without a reward and a new
            // load is requested.
            Toast.makeText(
                requireContext(),
                R.string.message_error_can_not_load_video,
                Toast.LENGTH_LONG
            ).show()
            viewModel.continueGame()
            rewardedAd?.loadAd()
        }
    }

    /**
     * Skip and Next advance in the same way, both through next(true).
     */
    override fun onSkipClicked() {
        viewModel.next(true)
    }

    override fun onNextClicked() {
        viewModel.next(true)
    }

    override fun onLifeAdRequested() {
        showRewardedAd(getString(R.string.rewarded_other_games_life))
    }

    override fun onGameOver(score: Int) {
        showGameOverScreen()
    }

    override fun onHintAdRequested() {
        // The hint flag is set before the ad is shown, and rewardClaimed is reset after the show
        // call returns.
        viewModel.setHintRequested(true)
        showRewardedAd(getString(R.string.rewarded_other_games_hint))
        viewModel.rewardClaimed = false
    }

    override fun handleBackPress(): Boolean {
        val view = memoView
        // The press is consumed only when the board is unlocked, which renderState does only in
        // SOLVING. The board is then locked and the timer reset and stopped.
        if (view != null && !view.isLocked) {
            memoView?.isLocked = true
            resetTimeProgress()
            stopCountdown()
            return true
        }
        return false
    }

    /** Rounds shown as reached; a hint counts its round before the next board appears. */
    private var currentRound = 0

    private fun updateRound() {
        // Shows currentRound as it stands, without reading the game.
        scoreView?.text = currentRound.toString()
    }

    /** Hints can be taken only while the board is being solved. */
    private fun setSolvingMode(isCurrentlySolving: Boolean) {
        updateHintButton(isCurrentlySolving)
    }

    private fun showGameOverScreen() {
        // Opens no screen itself and only calls finishGame on the view model.
        viewModel.finishGame()
    }

    override fun onGiveUp(delayMillis: Int) {
        // delayMillis is ignored, so giving up finishes at once.
        showGameOverScreen()
    }

    override fun onCountdownFinished() {
        // The view model decides what a timeout means.
        viewModel.onTimeIsUp()
    }

    override fun isVideoAvailable(): Boolean = isRewardedAdReady

    override fun useVideoHint() {
        onHintAdRequested()
    }

    /**
     * A hint is allowed only while the current state counts as solving. A null state is passed to
     * isSolving as it is.
     */
    override fun canUseHint(): Boolean = PowerMemoUIState.isSolving(viewModel.screenState.value?.uiState)

    override fun clearHintState() {
        // Clearing the hint state is handled by the view model's useHint.
        viewModel.useHint()
    }

    companion object {
        fun newInstance(
            complexity: PowerMemoInitialStateGame,
            isFromHome: Boolean
        ): PowerMemoGameFragment {
            return PowerMemoGameFragment().apply {
                // is_from_home is read back by isFromHome, and the complexity travels under
                // extra_complexity.
                arguments = bundleOf(
                    "extra_complexity" to complexity,
                    "is_from_home" to isFromHome,
                )
            }
        }
    }
}
