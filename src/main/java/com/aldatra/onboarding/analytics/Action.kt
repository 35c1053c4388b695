/*
 * Builds analytics action names from the single constant SUCCESS, keeping the prefix and screen
 * that were set on it for every later toString call.
 */
package com.aldatra.onboarding.analytics

internal enum class Action(private val id: String) {
    SUCCESS("success");

    private var screen: Screen? = null
    private var prefix = ""
    private var postfix = ""

    fun setPrefix(prefix: String) {
        this.prefix = "${prefix}_"
    }

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    override fun toString(): String {
        // With a screen set and prefix "x", SUCCESS gives "action_<screen id>_x_success"; with no
        // screen, the screen part is left out.
        return screen?.let {
            "action_${it.id}_$prefix$id"
        } ?: "action_$prefix$id$postfix"
    }
}
