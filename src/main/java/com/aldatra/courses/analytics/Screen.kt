/*
 * Names analytics source screens; toString gives "src_" plus optional prefix and id.
 */
package com.aldatra.courses.analytics

/**
 * Action and Event read only id, so a prefix set here affects only this enum's own toString.
 */
internal enum class Screen(val id: String) {
    EMPTY(""),
    LEARN_LEVELS("learn_levels"),
    COURSE_SCREEN("course_levels"),
    LEVEL_SCREEN("course_level_details"),
    LEVEL_FINISH_SCREEN("course_win"),
    TRUE_FALSE_SCREEN("course_true_false_game"),
    TWO_PHASES_SCREEN("course_two_phases_game"),
    SUBSCRIPTION_SCREEN("course_subscription"),
    SUBSCRIPTION_AND_REWARD_DIALOG("course_subscription_and_reward_dialog"),
    REWARD_DIALOG("course_reward_dialog")
    ;

    private var prefix = ""

    fun setPrefix(prefix: String) {
        this.prefix = prefix + "_"
    }

    /**
     * For example, LEARN_LEVELS with prefix "p" gives "src_p_learn_levels", while EMPTY without a
     * prefix gives just "src_".
     */
    override fun toString(): String {
        return "src_${prefix}${id}"
    }
}
