/*
 * Models screen-view analytics events. Each object names one Screen, and serialize produces a
 * SCREEN-typed AnalyticsEvent under name, which defaults to the screen's string form, with empty
 * params and tags.
 */
package app.analytics.events

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.arena.analytics.Screen

sealed class ScreenEvent (
    private val screen: Screen,
    private val name: String = screen.toString(),
    private val params: Map<String, Any> = emptyMap(),
    private val tags: Set<String> = emptySet()
) : AnalyticsEventSource {
    /**
     * This reads name rather than screen, so a subclass that passed its own name would report
     * under it. Every object here keeps the default.
     */
    override fun serialize(): AnalyticsEvent =
        AnalyticsEvent(AnalyticsEvent.Type.SCREEN, name, params, tags)

    object EmptyScreen : ScreenEvent(Screen.EMPTY)
    object ArenaScreen : ScreenEvent(Screen.ARENA)
    object ArenaBattleScreen : ScreenEvent(Screen.ARENA_BATTLE)
    object ArenaAvatarsScreen : ScreenEvent(Screen.ARENA_AVATARS)
    object ArenaLoadingScreen : ScreenEvent(Screen.ARENA_LOADING)
    object ArenaUnlockAvatarScreen : ScreenEvent(Screen.ARENA_UNLOCK_AVATAR)
    object ArenaGameOverScreen : ScreenEvent(Screen.ARENA_GAME_OVER)
}
