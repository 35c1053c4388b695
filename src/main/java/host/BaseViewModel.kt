package host

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import app.analytics.AnalyticsEventSource
import app.courses.analytics.ScreenAnalyticsEvent
import app.ui.Event
import courses.CoursesAnalyticsManager

/**
 * Base of the course view models: reports the screen and the events through the courses' analytics
 * manager and hands navigation to the fragment as one-shot commands.
 */
abstract class BaseViewModel(
    application: Application,
    private val coursesAnalyticsManager: CoursesAnalyticsManager
) : AndroidViewModel(application) {

    /** A null destination means "go back". */
    val commands = MutableLiveData<Event<NavDirections?>>()

    /** Messages for the user, shown once each (see observeMessages). */
    val messages = MutableLiveData<Event<String>>()

    /** Set by a view model that reports its screen once the fragment's view has started. */
    val initEvent = MutableLiveData<Event<Unit>>()

    open fun getAnalyticsScreen(): ScreenAnalyticsEvent = ScreenAnalyticsEvent.EmptyScreen

    /** Sends the screen event, unless the screen keeps the EmptyScreen default. */
    fun trackScreen() {
        val screen = getAnalyticsScreen()
        if (screen != ScreenAnalyticsEvent.EmptyScreen) track(screen)
    }

    fun track(event: AnalyticsEventSource) {
        coursesAnalyticsManager.analyticsTracker?.logAnalyticsEvent(event.serialize())
    }

    fun navigate(directions: NavDirections) {
        commands.value = Event(directions)
    }

    fun navigateBack() {
        commands.value = Event(null)
    }
}
