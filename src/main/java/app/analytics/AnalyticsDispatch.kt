/*
 * Routes an AnalyticsEvent to the tracker's logEventOnce, logEvent or logEventDelayed call
 * according to its type, passing the id, payload and forbidden driver types unchanged.
 */
package app.analytics

import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.analytics.AnalyticsTracker

inline fun AnalyticsTracker.trackEvent(event: AnalyticsEvent) {
    when (event.type) {
        AnalyticsEvent.Type.SCREEN ->
            logEventOnce(event.id, event.payload, event.forbiddenDriverTypes)
        AnalyticsEvent.Type.ACTION ->
            logEvent(event.id, event.payload, event.forbiddenDriverTypes)
        AnalyticsEvent.Type.EVENT ->
            logEventDelayed(event.id, event.payload, event.forbiddenDriverTypes)
    }
}
