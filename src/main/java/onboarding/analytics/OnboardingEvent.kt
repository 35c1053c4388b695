/*
 * Defines the onboarding analytics events, each wrapping a configured Event that is serialized
 * with type EVENT. Each fixed button press is a singleton object whose Event gets a screen, the
 * type "btn" and sometimes a postfix. The purchase event is a class, so its postfix can differ per
 * instance. Serialization copies the stored name, parameters and tags into an AnalyticsEvent.
 */
package onboarding.analytics

import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.onboarding.analytics.Event
import com.aldatra.onboarding.analytics.Screen
import app.analytics.AnalyticsEventSource

sealed class OnboardingEvent(
    private val event: Event,
    private val parameters: Map<String, Any> = emptyMap(),
    private val tags: Set<String> = emptySet(),
) : AnalyticsEventSource {
    private val eventName: String = event.toString()

    /**
     * Serialized as an EVENT, named by event.toString() as it stood when this instance was constructed.
     */
    override fun serialize() = AnalyticsEvent(
        AnalyticsEvent.Type.EVENT,
        eventName,
        parameters,
        tags,
    )

    /**
     * As a Kotlin object, this apply block runs once, on first access to NextGoalEvent, and the
     * captured name stays fixed from then on.
     */
    object NextGoalEvent : OnboardingEvent(Event.NEXT.apply {
        setScreen(Screen.MATH_ONBOARDING_GOAL)
        setType("btn")
    })

    object NextGenderEvent : OnboardingEvent(Event.NEXT.apply {
        setScreen(Screen.MATH_ONBOARDING_GENDER)
        setType("btn")
    })

    object NextAgeEvent : OnboardingEvent(Event.NEXT.apply {
        setScreen(Screen.MATH_ONBOARDING_AGE)
        setType("btn")
    })

    object NextImproveEvent : OnboardingEvent(Event.NEXT.apply {
        setScreen(Screen.MATH_ONBOARDING_IMPROVE)
        setType("btn")
    })

    object BuyImproveEvent : OnboardingEvent(Event.BUY.apply {
        setScreen(Screen.MATH_ONBOARDING_IMPROVE)
        setType("btn")
        // Sets the postfix to empty on purpose, which the other fixed events do not do.
        setPostfix("")
    })

    object CloseImproveEvent : OnboardingEvent(Event.CLOSE.apply {
        setScreen(Screen.MATH_ONBOARDING_IMPROVE)
        setType("btn")
    })

    object NextFinishEvent : OnboardingEvent(Event.NEXT.apply {
        setScreen(Screen.MATH_ONBOARDING_FINISH)
        setType("btn")
    })

    object NextPreviewEvent : OnboardingEvent(Event.NEXT.apply {
        setScreen(Screen.MATH_ONBOARDING_PREVIEW)
        setType("btn")
    })

    object StartSubscriptionEvent : OnboardingEvent(Event.START.apply {
        setScreen(Screen.MATH_ONBOARDING_SUBSCRIPTION)
        setType("btn")
    })

    object CloseSubscriptionEvent : OnboardingEvent(Event.CLOSE.apply {
        setScreen(Screen.MATH_ONBOARDING_SUBSCRIPTION)
        setType("btn")
    })

    object StartAfterSubscriptionEvent : OnboardingEvent(Event.START.apply {
        setScreen(Screen.MATH_ONBOARDING_AFTER_SUBSCRIPTION)
        setType("btn")
    })

    object CloseAfterSubscriptionEvent : OnboardingEvent(Event.CLOSE.apply {
        setScreen(Screen.MATH_ONBOARDING_AFTER_SUBSCRIPTION)
        setType("btn")
    })

    /**
     * Unlike the objects, runs its apply block on every construction, so each instance carries the
     * postfix it was given.
     */
    class BuySubscriptionEvent(
        postfix: String,
    ) : OnboardingEvent(Event.BUY.apply {
        setScreen(Screen.MATH_ONBOARDING_SUBSCRIPTION)
        setType("btn")
        setPostfix(postfix)
    })

    companion object
}
