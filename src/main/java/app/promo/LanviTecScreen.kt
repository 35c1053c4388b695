/*
 * Turns promo screen views into analytics events of type SCREEN. serialize sends the stored screen
 * name with the parameters and tags.
 */
package app.promo

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.lanvitec.analytics.Screen

/**
 * Both objects below use the defaults, so they have no parameters or tags. Their names come from
 * Screen.toString at construction, not when serialize is called.
 */
sealed class LanviTecScreen(
    private val screen: Screen,
    private val screenName: String = screen.toString(),
    private val parameters: Map<String, String> = emptyMap(),
    private val tags: Set<String> = emptySet()
) : AnalyticsEventSource {

    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(
            AnalyticsEvent.Type.SCREEN,
            screenName,
            parameters,
            tags,
        )
    }


    object InterstitialScreen : LanviTecScreen(Screen.PROMO_INTERSTITIAL)
    object RewardedScreen : LanviTecScreen(Screen.PROMO_REWARDED)

}
