/*
 * Base view model for onboarding screens that hands Event2-wrapped LiveData events to the fragment
 * and logs the screen's analytics event each time onResume runs. Every analytics call is skipped
 * when the billing state has no analytics object.
 */
package app.onboarding2

import app.analytics.AnalyticsEventSource
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import billing.BillingState
import onboarding.analytics.ScreenEvent
import app.ui.Event2

abstract class BaseMathOnboardingViewModel(
    application: Application,
    private val mathOnboardingExternalManager: BillingState,
) : AndroidViewModel(application) {

    val stageEvents = MutableLiveData<Event2<Unit>>()
    val finishEvents = MutableLiveData<Event2<Unit>>()
    val navigationCommands = MutableLiveData<Event2<NavigationCommand>>()

    /**
     * Screen event tracked on resume; [ScreenEvent.EmptyScreen] is not tracked.
     */
    abstract val onboardingScreen: ScreenEvent

    private fun trackMonitoringIfNeeded() {
        if (onboardingScreen != ScreenEvent.EmptyScreen) {
            trackMonitoring(onboardingScreen)
        }
    }

    open fun onResume() {
        trackMonitoringIfNeeded()
    }

    protected fun trackMonitoring(monitoring: AnalyticsEventSource) {
        mathOnboardingExternalManager.analytics?.logAnalyticsEvent(monitoring.serialize())
    }

    /**
     * This uses setValue, so this method and finishOnboarding must run on the main thread; a
     * second call made before an observer is active replaces the first pending command.
     */
    fun navigateTo(directions: NavDirections) {
        navigationCommands.value = Event2(NavigationCommand.Navigate(directions))
    }

    fun finishOnboarding() {
        finishEvents.value = Event2(Unit)
    }
}
