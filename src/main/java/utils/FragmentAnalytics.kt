package utils

import androidx.fragment.app.Fragment
import app.analytics3.AnalyticsHolder
import com.aldatra.analytics.AnalyticsEvent

/** Logs an analytics event from a fragment; dropped while no tracker is set. */
fun Fragment.logEvent(event: AnalyticsEvent) {
    AnalyticsHolder.analytic?.logAnalyticsEvent(event)
}
