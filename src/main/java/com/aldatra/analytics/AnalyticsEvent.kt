package com.aldatra.analytics

/**
 * Payload values may be null. forbiddenDriverTypes names the AnalyticsDriver.Type backends that
 * must not receive the event.
 */
class AnalyticsEvent(
    val type: Type,
    val id: String,
    val payload: Map<String, Any?>,
    val forbiddenDriverTypes: Set<String>
) {

    enum class Type { SCREEN, EVENT, ACTION }
}
