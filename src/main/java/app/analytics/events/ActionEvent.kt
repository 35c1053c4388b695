/*
 * Models analytics action events: each subclass fixes an Action and its parameters, and serialize
 * turns them into an ACTION-typed AnalyticsEvent named by the action's string form.
 */
package app.analytics.events

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.arena.analytics.Action

sealed class ActionEvent (
    private val action: Action,
    private val params: Map<String, Any> = emptyMap(),
    private val tags: Set<String> = emptySet()
) : AnalyticsEventSource {
    override fun serialize(): AnalyticsEvent =
        AnalyticsEvent(AnalyticsEvent.Type.ACTION, action.toString(), params, tags)

    /**
     * For example, level "3" and state "won" give params {level=3, state=won} and no tags.
     */
    class LevelPassedAction(level: String, state: String) : ActionEvent(
        action = Action.ARENA_LEVEL_PASSED,
        params = mapOf("level" to level, "state" to state)
    )

    companion object
}
