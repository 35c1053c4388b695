/*
 * Runs the app's startup sequence: building the view model starts a splash trace and, on the IO
 * dispatcher, loads remote config within a 4-second limit, then always runs a migration step that
 * may copy questions and then migrates levels. Progress is exposed as StateFlows:
 * onSplashCompleted clears configLoading, the migration's finally block clears
 * personalizationLoading, and configAndPersonalizationFinished turns true only once migration is
 * done and the UI has called onPersonalizationFinished. Three seconds after migration ends,
 * startLiveData receives an event. Analytics events mark each stage, some only on a first launch.
 */
package de.dralelia.multiplication.table.ui.start

import analytics.ActionEvent
import analytics.AnalyticsScreen
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.onboarding.model.domain.OnboardingPromoGame
import com.aldatra.remoteconfig.ConfigState
import com.aldatra.remoteconfig.FeatureFlagManager
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.data.levels.LevelsRepository
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.logging.Logger2
import app.common.AppPrefs
import userproperties.UserProperties
import app.ui.Event2
import app.ui.IntentHelper
import app.viewmodel.BaseViewModel

class StartViewModel(
    application: Application,
    private val questionDownloadManager: QuestionDownloadManager,
) : BaseViewModel(application) {

    /**
     * Written by loadData on an IO thread and read by sendDeviceInfo, so it reads false until
     * loadData has run.
     */
    private var isFirstLaunch: Boolean = false

    private val featureFlagManager: FeatureFlagManager by lazy { FeatureFlagManager.getInstance() }

    private val configLoading = MutableStateFlow(true)

    val configLoadingState: StateFlow<Boolean>
        get() = configLoading.asStateFlow()

    private val personalizationLoading = MutableStateFlow(true)

    val personalizationLoadingState: StateFlow<Boolean>
        get() = personalizationLoading.asStateFlow()

    /**
     * Starts true and is cleared only by onPersonalizationFinished; nothing in this class sets it
     * back to true.
     */
    private val personalizationPending = MutableStateFlow(true)

    fun onPersonalizationFinished() {
        personalizationPending.value = false
    }

    /**
     * Both inputs start true, so the first value is false; for example, loading false with pending
     * still true gives false, and only both false gives true.
     */
    val configAndPersonalizationFinished: Flow<Boolean> = combine(
        personalizationLoading,
        personalizationPending
    ) { isLoading, isPending ->
        !isLoading && !isPending
    }

    /**
     * The getter builds a new list on every access, always with the same four games in the same
     * order.
     */
    val onboardingPromoGames: List<OnboardingPromoGame>
        get() = listOf(
            OnboardingPromoGame(
                R.string.onboarding_subs_game_one_quick_math,
                R.string.onboarding_subs_game_one_description,
                R.drawable.onboarding_game_one_preview
            ),
            OnboardingPromoGame(
                R.string.onboarding_subs_game_two_times_table,
                R.string.onboarding_subs_game_two_description,
                R.drawable.onboarding_game_two_preview
            ),
            OnboardingPromoGame(
                R.string.onboarding_subs_game_three_true_false,
                R.string.onboarding_subs_game_three_description,
                R.drawable.onboarding_game_three_preview
            ),
            OnboardingPromoGame(
                R.string.onboarding_subs_game_four_balance,
                R.string.onboarding_subs_game_four_description,
                R.drawable.onboarding_game_four_preview
            )
        )

    /**
     * Posted only from the finally block in goToMigration, so it also fires when the migration
     * throws.
     */
    val startLiveData = MutableLiveData<Event2<Unit>>()

    /**
     * Created on first use; launchSession starts it during init, and onSplashCompleted stops it.
     */
    private val splashTrace: Trace by lazy { Firebase.performance.newTrace("splash_trace") }

    private val remoteConfigTrace: Trace by lazy { Firebase.performance.newTrace("remote_config_trace") }

    private val migrationTrace: Trace by lazy { Firebase.performance.newTrace("migration_trace") }

    /**
     * Stays true unless the config reaches the Success state, which replaces it with
     * isUserFromEurope; a failure or a timeout leaves the default. It is written from an IO
     * thread.
     */
    var nightModeEnabled = true

    init {
        // Runs during construction, so the splash trace and config loading begin as soon as the
        // view model exists.
        launchSession()
    }

    fun onSplashCompleted() {
        AppPrefs.setFirstSplash(false)
        sendMonitoring(ActionEvent.SplashEnd)
        // Only this method clears configLoading; loadData never touches it.
        configLoading.value = false
        splashTrace.stop()
    }

    fun sendDeviceInfo() {
        // Builds the same network and locale fields as the config-timeout event, but uses the
        // isFirstLaunch field, which may not be set yet.
        val networkAvailable = IntentHelper.isNetworkAvailable(getApplication())
        val callingLang = Locale.getDefault().language
        sendMonitoring(
            ActionEvent.SplashConsentTimeout(
                isConnected = networkAvailable, isFirstOpen = isFirstLaunch, locale = callingLang
            )
        )
    }

    fun onErrorShown() {
        sendMonitoring(AnalyticsScreen.SplashScreen2)
    }

    /**
     * The isFirstLaunch parameter shadows the field of the same name, so the field's value is
     * ignored here.
     */
    fun updateUserProperties(isFirstLaunch: Boolean, isNightMode: Boolean) {
        updateFirstLaunchUserProperty(isFirstLaunch)
        updateNightModeUserProperty(isNightMode)
    }

    private fun goToMigration() {
        migrationTrace.start()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (RemoteConfigValues.isRemoteQuestionsEnabled) {
                    questionDownloadManager.copyCoreToInternalIfNeeded()
                }
                LevelsRepository.migration(getApplication())
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                migrationTrace.stop()
                // The finally block clears the loading flag and posts the event whatever the
                // outcome; if the scope is cancelled during the delay, delay throws and no event
                // is posted.
                personalizationLoading.value = false
                delay(3000)
                // postValue is used because this code runs on an IO thread rather than the main
                // thread.
                startLiveData.postValue(Event2(Unit))
            }
        }
    }

    private fun launchSession() {
        splashTrace.start()
        sendMonitoring(ActionEvent.SplashStart)
        viewModelScope.launch(Dispatchers.IO) {
            loadData()
        }
    }

    private suspend fun loadData() {
        // True only when both prefs report a first session and a first splash; onSplashCompleted
        // clears the splash flag, so later launches read false.
        isFirstLaunch = AppPrefs.isFirstSession() && AppPrefs.isFirstSplash()
        if (isFirstLaunch) {
            sendMonitoring(ActionEvent.SessionFirst)
        }
        try {
            try {
                // The 4000 ms limit covers both loading and collecting the flow, so a config flow
                // that has not completed within 4 seconds throws TimeoutCancellationException,
                // which is caught below.
                withTimeout(4000) {
                    remoteConfigTrace.start()
                    if (isFirstLaunch) {
                        sendMonitoring(ActionEvent.RemoteConfigFirstLoadStarted)
                    }
                    featureFlagManager.loadConfig(false)
                        .map { state ->
                            when (state) {
                                is ConfigState.Failed -> {
                                    if (isFirstLaunch) {
                                        sendMonitoring(ActionEvent.RemoteConfigFirstLoadFailed)
                                    }
                                    // A Failed state without an exception is still handled, but
                                    // nothing is sent to Crashlytics.
                                    state.exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                                }

                                is ConfigState.Success -> {
                                    if (isFirstLaunch) {
                                        sendMonitoring(ActionEvent.RemoteConfigFirstLoadSuccess)
                                    }
                                    nightModeEnabled = RemoteConfigValues.isUserFromEurope
                                }
                            }
                            // Runs after every emitted state, whichever branch ran, so each
                            // emission reaches stop.
                            remoteConfigTrace.stop()
                        }
                        .collect()
                }
            } catch (_: TimeoutCancellationException) {
                // Only a timeout is caught here; any other exception skips this report and goes up
                // through the outer finally.
                val networkAvailable = IntentHelper.isNetworkAvailable(getApplication())
                val callingLang = Locale.getDefault().language
                sendMonitoring(
                    ActionEvent.SplashConfigTimeout(
                        isConnected = networkAvailable, isFirstOpen = isFirstLaunch, locale = callingLang
                    )
                )
            }
        } finally {
            // The outer finally starts migration after success, failure, timeout or any other
            // exception, so the splash always moves on.
            goToMigration()
        }
    }

    private fun updateFirstLaunchUserProperty(isFirstLaunch: Boolean) {
        Logger2.log("updateFirstLaunchUserProperty: $isFirstLaunch")
        // The first-launch time is recorded only when the flag is true, while setNightMode is
        // called on every update.
        if (isFirstLaunch) {
            UserProperties.setFirstLaunchTime()
        }
    }

    private fun updateNightModeUserProperty(isNightMode: Boolean) {
        Logger2.log("updateNightModeUserProperty: $isNightMode")
        UserProperties.setNightMode(isNightMode)
    }

    companion object
}
