/*
 * Wraps the app's analytics tracker so tests can read what was logged. Each of the four logging
 * calls appends a name and params pair to logged. It then forwards the same call to the tracker
 * that was in place when install ran, if there was one.
 */
package de.dralelia.multiplication.table.jobs

import app.analytics3.AnalyticsHolder
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.analytics.AnalyticsTracker
import java.util.Collections

/** Notes what the app hands its tracker (AnalyticsHolder.analytic) and passes every call on to it. */
class TrackedEvents private constructor(private val next: AnalyticsTracker?) : AnalyticsTracker {
    /**
     * The list is synchronized because logging may come from other threads; names takes the lock
     * while copying, since iterating needs it.
     */
    val logged: MutableList<Pair<String, Map<*, *>?>> = Collections.synchronizedList(mutableListOf())
    val names get() = synchronized(logged) { logged.map { it.first } }

    override fun logEvent(event: String, params: Map<*, *>?, forbidden: Set<*>?) { logged += event to params; next?.logEvent(event, params, forbidden) }
    override fun logEventOnce(event: String, params: Map<*, *>?, forbidden: Set<*>?) { logged += event to params; next?.logEventOnce(event, params, forbidden) }
    override fun logEventDelayed(event: String, params: Map<*, *>?, forbidden: Set<*>?) { logged += event to params; next?.logEventDelayed(event, params, forbidden) }
    override fun logAnalyticsEvent(event: AnalyticsEvent) { logged += event.id to event.payload; next?.logAnalyticsEvent(event) }

    companion object {
        /**
         * Must run before the code under test logs; it keeps the current holder value as next.
         */
        fun install() = TrackedEvents(AnalyticsHolder.analytic).also { AnalyticsHolder.analytic = it }
    }
}
