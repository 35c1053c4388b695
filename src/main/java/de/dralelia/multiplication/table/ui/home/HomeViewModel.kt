/*
 * Runs the home screen. It builds the game grid from remote config, grants hints for a first
 * session or a subscriber's daily reward, and decides whether to offer an in-app update, a review
 * prompt or a subscription interstitial. Results reach the view only through LiveData. One-shot
 * signals are wrapped in Event2, while gamesLiveData holds the current grid. Construction loads
 * the grid when tile mode is on, starts the hint session and registers a preference listener that
 * reloads the grid; onCleared removes that listener. An available update takes precedence, so
 * review eligibility is checked only when the update flow is off or no update is found.
 */
package de.dralelia.multiplication.table.ui.home

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import analytics.ActionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.common.AppPrefs
import app.common.AppUtils
import courses.CoursesRegistry
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.home.model.domain.HomeGameType
import de.dralelia.multiplication.table.ui.other_games.core.HintStorage
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import app.events.EventListener
import games.GameListBuilder
import app.home.HomeGameTypeUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import launcher.GameStarter
import app.logging.Logger2
import app.weldatia.OtherGameLookup
import review.ReviewHelper
import app.update.AppUpdateHelper
import app.ui.Clock
import app.ui.Event2
import app.viewmodel.BillingViewModel

class HomeViewModel(application: Application) : BillingViewModel(application), EventListener {
    private val reviewManager = ReviewHelper(application)
    /**
     * The callback reports an install start to monitoring. postStartGameAction hands this helper's
     * startUpdate to the view inside a StartGameAction.
     */
    private val gameStarter = AppUpdateHelper(application, 0) {
        sendMonitoring(ActionEvent.GoogleUpdateInstallStarted)
    }
    /**
     * The repository is scoped to JsGame.BRAIN_OVER and holds the hint count and reward claim
     * timestamp that updateHints reads and writes.
     */
    private val dataSourceRepository = DataSourceRepository.create(application, JsGame.BRAIN_OVER)

    // Emits true while the stored reward claim timestamp differs from the current one
    private val timestampFlow = dataSourceRepository.subsFreeHintsRewardClaimedTimestampFlow.map { it.toLong() != Clock.currentTime() }

    /**
     * While true, showRateAppOrAppUpdateDialog returns at once without checking for an update or a
     * review.
     */
    var dialogShown = false
    val visibilityLiveData = MutableLiveData<Event2<Boolean>>()
    val courseVisibilityLiveData = MutableLiveData<Event2<Boolean>>()
    val interstitialLiveData = MutableLiveData<Event2<Unit>>()
    val actionLiveData = MutableLiveData<Event2<ViewAction>>()

    /**
     * The remote config value is read once, on first access in init, so later config changes don't
     * switch grid mode for the life of this ViewModel.
     */
    private val enabledLazy = lazy(::isFeatureEnabled)
    val isEnabled: Boolean by enabledLazy
    val gamesLiveData = MutableLiveData<List<HomeGameTypeUi>>()
    val selectedGameLiveData = MutableLiveData<Event2<HomeGameTypeUi>>()

