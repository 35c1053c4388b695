/*
 * Builds analytics action names from a fixed id plus a screen, prefix and postfix stored on the
 * enum constant itself. Because each constant is a single shared instance, a value set by one
 * caller stays in place for every later toString until it is overwritten.
 */
package com.aldatra.courses.analytics

internal enum class Action(private val id: String) {
    LEVEL_PASSED_BY_THREE("course_level_passed"),
    LEVEL_PASSED("course_level_passed"),
    COURSE_PASSED("course_passed"),
    SUCCESS("success");

    private var screen = null as Screen?
    private var prefix = ""
    private var postfix = ""

    fun setPrefix(prefix: String) {
        // The underscore is appended here, so toString can place prefix directly before id; an
        // empty argument still yields "_".
        this.prefix = prefix + "_"
    }

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun setPostfix(postfix: String) {
        this.postfix = postfix
    }

    /**
     * When a screen is set, the postfix is dropped; for example, SUCCESS with prefix "x" and no
     * screen gives "action_x_success".
     */
    override fun toString(): String {
        val screen = this.screen

        return if (screen != null) {
            "action_${screen.id}_${prefix}${id}"
        } else {
            "action_${prefix}${id}${postfix}"
        }

    }
}
