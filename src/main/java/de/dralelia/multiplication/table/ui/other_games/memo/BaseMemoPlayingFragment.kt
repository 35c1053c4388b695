/*
 * Runs the shared playing screen for the memo game. It wraps a subclass-supplied content layout in
 * a common frame, then drives a per-round countdown, an auto-skip timer, the hint button and a
 * lives list around it. Subclasses call startCountdown, stopCountdown, resetTimeProgress and
 * startSkipCountdown, and override onCountdownFinished and onSkip to react. Both timers are
 * runnables on one main-thread Handler, so each is removed before it is posted again. The binding
 * exists only between onViewCreated and onDestroyView, so every UI step reaches views through a
 * null-checked binding.
 */
package de.dralelia.multiplication.table.ui.other_games.memo

import android.animation.ObjectAnimator
import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import analytics.GameEvent
import app.weldatia.OtherGameLookup
import app.common.AppUtils
import app.common.ExitConfirmCallback
import app.ui.AnimationUtils2
import app.ui.binding2.GameLayoutBinding
import app.ui.list.OtherGameLifeAdapter
import app.ui.rewarded.BaseAnalyticsFragment
import app.ui.rewarded.TooltipViewFactory
import com.aldatra.apps.multiplication.table.times.premium.R
import core.adapter.submitAdapterItems
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.config.SkipButtonState
import de.dralelia.multiplication.table.ui.other_games.core.HintStorage
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.memo.generator.PowerMemoComplexity
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoInitialStateGame
import tooltip.TooltipHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseMemoPlayingFragment() :
    BaseAnalyticsFragment() {

    /**
     * Assigned in onViewCreated and swapped onto the time bar by showTimeFinished once the
     * countdown reaches zero.
     */
    private lateinit var progressFinishedBackground: Drawable
    private val gameStorage by lazy { HintStorage.get(requireContext()) }
    /**
     * Counts hints taken in free mode for this fragment instance. It is compared against the
     * remote per-game limit by the hint click handlers, updateHintButton and updateHintView.
     */
    protected var hintsUsed = 0
    protected var binding: GameLayoutBinding? = null
        private set

    abstract val contentLayoutId: Int

    private var remainingSeconds = 0
    private var tooltipJob: Job? = null
    private val tooltipView by lazy { TooltipViewFactory.createLargeTooltipView(requireContext()) }

    private val skipButtonState = RemoteConfigValues.gamePlaySkipButtonState
    /**
     * Round length in seconds. It serves both as the tick count for countdownTask and, multiplied
     * by 1000, as the time bar's animation duration.
     */
    private val initialSeconds = OtherGameLookup.getRequiredLevel(OtherGameType.POWER_MEMO)
    /**
     * Used both as the skip progress animation length and as the auto-skip delay, so the two
     * finish together (3000 ms by default).
     */
    open val hintDelay: Long = 1000L * 3

    private val handler = Handler(Looper.getMainLooper())
    abstract fun isVideoAvailable(): Boolean
    abstract fun useVideoHint()

    abstract fun clearHintState()
    abstract fun canUseHint(): Boolean

    private val livesAdapter by lazy { OtherGameLifeAdapter() }

    /**
     * Reads the starting state from the "extra_complexity" argument. Without it, the game falls
     * back to a 3x3 grid with 3 cells and 2 lives.
     */
    val viewModel: PowerMemoViewModel by viewModels {
        val difficulty =
            arguments?.getParcelable<PowerMemoInitialStateGame>("extra_complexity")
                ?: PowerMemoInitialStateGame(
                    complexity = PowerMemoComplexity(
                        rows = 3,
                        columns = 3,
                        cells = 3,
                        lives = 2
                    )
                )

        PowerMemoViewModel.Factory(requireContext().applicationContext as Application, difficulty)
    }

    /**
     * Each tick subtracts one second and shows the new value. At zero or below it shows the
     * finished state and calls onCountdownFinished; otherwise it re-posts itself one second later.
     * For example, with initialSeconds 5, the fifth tick shows 0 and ends the chain.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            remainingSeconds--
            binding?.tvTimer?.text = remainingSeconds.toString()

            if (remainingSeconds <= 0) {
                showTimeFinished()
                onCountdownFinished()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Fires onSkip when hintDelay passes without a manual skip.
     */
    private val skipTimeoutTask = Runnable {
        onSkip()
    }

    init {
        remainingSeconds = initialSeconds
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = GameLayoutBinding.bind(view)
        // The hint button starts disabled and dimmed until a subclass enables it.
        updateHintButton(false)
        // The !! throws if the drawable cannot be loaded.
        progressFinishedBackground =
            ContextCompat.getDrawable(requireContext(), R.drawable.background_button_default_shape)!!

        view.findViewById<RecyclerView>(R.id.rvLives).apply {
            // With no item animator, lives updates redraw without change animations.
            itemAnimator = null
            adapter = livesAdapter
            visibility =
                if (RemoteConfigValues.isWeldaTiaLivesEnabled) VISIBLE else GONE
        }

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.getLivesState().observe(viewLifecycleOwner) { lives ->
            binding?.rvLives?.submitAdapterItems(lives)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.base_other_games_playing, container, false)
        val baseContainer = rootView.findViewById<ViewGroup>(R.id.base_container)
        // The subclass content is attached into base_container, so contentLayoutId must be usable
        // before onCreateView runs.
        inflater.inflate(contentLayoutId, baseContainer, true)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, pending ticks and tooltip coroutines skip their UI work.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        binding?.run {
            // The ready flag lives in the view model, so the hint zone fades in only once per view
            // model, not on every resume.
            if (!viewModel.isReady()) {
                AnimationUtils2.fadeIn(hintsZone, 1500, null)
                viewModel.setReady(true)
            }
        }

    }

    /**
     * In free mode the per-game limit is enforced, and a slot is counted before canUseHint is
     * checked. In ads mode a hint is taken from the shared storage instead. Both paths disable the
     * button, clear hint state and refresh the hint view.
     */
    private fun onHintClicked(isFreeMode: Boolean, view: View) {
        logGameStart()
        if (isFreeMode) {
            if (hintsUsed >= RemoteConfigValues.weldaTiaHintsAllowedAttemptsPerGame) {
                showTooltip(R.string.other_games_hint_limited_use)
                return
            }
            hintsUsed++

            // use a hint
            if (canUseHint()) {
                updateHintButton(false)
                clearHintState()
                updateHintView()
            }
        } else {
            // use a hint
            if (canUseHint()) {
                updateHintButton(false)
                clearHintState()
                gameStorage.useHint()
                updateHintView()
            }
        }
    }

    /**
     * A video hint is offered only while under the per-game limit and when a video is available;
     * otherwise a tooltip explains why not.
     */
    private fun onVideoHintClicked(view: View) {
        logGameStart()
        if (hintsUsed < RemoteConfigValues.weldaTiaHintsAllowedAttemptsPerGame) {
            if (isVideoAvailable()) {
                if (canUseHint()) {
                    useVideoHint()
                }
            } else {
                showTooltip(R.string.tooltip_no_video)
            }
        } else {
            showTooltip(R.string.other_games_hint_limited_use)
        }
    }

    /**
     * Reaching the limit exactly forces 0.4 alpha even when enabled is true, while
     * btnHint.isEnabled still follows enabled. For example, with a limit of 3 and hintsUsed 3, the
     * button looks dimmed but stays clickable.
     */
    protected fun updateHintButton(enabled: Boolean) {
        binding?.let { safeBinding ->
            safeBinding.hintsZone.alpha = when {
                hintsUsed == RemoteConfigValues.weldaTiaHintsAllowedAttemptsPerGame -> 0.4f
                enabled -> 1.0f
                else -> 0.4f
            }
            safeBinding.btnHint.isEnabled = enabled
        }
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the hint count and click handler each time the fragment starts, picking up
        // changes to stored hints.
        updateHintView()
    }

    override fun onStop() {
        super.onStop()
        // Nothing here restarts the countdown; a subclass must call startCountdown again.
        stopCountdown()
    }

    private fun logGameStart() {
        logEvent(
            GameEvent.ClickGameHint("power_memo")
                .serialize()
        )
    }

    open fun onCountdownFinished() {
        // to override
    }

    private fun onSkipClicked(view: View) {
        logEvent(GameEvent.Skip(OtherGameType.POWER_MEMO.gameKey).serialize())
        // Removing the pending auto-skip keeps onSkip from running a second time.
        handler.removeCallbacks(skipTimeoutTask)
        onSkip()
    }

    open fun onSkip() {
        //to override
    }
    /**
     * The progress visuals appear only for SMALL and DEFAULT, with the bar animating from 1 to max
     * over hintDelay. The auto-skip timeout is posted for every state, including ones with no
     * visible skip control.
     */
    protected fun startSkipCountdown() {
        if (skipButtonState == SkipButtonState.SMALL
            || skipButtonState == SkipButtonState.DEFAULT
        ) {
            binding?.let { safeBinding ->
                safeBinding.progressContainer.visibility = VISIBLE

                val progressAnim = ObjectAnimator.ofInt(
                    safeBinding.progressBar,
                    "progress",
                    1,
                    safeBinding.progressBar.max
                ).apply {
                    duration = hintDelay
                }
                progressAnim.start()

                when (skipButtonState) {
                    SkipButtonState.DEFAULT -> {
                        AnimationUtils2.startScalePulse(safeBinding.tvSkip, 1.2f, 310)
                    }

                    SkipButtonState.SMALL -> {
                        safeBinding.tvSkip.visibility = GONE
                        // SMALL hides the label and shrinks the tappable progress to 60%.
                        safeBinding.progressContainer.scaleX = 0.6f
                        safeBinding.progressContainer.scaleY = 0.6f
                    }

                    else -> {
                        //do nothing
                    }
                }

                safeBinding.progressContainer.setOnClickListener(this@BaseMemoPlayingFragment::onSkipClicked)
            }
        }

        // Set up auto-skip timeout
        handler.postDelayed(skipTimeoutTask, hintDelay)
    }

    /**
     * Cancelling the previous job drops its pending hide, so only the latest message's timer runs.
     * The tooltip is anchored to the hint button and hidden again after 1.5 s.
     */
    private fun showTooltip(messageResId: Int) {
        tooltipJob?.cancel()
        val job = SupervisorJob()
        lifecycleScope.launch(job) {
            binding?.let { safeBinding ->
                TooltipHelper.hide(safeBinding.contentRoot, tooltipView)
                TooltipHelper.show(
                    root = safeBinding.contentRoot,
                    view = tooltipView,
                    message = messageResId,
                    anchor = safeBinding.btnHint,
                    alignLeft = false,
                    showSubMsg = true
                )
                delay(1500)
                TooltipHelper.hide(safeBinding.contentRoot, tooltipView)
            }
        }
        tooltipJob = job
    }

    /**
     * Resets the counter and the bar's colour, and hides the finished label. Any queued tick is
     * removed before posting, so only one tick chain runs; the first tick lands one second later.
     */
    protected fun startCountdown() {
        remainingSeconds = initialSeconds
        binding?.run {
            timeProgress.setBackgroundResource(com.aldatra.apps.multiplication.table.times.premium.R.color.colorPrimary)
            tvTimeFinished.visibility = GONE
            tvTimer.text = initialSeconds.toString()
        }
        animateTimeProgress()

        handler.removeCallbacks(countdownTask)
        handler.postDelayed(countdownTask, 1000)
    }

    /**
     * Cancels the bar animation and the pending tick. remainingSeconds is left as is, but
     * startCountdown resets it anyway.
     */
    protected fun stopCountdown() {
        binding?.run {
            timeProgress.clearAnimation()
            timeProgress.animate().cancel()
        }

        handler.removeCallbacks(countdownTask)
    }

    /**
     * Resets the counter and shrinks the bar over 500 ms. Queued ticks are not cancelled here.
     */
    protected fun resetTimeProgress() {
        remainingSeconds = initialSeconds
        binding?.run {
            tvTimer.text = initialSeconds.toString()
            timeProgress.animate()
                .scaleX(0f)
                .setDuration(500)
                .start()
        }
    }

    /**
     * Handles three cases. With ads on and no stored hints, it shows the video icon, clears the
     * count and routes clicks to the video path. With ads off (free mode), it shows the limit
     * minus hintsUsed and hides the count at zero; for example, a limit of 3 with 1 used shows
     * "2". With ads on and stored hints, it shows the stored count.
     */
    protected fun updateHintView() {
        binding?.let { safeBinding ->
            val numberOfHints = gameStorage.getHints()
            val isAdsEnabled = AppUtils.isAdsEnabled
            val isFreeMode = !isAdsEnabled
            if (numberOfHints <= 0 && isAdsEnabled) {
                safeBinding.iconHint.visibility = View.VISIBLE
                safeBinding.tvHintCounts.text = ""
                safeBinding.btnHint.setOnClickListener(this::onVideoHintClicked)
            } else {
                safeBinding.iconHint.visibility = View.GONE
                if (!isAdsEnabled) {
                    val hintCount =
                        RemoteConfigValues.weldaTiaHintsAllowedAttemptsPerGame - hintsUsed
                    if (hintCount > 0) {
                        safeBinding.tvHintCounts.text = hintCount.toString()
                        safeBinding.tvHintCounts.visibility = VISIBLE
                    } else {
                        safeBinding.tvHintCounts.visibility = View.GONE
                    }
                } else {
                    safeBinding.tvHintCounts.text = numberOfHints.toString()
                }
                safeBinding.btnHint.setOnClickListener { onHintClicked(isFreeMode, it) }
            }
        }
    }

    /**
     * Marks time as up by showing the label and switching the bar to the finished background.
     */
    private fun showTimeFinished() {
        binding?.run {
            tvTimeFinished.visibility = VISIBLE
            timeProgress.clearAnimation()

            timeProgress.background = progressFinishedBackground
        }
    }

    /**
     * Grows the bar from zero to full width over initialSeconds seconds, keeping pace with the
     * tick chain.
     */
    private fun animateTimeProgress() {
        binding?.run {
            timeProgress.visibility = View.VISIBLE
            timeProgress.scaleX = 0f

            timeProgress.animate()
                .scaleX(1.0f)
                .setDuration(initialSeconds * 1000L)
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the remote flag is on, back presses first go through an exit confirmation tied to
        // this fragment's lifecycle.
        if (RemoteConfigValues.isGameplayExitIntentAlertEnabled) {
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                ExitConfirmCallback(requireActivity())
            )
        }
    }
}
