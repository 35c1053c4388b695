/*
 * Runs one game level inside a web view and drives the hint and skip-level buttons, tooltips,
 * progress overlays and navigation around it. loadLevel must be called first: it sets the current
 * level, which most other methods read through requireCurrentLevel, and it sends the level URL to
 * the view through loadUrlEvent. Rewarded-video availability, the hint count and level progress
 * from GamePlayManager, and remote-question download state are combined into LiveData that the
 * screen observes. Hint and skip clicks either show a tooltip or emit a placement name, and
 * onRewardedVideoAdRewarded later matches the reward name against those same placements to finish
 * the action.
 */
package de.dralelia.multiplication.table.ui.galrono.gameplay

import android.app.Application
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common.AppUtils
import app.injection2.GameWebView
import app.ui.Event2
import app.ui.IntentHelper
import app.viewmodel.SimpleNavigationViewModel
import analytics.ActionEvent
import analytics.AnalyticsScreen
import analytics.GameEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.unity3d.mediation.rewarded.LevelPlayReward
import de.dralelia.multiplication.table.TableApplication
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadManager
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.logging.Logger2
import sensor.OrientationSensor
import sensor.SensorLevels
import java.util.Locale

/**
 * The constructor's gameLevel is only used to set up progress visibility and the first core
 * analysis in init; the level actually shown is whatever loadLevel last stored in currentLevel.
 */
