package app.analytics

/** One analytics backend (such as Firebase) that the app's tracker hands its events to. */
interface AnalyticsTracker {
    val sinkType: MonitoringState

    fun logScreenView(screen: String, data: MutableMap<String, String>)

    fun logEvent(event: String, data: MutableMap<String, String>)

    fun logAction(action: String, data: MutableMap<String, String>)
}
