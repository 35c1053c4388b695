package app.analytics

import com.aldatra.analytics.AnalyticsEvent

/** An analytics event, screen or action that can be turned into the [AnalyticsEvent] a tracker logs. */
interface AnalyticsEventSource {
    fun serialize(): AnalyticsEvent
}
