/*
 * Defines ad analytics events that each serialize to an EVENT-type AnalyticsEvent carrying only a
 * name, with an empty map and an empty set. The two rewarded events are singletons, while
 * interstitial events are enum constants whose id is the event name.
 */
package events

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent

/** Ad events of the rewarded and interstitial managers. */
object AnalyticsEvents {

    object RewardedShown : AnalyticsEventSource {
        override fun serialize(): AnalyticsEvent =
            AnalyticsEvent(AnalyticsEvent.Type.EVENT, "rewarded_shown", emptyMap(), emptySet())
    }

    object RewardEarned : AnalyticsEventSource {
        override fun serialize(): AnalyticsEvent =
            AnalyticsEvent(AnalyticsEvent.Type.EVENT, "rewarded_reward_earned", emptyMap(), emptySet())
    }

    /**
     * Each constant's id is sent as the event name unchanged, so adding a constant adds an event.
     */
    enum class EventGroup(private val id: String) : AnalyticsEventSource {
        INTERSTITIAL_SHOWN("interstitial_shown");

        override fun serialize(): AnalyticsEvent =
            AnalyticsEvent(AnalyticsEvent.Type.EVENT, id, emptyMap(), emptySet())
    }
}
