/*
 * Models click analytics events as singleton objects. Each object fixes one Event tagged with the
 * screen it belongs to and the type "btn", and serialize turns it into an EVENT-typed
 * AnalyticsEvent named by the event's string form, with empty params and tags.
 */
package app.analytics.events

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.arena.analytics.Event
import com.aldatra.arena.analytics.Screen

sealed class EventLog(
    private val event: Event,
    private val params: Map<String, Any> = emptyMap(),
    private val tags: Set<String> = emptySet()
): AnalyticsEventSource {
    override fun serialize(): AnalyticsEvent =
        AnalyticsEvent(AnalyticsEvent.Type.EVENT, event.toString(), params, tags)

    /**
     * apply sets screen and type on the value Event.OK returns and hands that same value on as
     * event. Kotlin runs this when the object is first accessed, and every object below follows
     * the same pattern.
     */
    object OkClick : EventLog(
        event = Event.OK.apply {
            screen = Screen.ARENA_GAME_OVER
            type = "btn"
        }
    )

    object StartClick : EventLog(
        event = Event.START.apply {
            screen = Screen.ARENA
            type = "btn"
        }
    )

    object ArenaAvatarsClick : EventLog(
        event = Event.ARENA_AVATARS.apply {
            screen = Screen.ARENA
            type = "btn"
        }
    )

    object ArenaChangeAvatarClick : EventLog(
        event = Event.ARENA_CHANGE_AVATAR.apply {
            screen = Screen.ARENA_AVATARS
            type = "btn"
        }
    )

    object DoubleRewardClick : EventLog(
        event = Event.DOUBLE_REWARD.apply {
            screen = Screen.ARENA_GAME_OVER
            type = "btn"
        }
    )

    object WatchVideoClick : EventLog(
        event = Event.WATCH_VIDEO.apply {
            screen = Screen.ARENA_UNLOCK_AVATAR
            type = "btn"
        }
    )

    companion object
}
