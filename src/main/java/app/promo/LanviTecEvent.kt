/*
 * Turns promo button clicks into analytics events of type EVENT. Each subclass sets the screen and
 * the type "btn" on an Event value and records the game name under the "game" parameter. serialize
 * names the event by calling toString on that value and passes the parameters and tags through
 * unchanged.
 */
package app.promo

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.lanvitec.analytics.Event
import com.aldatra.lanvitec.analytics.Screen

sealed class LanviTecEvent(
    private val event: Event,
    private val parameters: Map<String, String> = emptyMap(),
    private val tags: Set<String> = emptySet(),
) : AnalyticsEventSource {

    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(
            AnalyticsEvent.Type.EVENT,
            event.toString(),
            parameters,
            tags,
        )
    }

    /**
     * apply returns the same Event.CLOSE receiver after setScreen and setType, and that instance
     * is what the superclass stores.
     */
    class InterstitialClose(gameName: String) : LanviTecEvent(
        Event.CLOSE.apply {
            setScreen(Screen.PROMO_INTERSTITIAL)
            setType("btn")
        },
        mapOf("game" to gameName)
    )

    /**
     * Differs from InterstitialClose only in the screen set on Event.CLOSE; the screen is applied
     * each time an instance is constructed.
     */
    class RewardedClose(gameName: String) : LanviTecEvent(
        Event.CLOSE.apply {
            setScreen(Screen.PROMO_REWARDED)
            setType("btn")
        },
        mapOf("game" to gameName)
    )

    class InterstitialDownload(gameName: String) : LanviTecEvent(
        Event.DOWNLOAD.apply {
            setScreen(Screen.PROMO_INTERSTITIAL)
            setType("btn")
        },
        mapOf("game" to gameName)
    )

    class RewardedDownload(gameName: String) : LanviTecEvent(
        Event.DOWNLOAD.apply {
            setScreen(Screen.PROMO_REWARDED)
            setType("btn")
        },
        mapOf("game" to gameName)
    )

    companion object {
    }
}
