/*
 * Turns onboarding user actions into analytics events of type ACTION, named by the action's string
 * form at the moment serialize is called.
 */
package onboarding.analytics

import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.onboarding.analytics.Action
import com.aldatra.onboarding.analytics.Screen
import app.analytics.AnalyticsEventSource

sealed class ActionEvent(
    private val action: Action,
    private val parameters: Map<String, Any> = emptyMap(),
    private val tags: Set<String> = emptySet(),
) : AnalyticsEventSource {
    override fun serialize() = AnalyticsEvent(
        AnalyticsEvent.Type.ACTION,
        action.toString(),
        parameters,
        tags,
    )

    /**
     * Sets up the SUCCESS action with the screen and prefix on each construction, before the
     * superclass receives it.
     */
    class SuccessActionEvent(screen: Screen, prefix: String) : ActionEvent(Action.SUCCESS.apply {
        setScreen(screen)
        setPrefix(prefix)
    })
}
