package com.aldatra.courses.model

enum class CourseLevelState {
    PASSED,
    CURRENT_AVAILABLE,
    CURRENT_LOCKED,
    FUTURE_AVAILABLE,
    FUTURE_LOCKED,
    UNKNOWN;

    fun isPassed() = this in setOf(PASSED)

    fun isCurrent() = this in setOf(CURRENT_AVAILABLE, CURRENT_LOCKED)

    fun isFuture() = this in setOf(FUTURE_AVAILABLE, FUTURE_LOCKED)

    fun isAvailable() = this in setOf(PASSED, CURRENT_AVAILABLE, FUTURE_AVAILABLE)

    companion object {

        fun fromFlags(
            isAvailable: Boolean,
            isPassed: Boolean,
            isCurrent: Boolean,
        ): CourseLevelState {
            // Order matters: passed wins over every other flag, and current wins over future. Past
            // the first branch isPassed is false, so UNKNOWN is never returned.
            return when {
                isPassed -> PASSED
                isCurrent && isAvailable -> CURRENT_AVAILABLE
                isCurrent && !isAvailable -> CURRENT_LOCKED
                !isPassed && isAvailable -> FUTURE_AVAILABLE
                !isPassed && !isAvailable -> FUTURE_LOCKED
                else -> UNKNOWN
            }
        }
    }
}
