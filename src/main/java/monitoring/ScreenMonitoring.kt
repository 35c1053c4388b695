package monitoring

import app.analytics.events.ScreenEvent

/**
 * A screen that reports itself to analytics under [monitoring].
 */
interface ScreenMonitoring {
    val monitoring: ScreenEvent
}