    /**
     * The listener is kept in a field so that the same instance can be passed to
     * unregisterListener in onCleared.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        onPreferenceChanged(preferences, key)
    }

    init {
        if (isEnabled) {
            loadGridInfo()
        }

        launchSession()

        AppPrefs.registerListener(preferenceListener)
    }

    private fun isFeatureEnabled() = RemoteConfigValues.isHomeScreenTilesGrid

    private fun launchSession() {
        viewModelScope.launch {
            // The first-session grant applies only while no home launch has been counted yet.
            // Either first-session flag leads to the start count; every other session takes the
            // daily subscriber path.
            val firstSession = AppPrefs.isFirstSession() && AppPrefs.getHomeLaunchCount() == 0
            when {
                firstSession -> updateHints(isFirstSession = true)
                AppPrefs.isFirstSessionWithJsGames() -> updateHints(isFirstSession = true)
                else -> updateHints(isFirstSession = false)
            }
            // Because updateHints suspends, the flags are cleared only after the hint count has
            // been written.
            AppPrefs.setFirstSession(false)
            AppPrefs.setFirstSessionWithJsGames(false)
        }
    }

    private fun loadGridInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // The stored count plus one stands for the launch in progress. A stored 0 gives 1,
            // which is below 2, so MORE_GAMES is dropped unless it is always available; a stored 1
            // gives 2, which keeps it.
            val launchCount = AppPrefs.getHomeLaunchCount() + 1
            val homeGames = async {
                // toMutableList copies the list, so the removal below leaves the remote config
                // list untouched.
                val homeGamesList = RemoteConfigValues.homeGamesList.toMutableList()
                if (!RemoteConfigValues.isMoreExercisesAlwaysAvailable && launchCount < 2) {
                    // Only the first HomeGameType entry whose id matches MORE_GAMES is removed.
                    homeGamesList.firstOrNull { (it is HomeGameType) && (it.id == HomeGameType.MORE_GAMES.id) }?.let {
                        homeGamesList.remove(it)
                    }
                }
                homeGamesList
            }.await()

            // postValue is needed because this coroutine runs on the IO dispatcher.
            gamesLiveData.postValue(homeGames.map { GameListBuilder.createGameItem(it) })
        }
    }

    private fun onPreferenceChanged(preferences: SharedPreferences, key: String?) {
        if (!isEnabled) {
            return
        }

        // A change in subscription state rebuilds the grid.
        if (key == "has_subscription") {
            loadGridInfo()
            return
        }

        // Any key ending in a known game's package name triggers a reload. Games with no package
        // name are skipped, and a null key matches nothing because the comparison against true
        // fails.
        OtherGameType.entries.firstOrNull { OtherGameLookup.getPackageName(it)?.let { name -> key?.endsWith(name) } == true }
            ?.let {
                loadGridInfo()
            }
    }

    fun checkVisibilityConfig() {
        viewModelScope.launch {
            if (isEnabled) {
                // On API 33 and above, one is subtracted from the stored count. For example, a
                // stored 2 gives 1 there and the grid is left alone, while on older APIs 2 passes
                // the check.
                val launchCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) AppPrefs.getHomeLaunchCount() - 1 else AppPrefs.getHomeLaunchCount()
                if (launchCount > 1) {
                    val homeGamesList = RemoteConfigValues.homeGamesList
                    // If the remote list has no MORE_GAMES entry, gamesLiveData is left unchanged.
                    // Past the first launch More games is shown, as the grid loader decides.
                    if (homeGamesList.contains(HomeGameType.MORE_GAMES)) {
                        // Unlike loadGridInfo, this sets the full remote list with no removal. It
                        // uses value directly because viewModelScope runs on the main thread.
                        gamesLiveData.value = homeGamesList.map { GameListBuilder.createGameItem(it) }
                    }
                }
            } else {
                // The courses section is shown only when its flag is on and at least one
                // configured course has a type known to CoursesRegistry.
                courseVisibilityLiveData.value = Event2(
                    RemoteConfigValues.isCoursesOnHomePageEnabled &&
                            RemoteConfigValues.coursesConfig.any {
                                CoursesRegistry.getCourseTypes().contains(it.courseType)
                            }
                )

                visibilityLiveData.value = Event2(RemoteConfigValues.isMoreExercisesAlwaysAvailable || AppUtils.MoreExercisesHelper.isAvailable())
            }
        }
    }

    private fun requestReview() {
        // The review needs an Activity, so the view runs this block. markReviewShown runs from
        // ReviewHelper's completion callback.
        actionLiveData.value = Event2(ViewAction.ShowReviewAction { activity ->
            reviewManager.requestReview(activity) { markReviewShown() }
        })
    }

    private fun markReviewShown() {
        // checkReviewEligibility reads this time back as latestRequestTimestamp, which restricts
        // how often the native review can be requested.
        AppPrefs.setRateDialogLastShownTime(System.currentTimeMillis())
    }

    private fun postStartGameAction(update: AppUpdateInfo) {
        actionLiveData.value = Event2(ViewAction.StartGameAction { starter ->
            gameStarter.startUpdate(update, starter)
        })
    }

    private fun checkReviewEligibility() {
        // Both rating checks must pass. If either fails, nothing is posted, not even
        // DismissAction.
        if (AppUtils.RatingHelper.shouldPromptRating() &&
            AppUtils.RatingHelper.isIntervalElapsed(RemoteConfigValues.appReviewFlowPeriodicityInDays)
        ) {
            val nextTimestamp = Clock.nextAllowedTime(
                periodicityInDays = RemoteConfigValues.appNativeReviewFlowRestrictionInDays,
                latestRequestTimestamp = AppPrefs.getRateDialogLastShownTime()
            )
            // The prompt is shown only once the allowed time is strictly in the past. Otherwise
            // the view receives DismissAction.
            if (nextTimestamp < System.currentTimeMillis()) {
                requestReview()
            } else {
                actionLiveData.value = Event2(ViewAction.DismissAction)
            }
        }
    }

    private suspend fun updateHints(isFirstSession: Boolean) {
        if (isFirstSession) {
            val count = RemoteConfigValues.hintsCountOnStart
            Logger2.log("updateHints on start count = $count")
            dataSourceRepository.updateHintsCount(count)
        } else {
            // first() reads the current flow value once instead of collecting it.
            val shouldGiveHints = timestampFlow.first()
            if (shouldGiveHints && AppPrefs.hasSubscription()) {
                val addCount = RemoteConfigValues.subsDailyHintsCount
                // The same count is added both to the repository and to HintStorage.
                dataSourceRepository.addHintsCount(addCount)
                HintStorage.get(getApplication()).addHints(addCount)
                // Storing the current time makes timestampFlow emit false until Clock.currentTime
                // returns a different value, so the reward is granted once per such period.
                dataSourceRepository.updateSubsFreeHintsRewardClaimedTimestamp(Clock.currentTime())
            }
        }
    }

    fun trackHomeScreenAction() {
        sendMonitoring(ActionEvent.HomeScreenAction)
    }

    fun showRateAppOrAppUpdateDialog() {
        if (dialogShown) return
        viewModelScope.launch {
            if (!RemoteConfigValues.isAppUpdateFlowEnabled) {
                checkReviewEligibility()
                return@launch
            }

            // A null result means no update is available, and the review path is taken instead.
            val updateInfo = gameStarter.checkUpdateAvailable(getApplication())
            if (updateInfo != null) {
                val minPeriodicity = RemoteConfigValues.appUpdateFlowPeriodicityInDays
                val lastTimestamp = AppPrefs.getInAppUpdateDisplayedTimestamp()
                val nextTimestamp = Clock.nextAllowedTime(minPeriodicity, lastTimestamp)

                // The display time is saved before posting, so the periodicity window starts from
                // when the prompt was shown. If an update exists but the window has not passed,
                // nothing is shown and the review is not checked either.
                if (nextTimestamp < System.currentTimeMillis()) {
                    AppPrefs.setInAppUpdateDisplayedTimestamp(System.currentTimeMillis())
                    sendMonitoring(ActionEvent.GoogleUpdateShowDialog)
                    postStartGameAction(updateInfo)
                }
            } else {
                checkReviewEligibility()
            }
        }
    }

    /**
     * Called on every start of Home. A return through a new intent sets dialogShown until the next
     * resume, so it brings no prompt.
     */
    fun onStart() {
        showRateAppOrAppUpdateDialog()
    }

