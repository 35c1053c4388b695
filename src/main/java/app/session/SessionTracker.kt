package app.session

import android.os.SystemClock
import com.aldatra.analytics.AnalyticsTracker

/**
 * Logs the start and the end of an app session (from the app's first start to its last stop); the
 * end event carries the session length in seconds. Not named session_start: Firebase Analytics keeps
 * that name for itself and drops app events under it.
 */
object SessionTracker {

    private var tracker: AnalyticsTracker? = null
    private var startedAt = 0L

    fun start(analytics: AnalyticsTracker?) {
        tracker = analytics
        startedAt = SystemClock.elapsedRealtime()
        analytics?.logEvent("app_session_start", emptyMap<String, String>(), emptySet<String>())
    }

    fun stop() {
        val analytics = tracker ?: return
        val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
        analytics.logEvent("app_session_end", mapOf("duration_sec" to seconds.toString()), emptySet<String>())
        tracker = null
    }
}
