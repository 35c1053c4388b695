/*
 * Plays one level of a JS game: it borrows the host activity's web view, forwards the page's
 * events to GamePlayViewModel and renders the view model's state into labels, buttons and
 * tooltips. onViewCreated runs in a fixed order: the web view is attached and handed to the view
 * model, observers and click listeners are set, rewarded ads are prepared when ads are on, and the
 * level is loaded last. One-shot events arrive wrapped in Event2 and go through observeEvent.
 * onDestroyView detaches the web view from this layout's container.
 */
package de.dralelia.multiplication.table.ui.galrono.gameplay

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.navArgs
import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import app.analytics3.AnalyticsHolder
import app.common.AppUtils
import app.injection.GamePlayFragmentArgs
import app.injection2.GameWebView
import app.ui.Event2
import app.ui.IntentHelper
import app.ui2.observeNavigationCommands
import com.aldatra.ads.rewarded.ironsource.collectIn
import com.aldatra.apps.multiplication.table.times.premium.R
import com.unity3d.mediation.rewarded.LevelPlayReward
import de.dralelia.multiplication.table.ads.IronSourceInitManager
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.config.SkipButtonState
import de.dralelia.multiplication.table.ui.galrono.GalroNoHostActivity
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadManager
import javax.inject.Inject

/**
 * Plays one JS level in the host's web view. The page reports through the bridge of
 * [GameWebView]; hints and skips go through rewarded videos when ads are on.
 */
class GamePlayFragment : Hilt_GamePlayFragment(R.layout.fragment_game_play) {

    @Inject
    lateinit var questionDownloadManager: QuestionDownloadManager

    @Inject
    lateinit var ironSourceInitManager: IronSourceInitManager

    private val navArgs: GamePlayFragmentArgs by navArgs()

    /**
     * The factory lambda runs on the first access to viewModel and needs the activity and
     * navigation arguments; the repository is the cached per-game instance from getInstance.
     */
    override val viewModel: GamePlayViewModel by viewModels {
        val application = requireActivity().application
        GamePlayViewModel.GamePlayViewModelFactory(
            application,
            GamePlayManager(DataSourceRepository.getInstance(application, navArgs.jsGame)),
            navArgs.jsGame,
            navArgs.gameLevel,
            questionDownloadManager
        )
    }

    /**
     * Null until createRewardedAd runs, which happens only when ads are enabled; the ?. calls
     * below then show or load nothing.
     */
    private var rewardedAd: RewardedAdManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web view lives in the host, so the page survives moving between levels.
        val host = requireActivity() as GalroNoHostActivity
        // Reuses the host's web view when it has one; otherwise creates and configures one and
        // stores it on the host, so later fragments in the same host skip configure.
        val gameWebView = host.callback ?: GameWebView(host).also {
            it.configure()
            host.callback = it
        }
        gameWebView.attachTo(ViewCompat.requireViewById<FrameLayout>(view, R.id.gameContainer))
        // Registered on the view lifecycle, so the web view follows this fragment's view rather
        // than the fragment itself.
        viewLifecycleOwner.lifecycle.addObserver(gameWebView)
        // Set before loadLevel runs, and read back in onDestroyView to detach from the container.
        viewModel.webViewHolder = gameWebView

        observeWebView(gameWebView)
        observeViewModel(view)
        setupButtons(view)
        if (AppUtils.isAdsEnabled) {
            ironSourceInitManager.initIronSource()
            createRewardedAd()
        }

