package com.aldatra.analytics

/**
 * Payload keys are typed Any, so keys of different types can be mixed; values may be null.
 */
internal class AnalyticsEvent(
    val type: Type,
    val id: String,
    val payload: Map<Any, Any?>,
    val forbiddenDriverTypes: Set<AnalyticsDriver.Type>
) {

    enum class Type { SCREEN, EVENT, ACTION }
}
