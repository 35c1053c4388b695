/*
 * Sends analytics calls to Firebase Analytics. Screen views and actions both go through logEvent,
 * which copies the string map into a Bundle of string extras, or passes null when the map is
 * empty.
 */
package app.analytics.firebase

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.analytics.MonitoringState
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseAnalyticsTracker(
    private val firebase: FirebaseAnalytics
) : AnalyticsTracker {

    override val sinkType: MonitoringState
        get() = MonitoringState.Unspecified

    override fun logScreenView(screen: String, data: MutableMap<String, String>) {
        // This changes the caller's map: the screen name is stored under the item-name parameter,
        // replacing any value already there. So the map is never empty when it reaches logEvent.
        data.putAll(mapOf(FirebaseAnalytics.Param.ITEM_NAME to screen))
        logEvent(screen, data)
    }

    override fun logEvent(event: String, data: MutableMap<String, String>) {
        if (data.isEmpty()) {
            firebase.logEvent(event, null)
        } else firebase.logEvent(
            event,
            Bundle().apply {
                data.forEach { (key, value) -> putString(key, value) }
            }
        )
    }

    override fun logAction(action: String, data: MutableMap<String, String>) {
        logEvent(action, data)
    }
}
