package app.analytics3

import com.aldatra.analytics.AnalyticsTracker

/**
 * Holds the process-wide analytics tracker. It is null until the app has set it up, so callers
 * log through a safe call.
 */
object AnalyticsHolder {

    @Volatile
    @get:JvmName("tracker")
    @set:JvmName("setTracker")
    var analytic: AnalyticsTracker? = null

    val instance: AnalyticsHolder
        get() = this

    val analytics: AnalyticsTracker?
        get() = analytic

    fun analytics(): AnalyticsTracker? = analytic

    fun getAnalytic(): AnalyticsTracker? = analytic

    fun getTracker(): AnalyticsTracker? = analytic
}
