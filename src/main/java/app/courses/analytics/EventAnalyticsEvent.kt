/*
 * Builds EVENT-type analytics events whose id is the adjusted Event's toString(), with params as
 * the payload and flags as the forbidden driver types. Each subclass sets a screen, a type and,
 * where a course applies, a course-code prefix on its Event before it is serialized.
 */
package app.courses.analytics

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.courses.analytics.Event
import com.aldatra.courses.analytics.Screen
import com.aldatra.courses.model.CourseType

sealed class EventAnalyticsEvent(
    private val event: Event,
    private val params: Map<String, String> = emptyMap(),
    private val flags: Set<String> = emptySet()
) : AnalyticsEventSource {

    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(
            type = AnalyticsEvent.Type.EVENT,
            id = event.toString(),
            payload = params,
            forbiddenDriverTypes = flags
        )
    }

    object SubscribeEvent: EventAnalyticsEvent(
        event = Event.SUBSCRIBE.apply {
            this.setScreen(Screen.SUBSCRIPTION_SCREEN)
            this.setType("btn")
        }
    )

    companion object

    class OpenCourseEvent(courseType: CourseType): EventAnalyticsEvent(
        event = Event.OPEN_COURSE.apply {
            this.setScreen(Screen.LEARN_LEVELS)
            this.setType("btn")
            /**
             * The prefix comes from CourseTypeCodes, so SMART_ADDITION gives "sa".
             */
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        }
    )
}
