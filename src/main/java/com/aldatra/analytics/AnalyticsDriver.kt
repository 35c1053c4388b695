package com.aldatra.analytics

import android.os.Handler
import android.os.Looper
import app.analytics.AnalyticsTracker as AnalyticsSink
import app.analytics.trackEvent

/**
 * The app's [AnalyticsTracker]: passes every event on to the backends it was built with. An event
 * whose forbidden driver types name a backend's [Type] is not sent to that backend.
 */
class AnalyticsDriver(private val drivers: Map<Type, AnalyticsSink>) : AnalyticsTracker {

    enum class Type { FIREBASE }

    private val loggedOnce = HashSet<String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun logEvent(event: String, params: Map<*, *>?, forbiddenDriverTypes: Set<*>?) {
        forEachDriver(forbiddenDriverTypes) { it.logAction(event, toData(params)) }
    }

    /** Logs [event] the first time it is seen by this tracker and ignores it afterwards. */
    override fun logEventOnce(event: String, params: Map<*, *>?, forbiddenDriverTypes: Set<*>?) {
        synchronized(loggedOnce) {
            if (!loggedOnce.add(event)) return
        }
        forEachDriver(forbiddenDriverTypes) { it.logScreenView(event, toData(params)) }
    }

    override fun logAnalyticsEvent(event: AnalyticsEvent) {
        trackEvent(event)
    }

    /** Logs [event] from the main looper once the work in progress there has finished. */
    override fun logEventDelayed(event: String, params: Map<*, *>?, forbiddenDriverTypes: Set<*>?) {
        val data = toData(params)
        mainHandler.post {
            forEachDriver(forbiddenDriverTypes) { it.logEvent(event, HashMap(data)) }
        }
    }

    private inline fun forEachDriver(forbidden: Set<*>?, block: (AnalyticsSink) -> Unit) {
        val forbiddenNames = forbidden.orEmpty().map { it.toString() }
        drivers.forEach { (type, driver) ->
            if (type.name !in forbiddenNames) block(driver)
        }
    }

    /** Null keys and values are dropped; the rest are sent as text. */
    private fun toData(params: Map<*, *>?): MutableMap<String, String> {
        val data = HashMap<String, String>()
        params?.forEach { (key, value) ->
            if (key != null && value != null) data[key.toString()] = value.toString()
        }
        return data
    }
}
