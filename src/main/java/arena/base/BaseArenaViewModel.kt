/*
 * Base view model that holds the title, subtitle and event LiveData read by BaseArenaFragment. It
 * also logs the subclass's screen analytics event each time the screen resumes.
 */
package arena.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEventSource
import app.analytics.events.ScreenEvent
import external.ArenaExternalManager
import app.ui.Event

abstract class BaseArenaViewModel(
    application: Application,
    protected val arenaExternalManager: ArenaExternalManager
) : AndroidViewModel(application) {

    val title = MutableLiveData<Event<String?>>()
    val subtitle = MutableLiveData<Event<String?>>()
    val events = MutableLiveData<Event<Unit?>>()

    abstract val monitoring: ScreenEvent

    private fun trackMonitoring() {
        // Subclasses whose monitoring is EmptyScreen log nothing on resume.
        if (monitoring != ScreenEvent.EmptyScreen) track(monitoring)
    }

    protected fun track(monitoring: AnalyticsEventSource) {
        // Nothing is logged when the manager has no analyticsTracker.
        arenaExternalManager.analyticsTracker?.logAnalyticsEvent(monitoring.serialize())
    }

    open fun onScreenResumed() {
        trackMonitoring()
    }
}
