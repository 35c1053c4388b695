/*
 * Wraps an Action with optional params and tags and serializes it as an ACTION-type AnalyticsEvent
 * named by the action's string form.
 */
package analytics.events

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.analytics.session.analytics.Action

sealed class ActionEvent(
    private val action: Action,
    private val params: Map<String, Any> = emptyMap(),
    private val tags: Set<String> = emptySet(),
) : AnalyticsEventSource {

    override fun serialize() = AnalyticsEvent(AnalyticsEvent.Type.ACTION, action.toString(), params, tags)

    /**
     * setPostfix runs on the Action object itself before it is passed up, so later serialize calls
     * see the postfix.
     */
    class UserSpentTimeEvent(actualPostfix: String):
        ActionEvent(Action.USER_SPENT_TIME_ACTION.apply { setPostfix(actualPostfix) })

}