        val level = navArgs.gameLevel
        // Runs after every observer and listener has been registered.
        viewModel.loadLevel(level, level.isFromAssets, level.url)
    }

    override fun onResume() {
        super.onResume()
        // start is called only when no network is available; with a network, resume does nothing
        // here.
        if (!IntentHelper.isNetworkAvailable(requireContext())) {
            viewModel.start()
        }
    }

    override fun onDestroyView() {
        // Detaches the shared web view from this layout's container, so the view being destroyed
        // no longer holds it.
        viewModel.webViewHolder.detachFrom(ViewCompat.requireViewById(requireView(), R.id.gameContainer))
        super.onDestroyView()
    }

    private fun observeWebView(gameWebView: GameWebView) {
        observeEvent(gameWebView.questionCompleteLiveData) { viewModel.onQuestionCompleted() }
        observeEvent(gameWebView.wrongClickLiveData) { viewModel.onWrongClick() }
        observeEvent(gameWebView.differenceClickLiveData) { viewModel.onDifferenceClicked() }
        observeEvent(gameWebView.progressLiveData) { viewModel.onProgressChanged(it) }
        // Opposite direction: URLs requested by the view model are loaded into the web view.
        observeEvent(viewModel.loadUrlEvent) { gameWebView.webView.loadUrl(it) }
    }

    private fun observeViewModel(view: View) {
        observeNavigationCommands(viewModel.navigationEvents)
        val btnHint = ViewCompat.requireViewById<Button>(view, R.id.btnHint)
        val btnSkip = ViewCompat.requireViewById<Button>(view, R.id.btnSkip)
        val hintTooltip = ViewCompat.requireViewById<TextView>(view, R.id.tvHintTooltip)
        val skipTooltip = ViewCompat.requireViewById<TextView>(view, R.id.tvSkipTooltip)
        val owner = viewLifecycleOwner

        viewModel.levelTitle.observe(owner) { ViewCompat.requireViewById<TextView>(view, R.id.tvTitle).text = it }
        viewModel.hintText.observe(owner) { ViewCompat.requireViewById<TextView>(view, R.id.tvHintCount).text = it }
        viewModel.isProgressFrameVisible.observe(owner) { ViewCompat.requireViewById<View>(view, R.id.progressFrame).isVisible = it }
        viewModel.isProgressVisible.observe(owner) { ViewCompat.requireViewById<ProgressBar>(view, R.id.progressBar).isVisible = it }
        viewModel.loadingRequested.observe(owner) { ViewCompat.requireViewById<View>(view, R.id.btnReload).isVisible = it }
        // When the view model flags the button, it is drawn at DIMMED alpha (0.5); otherwise fully
        // opaque.
        viewModel.btnHintNeedAlphaFlow.observe(owner) { btnHint.alpha = if (it) DIMMED else 1f }
        viewModel.btnSkipLevelNeedAlphaFlow.observe(owner) { btnSkip.alpha = if (it) DIMMED else 1f }
        viewModel.hintAnimationActive.observe(owner) { btnHint.isActivated = it }
        viewModel.hintTooltipText.observe(owner) { hintTooltip.text = it }
        viewModel.hintTooltipVisible.observe(owner) { hintTooltip.isVisible = it }
        viewModel.skipLevelTooltipText.observe(owner) { skipTooltip.text = it }
        viewModel.skipLevelTooltipVisible.observe(owner) { skipTooltip.isVisible = it }
        // A completed level reported by the view model goes to onQuestionCompleted, the same
        // handler as the page's question-complete event.
        observeEvent(viewModel.levelCompleted) { viewModel.onQuestionCompleted() }
        observeEvent(viewModel.rewardedHintEvent) { rewardedAd?.showAd(requireActivity(), it) }
        observeEvent(viewModel.showRewardedVideo) { rewardedAd?.loadAd() }
        // Set once from remote config while observers are set up; the skip button is hidden only
        // for the DISABLED state.
        btnSkip.isVisible = RemoteConfigValues.gamePlaySkipButtonState != SkipButtonState.DISABLED
    }

    private fun setupButtons(view: View) {
        ViewCompat.requireViewById<View>(view, R.id.btnHint).setOnClickListener { viewModel.onHintClick() }
        ViewCompat.requireViewById<View>(view, R.id.btnSkip).setOnClickListener { viewModel.onSkipLevelClick() }
        ViewCompat.requireViewById<View>(view, R.id.btnLevels).setOnClickListener { viewModel.onRetryClicked() }
        // btnReload is shown only while loadingRequested is true, as observed above.
        ViewCompat.requireViewById<View>(view, R.id.btnReload).setOnClickListener { viewModel.onContinueClicked(true) }
    }

    private fun createRewardedAd() {
        // Built with the application context; the listener is registered against
        // viewLifecycleOwner and forwards availability changes and earned rewards to the view
        // model.
        rewardedAd = RewardedAdManager.getOrCreate(
            requireContext().applicationContext as Application,
            getString(R.string.ad_unit_id_rewarded),
            AnalyticsHolder.analytic
        ).also {
            it.collectIn(viewLifecycleOwner, object : RewardedAdListener {
                override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
                    viewModel.onRewardedVideoAvailabilityChanged(isAvailable)
                }

                override fun onRewardEarned(reward: LevelPlayReward) {
                    viewModel.onRewardedVideoAdRewarded(reward)
                }
            })
        }
    }

    private fun <T> observeEvent(liveData: LiveData<Event2<T>>, block: (T) -> Unit) {
        // block runs only for content getContentIfNotHandled returns; a null result skips it.
        liveData.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(block) }
    }

    private companion object {
        const val DIMMED = 0.5f
    }
}
