/*
 * Classifies a course level from three flags into passed, current or future states, each split by
 * availability. The is* properties group these states for callers.
 */
package com.aldatra.courses.model

enum class CourseLevelState {
    PASSED,
    CURRENT_AVAILABLE,
    CURRENT_LOCKED,
    FUTURE_AVAILABLE,
    FUTURE_LOCKED,
    UNKNOWN;

    val isPassed: Boolean get() = this in setOf(PASSED)

    val isCurrent: Boolean get() = this in setOf(CURRENT_AVAILABLE, CURRENT_LOCKED)

    val isFuture: Boolean get() = this in setOf(FUTURE_AVAILABLE, FUTURE_LOCKED)

    /**
     * PASSED counts as available, so a passed level reads as both passed and available.
     */
    val isAvailable: Boolean get() = this in setOf(PASSED, CURRENT_AVAILABLE, FUTURE_AVAILABLE)

    /** A state that could not be worked out; such a level is never shown as available. */
    val isBlocked: Boolean get() = this == UNKNOWN

    companion object {

        /**
         * Checks run in order, so isPassed wins over everything else: (available=false,
         * passed=true, current=true) gives PASSED. Once passed is false, the last two branches
         * cover both values of isAvailable, so else, and therefore UNKNOWN, is never reached from
         * here.
         */
        fun fromFlags(
            isAvailable: Boolean,
            isPassed: Boolean,
            isCurrent: Boolean,
        ): CourseLevelState {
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