    /**
     * Called when the Play update screen returns: the review is offered next, on its own rules.
     */
    fun postSecondaryEvent() {
        checkReviewEligibility()
    }

    override fun onEvent(gameType: HomeGameTypeUi) {
        selectedGameLiveData.value = Event2(gameType)
    }

    fun shouldShowInterstitial(totalRun: Int): Boolean {
        val startNumberToShow = RemoteConfigValues.onWhichStartShowSubscription
        // For example, with onWhichStartShowSubscription 3, runs 3, 6 and 9 post the interstitial.
        // A value of 0 or less disables it and also avoids a modulo by zero, and subscribers never
        // see it.
        if (!AppPrefs.hasSubscription() && startNumberToShow > 0 && totalRun % startNumberToShow == 0) {
            interstitialLiveData.value = Event2(Unit)
            return true
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is unregistered after super.onCleared, so the preference store stops
        // calling back into a cleared ViewModel.
        AppPrefs.unregisterListener(preferenceListener)
    }

    /**
     * Each action carries a block that needs something only the view holds, such as an Activity or
     * a GameStarter. DismissAction carries nothing.
     */
    sealed class ViewAction {
        class ShowReviewAction(val block: (Activity) -> Unit) : ViewAction()
        class StartGameAction(val block: (GameStarter) -> Unit) : ViewAction()
        object DismissAction : ViewAction()
    }
}
