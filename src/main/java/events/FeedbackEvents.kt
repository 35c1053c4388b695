/*
 * Models feedback-screen analytics as three sealed hierarchies, each serializing to an
 * AnalyticsEvent of a different type: taps as EVENT, the picked image as ACTION, and the shown
 * screen as SCREEN. Tap and image events tag their Event or Action with the feedback screen before
 * its string form becomes the event name.
 */
package events

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.feedback.analytics.Action
import com.aldatra.feedback.analytics.Event
import com.aldatra.feedback.analytics.Screen

/** Taps on the feedback screen, named after the feedback screen, e.g. "feedback_close". */
sealed class FeedbackActionEvent(
    private val event: Event,
    private val payload: Map<String, Any?> = emptyMap(),
) : AnalyticsEventSource {
    /**
     * Each object fixes its Event and sends the default empty payload; only SelectVariant adds
     * parameters.
     */
    data object Close : FeedbackActionEvent(Event.CLOSE)
    data object Back : FeedbackActionEvent(Event.BACK)
    data object Send : FeedbackActionEvent(Event.SUBMIT)
    data object AddImage : FeedbackActionEvent(Event.ADD_IMAGE)
    data object RemoveImage : FeedbackActionEvent(Event.REMOVE_IMAGE)

    /** A variant button: its index and the step it was shown on. */
    class SelectVariant(index: Int, step: String) :
        FeedbackActionEvent(Event.BUTTON_CLICK, mapOf("index" to index, "step" to step))

    /**
     * setScreen runs before toString, so the screen is set on the event before its name is read.
     */
    override fun serialize(): AnalyticsEvent {
        event.setScreen(Screen.FEEDBACK_SCREEN)
        return AnalyticsEvent(AnalyticsEvent.Type.EVENT, event.toString(), payload, emptySet())
    }
}

sealed class FeedbackImageEvent(private val action: Action) : AnalyticsEventSource {
    data object ImagePicked : FeedbackImageEvent(Action.PHOTO_SELECTED)

    /**
     * Same order as the tap events: the screen is set on the action, then its string is the name.
     */
    override fun serialize(): AnalyticsEvent {
        action.setScreen(Screen.FEEDBACK_SCREEN)
        return AnalyticsEvent(AnalyticsEvent.Type.ACTION, action.toString(), emptyMap(), emptySet())
    }
}

/**
 * Uses the screen's own string as the name, with no setScreen call.
 */
sealed class FeedbackScreenEvent(private val screen: Screen) : AnalyticsEventSource {
    data object Shown : FeedbackScreenEvent(Screen.FEEDBACK_SCREEN)

    override fun serialize(): AnalyticsEvent =
        AnalyticsEvent(AnalyticsEvent.Type.SCREEN, screen.toString(), emptyMap(), emptySet())
}
