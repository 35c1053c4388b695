/*
 * Produces SCREEN analytics events for onboarding screens, named by default by the screen's string
 * form as it stands at construction. Fixed screens are singleton objects, while
 * IndexedPreviewScreen adds a postfix for each position.
 */
package onboarding.analytics

import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.onboarding.analytics.Screen
import app.analytics.AnalyticsEventSource

sealed class ScreenEvent(
    private val screen: Screen,
    private val text: String = screen.toString(),
    private val parameters: Map<String, Any> = emptyMap(),
    private val tags: Set<String> = emptySet(),
) : AnalyticsEventSource {
    override fun serialize() = AnalyticsEvent(
        AnalyticsEvent.Type.SCREEN,
        text,
        parameters,
        tags,
    )

    object GoalScreen : ScreenEvent(Screen.MATH_ONBOARDING_GOAL)

    object GenderScreen : ScreenEvent(Screen.MATH_ONBOARDING_GENDER)

    object AgeScreen : ScreenEvent(Screen.MATH_ONBOARDING_AGE)

    object ImproveScreen : ScreenEvent(Screen.MATH_ONBOARDING_IMPROVE)

    object FinishScreen : ScreenEvent(Screen.MATH_ONBOARDING_FINISH)

    object PreviewScreen : ScreenEvent(Screen.MATH_ONBOARDING_PREVIEW)

    object SubscriptionScreen : ScreenEvent(Screen.MATH_ONBOARDING_SUBSCRIPTION)

    object AfterSubscriptionScreen : ScreenEvent(Screen.MATH_ONBOARDING_AFTER_SUBSCRIPTION)

    object EmptyScreen : ScreenEvent(Screen.EMPTY)

    /**
     * The postfix is set before the default text is evaluated, so it becomes part of the name:
     * index 0 gives "_1", and index 2 gives "_3".
     */
    class IndexedPreviewScreen(index: Int) : ScreenEvent(Screen.MATH_ONBOARDING_PREVIEW.apply {
        setPostfix("_${index + 1}")
    })
}
