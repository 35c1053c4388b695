/*
 * Builds SCREEN-type analytics events for the course screens and dialogs. Each subclass hands a
 * Screen, optionally prefixed with a course code, to the base class. The base class captures the
 * screen's name once and serializes it as the event id, with any params as the payload.
 */
package app.courses.analytics

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.courses.analytics.Screen
import com.aldatra.courses.model.CourseType

sealed class ScreenAnalyticsEvent(
    private val screen: Screen,
    private val screenName: String = screen.toString(),
    private val params: Map<String, String> = emptyMap(),
    private val flags: Set<String> = emptySet()
) : AnalyticsEventSource {

    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(
            type = AnalyticsEvent.Type.SCREEN,
            id = screenName,
            payload = params,
            forbiddenDriverTypes = flags
        )
    }

    companion object

    class TrueFalseScreen(courseType: CourseType): ScreenAnalyticsEvent(
        screen = Screen.TRUE_FALSE_SCREEN.apply {
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        }
    )

    class TwoPhasesScreen(courseType: CourseType): ScreenAnalyticsEvent(
        screen = Screen.TWO_PHASES_SCREEN.apply {
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        }
    )

    class LevelFinishScreen(courseType: CourseType, levelWon: Boolean): ScreenAnalyticsEvent(
        screen = Screen.LEVEL_FINISH_SCREEN.apply {
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        },
        params = mapOf("type" to if (levelWon) "win" else "lose")
    )

    class LevelScreen(courseType: CourseType): ScreenAnalyticsEvent(
        screen = Screen.LEVEL_SCREEN.apply {
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        }
    )

    /**
     * As an object, its name is captured only once, when the object is first accessed.
     */
    object RewardDialogScreen: ScreenAnalyticsEvent(
        screen = Screen.REWARD_DIALOG
    )

    class CourseScreen(courseType: CourseType): ScreenAnalyticsEvent(
        screen = Screen.COURSE_SCREEN.apply {
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        }
    )

    object SubscriptionAndRewardDialogScreen: ScreenAnalyticsEvent(
        screen = Screen.SUBSCRIPTION_AND_REWARD_DIALOG
    )

    object SubscriptionScreen: ScreenAnalyticsEvent(
        screen = Screen.SUBSCRIPTION_SCREEN
    )

    object EmptyScreen: ScreenAnalyticsEvent(
        screen = Screen.EMPTY
    )
}