class GamePlayViewModel(
    application: Application,
    private val gamePlayManager: GamePlayManager,
    private val levelsManager: GalroNoLevelsManager,
    private val dataStore: DataSourceRepository,
    private val jsGame: JsGame,
    gameLevel: GameLevel,
    private val questionDownloadManager: QuestionDownloadManager,
) : SimpleNavigationViewModel(application) {

    /**
     * Must be assigned before loadLevel runs, because loadUrlIfChanged reads the web view's
     * originalUrl, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var webViewHolder: GameWebView
    /**
     * For example, a remote value of 3 gives a 3000 ms wait before the hint animation turns on.
     */
    private val animationDelay: Long = RemoteConfigValues.hintAnimationDelaySeconds * 1000L // seconds to milliseconds

    /**
     * Carries a placement name for both the hint and the skip-level button, so the reward that
     * comes back can be routed by name in onRewardedVideoAdRewarded.
     */
    val rewardedHintEvent = MutableLiveData<Event2<String>>()
    /**
     * Used both for real page URLs and for javascript: calls into the loaded page, such as
     * onSensorRightResult.
     */
    val loadUrlEvent = MutableLiveData<Event2<String>>()

    /**
     * Null until the first loadLevel call, and loadLevel is the only code that sets it.
     */
    private val currentLevel = MutableLiveData<GameLevel>()
    val levelTitle: LiveData<String> = currentLevel.map { level ->
        return@map application.getString(R.string.home_current_level_number, level.displayIndex)
    }

    val featureEnabled = MutableLiveData(AppUtils.isAdsEnabled)
    val showRewardedVideo = MutableLiveData<Event2<Unit>>()
    private val rewardedVideoAvailable = MutableLiveData(false)

    /**
     * Set to true when a URL load starts or a progress value below 100 is reported; reset to false
     * 400 ms after progress reaches 100.
     */
    private val progressRequested = MutableLiveData(false)

    val isRtl: Boolean by lazy { isRtlLayout() }
    val skipLevelTooltipText = MutableLiveData("")
    val hintTooltipText = MutableLiveData("")
    val skipLevelTooltipVisible = MutableLiveData(false)
    val hintTooltipVisible = MutableLiveData(false)
    val hintAnimationActive = MutableLiveData(false)
    private var skipLevelTooltipJob: Job? = null
    private var hintTooltipJob: Job? = null

    val levelCompleted = MutableLiveData<Event2<Unit>>()

    val loadingRequested = MutableLiveData(false)
    /**
     * Read once per view model, on first use, from remote config.
     */
    private val isHintsAllowed: Boolean by lazy { return@lazy RemoteConfigValues.isRemoteQuestionsEnabled }

    /**
     * With remote questions on and a level that is not bundled, the bar shows only while no reload
     * is requested, and then only while the page is loading, the core is not yet up to date, or
     * this level's name is missing from the downloaded set. For example: downloaded empty,
     * requested false, core up to date, not loading gives true. Otherwise it simply follows
     * progressRequested.
     */
    val isProgressVisible: LiveData<Boolean> = if (isHintsAllowed && !gameLevel.isFromAssets) {
        combine(
            dataStore.downloadedQuestionsFlow,
            progressRequested.asFlow(),
            questionDownloadManager.downloadState,
            loadingRequested.asFlow()
        ) { downloaded, requested, coreActualized, isLoading ->
            !isLoading && (requested || !coreActualized || !downloaded.contains(gameLevel.trackingLevelName))
        }.asLiveData()
    } else {
        progressRequested.map { it }
    }

    /**
     * Because isProgressVisible is false whenever loadingRequested is true, the isLoading term
     * keeps the frame visible during that state in the remote case.
     */
    val isProgressFrameVisible =
        loadingRequested.asFlow().combine(isProgressVisible.asFlow()) { isLoading, isProgress ->
            if (isHintsAllowed && !gameLevel.isFromAssets) {
                isLoading || isProgress
            } else {
                isProgress
            }
        }.asLiveData()

    /**
     * The cast throws ClassCastException if the application is not a TableApplication; the
     * placement names are compared to reward names by equality.
     */
    private val rewardedHintPlacement: String by lazy {
        return@lazy (application as TableApplication).getString(R.string.rewarded_brain_over_gameplay_hints)
    }
    private val rewardedSkipPlacement: String by lazy {
        return@lazy (application as TableApplication).getString(R.string.rewarded_brain_over_skip_level)
    }

    val questionDelay = currentLevel.map(::getDefaultQuestionDelay)

    /**
     * Finished when the level's tracking name is already in the progress set or ads are off;
     * otherwise Idle at zero hints and Running with the count. It calls requireCurrentLevel on
     * each emission, so it needs loadLevel to have run before the flows emit while the LiveData is
     * observed.
     */
    private val hintState: LiveData<GamePlayState> =
        gamePlayManager.getHintCountFlow().combine(gamePlayManager.getProgressFlow()) { hintCount, progress ->
            val isGameCompleted = progress.contains(requireCurrentLevel().trackingLevelName)
            return@combine if (isGameCompleted || !AppUtils.isAdsEnabled) {
                GamePlayState.Finished
            } else {
                if (hintCount == 0) GamePlayState.Idle else GamePlayState.Running(hintCount)
            }
        }.asLiveData()

    /**
     * Dims the hint button only when ads are on, config does not keep buttons active, no video is
     * loaded, and no free hints are left.
     */
    val btnHintNeedAlphaFlow: LiveData<Boolean> =
        rewardedVideoAvailable.asFlow().combine(hintState.asFlow()) { rewardedVideoAvailable, hintsState ->
            return@combine AppUtils.isAdsEnabled
                    && !RemoteConfigValues.isGameplayButtonsActiveWhenNoRewardedVideo
                    && !rewardedVideoAvailable
                    && hintsState is GamePlayState.Idle
        }.asLiveData()

    /**
     * flowOf emits the config value once, so a later change to it is not picked up by this view
     * model.
     */
    val btnSkipLevelNeedAlphaFlow: LiveData<Boolean> =
        rewardedVideoAvailable.asFlow().combine(flowOf(RemoteConfigValues.isGameplayButtonsActiveWhenNoRewardedVideo)) { rewardedVideoAvailable, buttonsActive ->
            return@combine AppUtils.isAdsEnabled
                    && !buttonsActive
                    && !rewardedVideoAvailable
        }.asLiveData()

    /**
     * Idle and Finished both count as unavailable, only Idle counts as loading, and text is shown
     * only for Running, as its remaining count.
     */
    val hintNotAvailable = hintState.map(::isHintUnavailable)
    val hintIsLoading = hintState.map(::isHintStateIdle)
    val hintText = hintState.map(::hintStateToText)

    /**
     * Kept so reloads through onNextLevelClick and reloadQuestionAfterSuccessLoading can pass the
     * same value back into loadLevel.
     */
    private var originalUrl = ""

    /**
     * Set by start, so the next reportScreen sends ReturnFromInternetSettings exactly once and
     * then clears it.
     */
    private var resumePending = false
    private var started = false

    /**
     * A loaded rewarded video counts as online even without a network connection.
     */
    private val isOffline: Boolean
        get() = !isRewardedVideoAvailable && !IntentHelper.isNetworkAvailable(getApplication())

    private val isRewardedVideoAvailable: Boolean
        get() = rewardedVideoAvailable.value == true

    private var sensor: OrientationSensor? = null

    /**
     * Starts checking the core version as soon as the view model is built, but only when remote
     * questions are allowed.
     */
    init {
        if (isHintsAllowed) {
            analyzeCoreVersion(gameLevel)
        }
    }

    private fun isRtlLayout(): Boolean {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    /**
     * Throws NullPointerException if called before loadLevel has set a level.
     */
    private fun requireCurrentLevel(): GameLevel = currentLevel.value!!

    /**
     * The order matters: no video and no network gives NO_INTERNET, while no video with a network
     * gives NO_VIDEO.
     */
    private fun resolveTooltipType(): TooltipType {
        return when {
            isOffline -> TooltipType.NO_INTERNET
            !isRewardedVideoAvailable -> TooltipType.NO_VIDEO
            else -> TooltipType.NO_TOOLTIP
        }
    }

    private fun hideHintTooltip() {
        hintTooltipVisible.value = false
    }

    private fun hideSkipLevelTooltip() {
        skipLevelTooltipVisible.value = false
    }

    private fun hintStateToText(state: GamePlayState): String {
        return when (state) {
            GamePlayState.Idle, GamePlayState.Finished -> ""
            is GamePlayState.Running -> state.value.toString()
        }
    }

    private fun isHintUnavailable(state: GamePlayState): Boolean {
        return state == GamePlayState.Finished || state == GamePlayState.Idle
    }

    private fun isHintStateIdle(state: GamePlayState): Boolean {
        return state == GamePlayState.Idle
    }

    /**
     * Built on each access, so the analytics screen always reflects the level currently loaded.
     */
    override val monitoring: AnalyticsScreen.JsGamePlayScreen get() {
        return AnalyticsScreen.JsGamePlayScreen(jsGame, requireCurrentLevel())
    }

    override fun reportScreen() {
        super.reportScreen()
        if (resumePending) {
            resumePending = false
            sendMonitoring(ActionEvent.ReturnFromInternetSettings(IntentHelper.hasInternetAccess(getApplication())))
        }
    }

    /**
     * Guarded by started, so the start navigation happens at most once for the lifetime of this
     * view model.
     */
    fun start() {
        if (!started) {
            started = true
            navigateTo(GamePlayFragmentDirections.actionToStart())
            resumePending = true
        }
    }

    fun resetState() {
        navigateBack()
    }

    private fun getDefaultQuestionDelay(level: GameLevel): Int {
        return 1000
    }

    /**
     * The level is captured before launching, so a loadLevel call during the coroutine does not
     * change which level is saved or advanced. Reward names matching neither placement are
     * ignored.
     */
    fun onRewardedVideoAdRewarded(reward: LevelPlayReward) {
        val currentLevel = requireCurrentLevel()

        when (reward.name) {
            rewardedHintPlacement -> {
                viewModelScope.launch {
                    gamePlayManager.saveUserName(currentLevel.trackingLevelName)
                    navigateToNextStep()
                }
            }

            // invokeOnCompletion runs after advanceLevel finishes, and also if the coroutine is
            // cancelled or fails, so onNextQuestion still runs in those cases.
            rewardedSkipPlacement -> {
                viewModelScope.launch {
                    advanceLevel(currentLevel)
                }.invokeOnCompletion {
                    onNextQuestion(currentLevel)
                }
            }
        }
    }

    /**
     * For a level that is not bundled and not yet downloaded, any queued background download for
     * that level's tag is cancelled before downloading directly. Preloading of the following
     * levels then runs for bundled and downloaded levels alike.
     */
    private suspend fun afterCoreActualization(level: GameLevel) {
        if (!level.isFromAssets) {
            val downloadedQuestionsSet = dataStore.downloadedQuestionsFlow.first()

            if (!downloadedQuestionsSet.contains(level.trackingLevelName)) {
                QuestionDownloadWorker.cancelWorkByTag(getApplication(), QuestionDownloadWorker.buildTag(jsGame, level.levelNumber))
                tryDownloadQuestion(level)
            }
        }

        questionDownloadManager.preloadNextQuestionsIfNeeded(getApplication(), jsGame, level, RemoteConfigValues.remoteLevelsToPreload)
    }

    fun onDifferenceClicked() {
        Logger2.log("onDifferenceClicked")
        viewModelScope.launch {
            launchHintAnimation()
        }
    }

    /**
     * The animation is reset first so it restarts from zero. Finished proceeds at once, Idle shows
     * a tooltip or requests a rewarded video, Running spends one hint before proceeding, and null
     * (no state emitted yet) does nothing.
     */
    fun onHintClick() {
        sendMonitoring(GameEvent.ClickHint(jsGame, requireCurrentLevel()))

        hintAnimationActive.value = false
        when (hintState.value) {
            GamePlayState.Finished -> navigateToNextStep()

            GamePlayState.Idle -> when (resolveTooltipType()) {
                TooltipType.NO_INTERNET -> displayHintTooltip(getApplication<Application>().getString(R.string.tooltip_no_internet_connection))
                TooltipType.NO_VIDEO -> {
                    displayHintTooltip(getApplication<Application>().getString(R.string.tooltip_no_video))
                    showRewardedVideo.value = Event2(Unit)
                }

                else -> {
                    rewardedHintEvent.value = Event2(rewardedHintPlacement)
                }
            }

            is GamePlayState.Running -> viewModelScope.launch {
                gamePlayManager.decreaseHintCount()
                gamePlayManager.saveUserName(requireCurrentLevel().trackingLevelName)
                navigateToNextStep()
            }

            null -> Unit
        }
    }

    /**
     * For BRAIN_OVER special levels only the levelCompleted event is raised and no navigation
     * happens; every other case navigates back into gameplay for the current level.
     */
    private fun navigateToNextStep() {
        when (jsGame) {
            JsGame.BRAIN_OVER -> {
                if (levelsManager.isSpecialLevel(requireCurrentLevel())) {
                    levelCompleted.value = Event2(Unit)
                    return
                }
            }

            JsGame.MATCHES -> Unit
        }

        navigateTo(GamePlayFragmentDirections.actionToGamePlay(requireCurrentLevel()))
    }

    /**
     * For example, with a threshold of 5, display index 5 or more fires resultState and display
     * index 4 does not.
     */
    private fun checkGoalReached(score: Int) {
        if (score >= RemoteConfigValues.getFirstInterstitialAfterLevel(jsGame)) {
            resultState.value = Event2(Unit)
        }
    }

    fun onRetryClicked() {
        navigateTo(GamePlayFragmentDirections.actionToRetry(jsGame))
    }

    /**
     * A value of 100 hides the bar after a 400 ms delay, while any other value shows it
     * immediately.
     */
    fun onProgressChanged(progress: Int) {
        if (progress == 100) {
            viewModelScope.launch {
                delay(400)
                progressRequested.value = false
            }
        } else {
            progressRequested.value = true
        }
    }

    /**
     * Waits one second after saving the advance before navigating to the next question.
     */
    fun onQuestionCompleted() {
        Logger2.log("onQuestionComplete")
        viewModelScope.launch {
            val currentLevel = requireCurrentLevel()
            advanceLevel(currentLevel)
            delay(1000)
            onNextQuestion(currentLevel)
        }
    }

    private fun onNextQuestion(currentLevel: GameLevel) {
        viewModelScope.launch {
            navigateTo(GamePlayFragmentDirections.actionToNextQuestion(currentLevel, jsGame))
        }
    }

    /**
     * The fifth-level event is sent before progress is stored. For the last level there is no next
     * level to look up, so levelIndex + 1 is used; for example, a last level with index 9 stores
     * 10.
     */
    private suspend fun advanceLevel(currentLevel: GameLevel) {
        dispatchLevelEvent(currentLevel)
        val nextLevel = if (!levelsManager.isLastLevel(currentLevel)) {
            levelsManager.getNextLevel(currentLevel).levelIndex
        } else {
            currentLevel.levelIndex + 1
        }
        levelsManager.setLevelCompleted(nextLevel)
    }

    /**
     * isNextLevel true forces loadUrlIfChanged to reload even when the web view already shows the
     * same URL.
     */
    private fun reloadQuestionAfterSuccessLoading(currentLevel: GameLevel) {
        viewModelScope.launch {
            loadLevel(currentLevel, false, originalUrl, true)
        }
    }

    /**
     * The previous sensor is disabled before a new one is created, so only one sensor is active
     * and calls back into the page.
     */
    private fun startSensor() {
        currentLevel.value?.let { gameLevel ->
            sensor?.disable()
            sensor = OrientationSensor.create(getApplication(), gameLevel.levelNumber, ::onSensorRightResult)
        }
    }

    /**
     * When a reload was requested because questions were missing, the core analysis is retried
     * instead of reloading the page.
     */
    fun onNextLevelClick() {
        sendMonitoring(GameEvent.ClickRestart(jsGame, requireCurrentLevel()))

        if (isHintsAllowed && loadingRequested.value == true) {
            onContinueClicked(false)
        } else {
            loadLevel(requireCurrentLevel(), false, originalUrl, true)
        }
    }

    /**
     * loadingRequested is cleared before the new analysis, and a failed analysis sets it again
     * through requestLoading.
     */
    fun onContinueClicked(isReload: Boolean) {
        if (isReload) {
            sendMonitoring(GameEvent.ClickReload(jsGame, requireCurrentLevel()))
        }

        loadingRequested.value = false
        analyzeCoreVersion(requireCurrentLevel())
    }

    /**
     * The analysis runs on Dispatchers.Default, which is why requestLoading uses postValue rather
     * than setting value directly.
     */
    private fun analyzeCoreVersion(gameLevel: GameLevel) {
        viewModelScope.launch(Dispatchers.Default) {
            questionDownloadManager.analyzeCoreVersion({
                afterCoreActualization(gameLevel)
            }, {
                requestLoading(gameLevel)
            })
        }
    }

    /**
     * Bundled levels never raise the reload request, since they need no download.
     */
    private fun requestLoading(gameLevel: GameLevel) {
        if (!gameLevel.isFromAssets) {
            loadingRequested.postValue(true)
        }
    }

    /**
     * A failed download, or a failure while starting the reload, marks the level as needing a
     * reload instead of passing the exception up.
     */
    private suspend fun tryDownloadQuestion(level: GameLevel) {
        runCatching {
            questionDownloadManager.downloadQuestion(dataStore.game, level.levelNumber)
            runCatching {
                reloadQuestionAfterSuccessLoading(level)
            }.onFailure { requestLoading(level) }
        }.onFailure {
            requestLoading(level)
        }
    }

    fun onWrongClick() {
        Logger2.log("onWrongClick")
    }

    /**
     * Cancelling the earlier job keeps only the latest countdown, so the animation appears one
     * delay after the most recent level load or difference click.
     */
    fun launchHintAnimation() {
        hintAnimationJob?.cancel()
        hintAnimationActive.value = false
        hintAnimationJob = viewModelScope.launch {
            delay(animationDelay)
            hintAnimationActive.value = true
        }
    }

    /**
     * With ads on this mirrors the hint logic but emits the skip placement; with ads off the level
     * is advanced and the next question opened right away.
     */
    fun onSkipLevelClick() {
        sendMonitoring(GameEvent.ClickSkipLevel(jsGame, requireCurrentLevel()))

        if (AppUtils.isAdsEnabled) {
            when (resolveTooltipType()) {
                TooltipType.NO_INTERNET -> displaySkipLevelTooltip(getApplication<Application>().getString(R.string.tooltip_no_internet_connection))

                TooltipType.NO_VIDEO -> {
                    displaySkipLevelTooltip(getApplication<Application>().getString(R.string.tooltip_no_video))
                    showRewardedVideo.value = Event2(Unit)
                }

                else -> rewardedHintEvent.value = Event2(rewardedSkipPlacement)
            }
        } else {
            val currentLevel = requireCurrentLevel()
            viewModelScope.launch {
                advanceLevel(currentLevel)
            }.invokeOnCompletion {
                onNextQuestion(currentLevel)
            }
        }
    }

    /**
     * Hides the skip tooltip so at most one tooltip shows, and restarts the four-second auto-hide
     * timer on each call.
     */
    private fun displayHintTooltip(text: String) {
        hintTooltipText.value = text
        hintTooltipVisible.value = true
        hideSkipLevelTooltip()
        hintTooltipJob?.cancel()
        hintTooltipJob = viewModelScope.launch {
            delay(4000)
            hideHintTooltip()
        }
    }

    private fun displaySkipLevelTooltip(text: String) {
        skipLevelTooltipText.value = text
        skipLevelTooltipVisible.value = true
        hideHintTooltip()
        skipLevelTooltipJob?.cancel()
        skipLevelTooltipJob = viewModelScope.launch {
            delay(4000)
            hideSkipLevelTooltip()
        }
    }

    /**
     * currentLevel is set first because the sensor, the hint animation, the goal check and the
     * later click handlers all read it. The sensor starts only for BRAIN_OVER levels listed in
     * SensorLevels.
     */
    fun loadLevel(gameLevel: GameLevel, isFromAssets: Boolean, originalUrl: String, isNextLevel: Boolean = false) {
        currentLevel.value = gameLevel
        this.originalUrl = originalUrl
        loadUrlIfChanged(gameLevel.getUrlForLanguage(), isNextLevel)
        if (jsGame == JsGame.BRAIN_OVER && SensorLevels.isSensorLevel(gameLevel.levelNumber)) {
            startSensor()
        }

        launchHintAnimation()
        checkGoalReached(gameLevel.displayIndex)
    }

    /**
     * Skips the load when the web view already shows this URL, unless reloadCore forces it;
     * postValue lets the event be sent from any thread.
     */
    private fun loadUrlIfChanged(url: String, reloadCore: Boolean) {
        if (reloadCore || webViewHolder.webView.originalUrl != url) {
            progressRequested.value = true
            loadUrlEvent.postValue(Event2(url))
        }
    }

    /**
     * The hint animation countdown currently running, if any, cancelled by the next
     * launchHintAnimation.
     */
    private var hintAnimationJob: Job? = null

    fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
        rewardedVideoAvailable.value = isAvailable
    }

    /**
     * The orientation sensor is disabled here so it stops calling back once the view model is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        sensor?.disable()
    }

    /**
     * Calls a function inside the loaded page by sending a javascript: URL through the same event
     * as page loads.
     */
    fun onSensorRightResult() {
        postUrlEvent("javascript:onSensorRightResult()")
    }

    /**
     * Only levels that the event reports as fifth levels are sent to analytics.
     */
    private fun dispatchLevelEvent(currentLevel: GameLevel) {
        val event = ActionEvent.LevelPassedByFive(currentLevel, jsGame = jsGame)
        if (event.isFifthLevel) {
            sendMonitoring(event)
        }
    }

    private fun postUrlEvent(url: String) {
        loadUrlEvent.postValue(Event2(url))
    }

    /**
     * Builds the levels manager and data source for the given game. The unchecked cast means it
     * always returns a GamePlayViewModel, whatever modelClass is requested.
     */
    class GamePlayViewModelFactory(
        private val application: Application,
        private val gamePlayManager: GamePlayManager,
        private val jsGame: JsGame,
        private val gameLevel: GameLevel,
        private val questionDownloadManager: QuestionDownloadManager
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            GamePlayViewModel(
                application,
                gamePlayManager,
                GalroNoLevelsManager.getInstance(application, jsGame),
                DataSourceRepository.create(application, jsGame),
                jsGame,
                gameLevel,
                questionDownloadManager
            ) as T
    }

    companion object

    /**
     * NO_TOOLTIP means a video is available, so the click goes on to request the rewarded video.
     */
    private enum class TooltipType {
        NO_INTERNET, NO_VIDEO, NO_TOOLTIP
    }
}
