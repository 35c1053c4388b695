package app.ui.rewarded

import androidx.fragment.app.Fragment
import app.analytics3.AnalyticsHolder
import com.aldatra.analytics.AnalyticsEvent

/**
 * Base Fragment class that provides analytics functionality.
 * Extend this class to automatically send analytics events when fragments are started.
 * 
 * To use this base class:
 * 1. Extend BaseAnalyticsFragment instead of Fragment
 * 2. Override the [analyticsEvent] property to provide your specific event
 */
abstract class BaseAnalyticsFragment : Fragment() {
    
    /**
     * Override this property in subclasses to provide the analytics event for this screen
     */
    protected open val analyticsEvent: AnalyticsEvent? = null
    
    /**
     * Template method to send screen analytics. Called in onStart().
     * Subclasses can override the analyticsEvent property to provide the event.
     */
    private fun sendScreenAnalytics() {
        // A null analyticsEvent, or no analytic on the holder, skips logging without error.
        analyticsEvent?.let { event ->
            AnalyticsHolder.instance.analytic?.logAnalyticsEvent(event)
        }
    }
    
    /**
     * Template method to log custom analytics events during runtime.
     * Call this method whenever you need to track user interactions or important events.
     * 
     * @param event The analytics event to log
     */
    protected fun logEvent(event: AnalyticsEvent) {
        // This logs immediately and is independent of the screen event sent from onStart.
        AnalyticsHolder.instance.analytic?.logAnalyticsEvent(event)
    }
    
    /**
     * onStart fires on every return to the started state, such as coming back from the background.
     * The screen event is therefore sent again each time, not once per fragment.
     */
    override fun onStart() {
        super.onStart()
        sendScreenAnalytics()
    }
}
