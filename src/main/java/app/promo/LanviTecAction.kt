/*
 * Turns promo user actions into analytics events of type ACTION, named by the wrapped Action's
 * toString.
 */
package app.promo

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.lanvitec.analytics.Action

/**
 * Parameters and tags default to empty, so InterstitialShow serializes with an empty map and an
 * empty set.
 */
sealed class LanviTecAction(
    private val action: Action,
    private val parameters: Map<String, String> = emptyMap(),
    private val tags: Set<String> = emptySet(),
) : AnalyticsEventSource {

    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(
            AnalyticsEvent.Type.ACTION,
            action.toString(),
            parameters,
            tags,
        )
    }

    object InterstitialShow : LanviTecAction(Action.PROMO_INTERSTITIAL_SHOW)
}
