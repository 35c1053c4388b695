/*
 * Formats analytics action names from enum constants, with an optional screen id between the
 * prefix and the id.
 */
package com.aldatra.feedback.analytics

enum class Action(private val id: String) {
    PHOTO_SELECTED("photo_selected");

    /**
     * Enum entries are singletons, so a screen set here persists across all later uses.
     */
    private var screen: Screen? = null

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    override fun toString(): String {
        return if (screen != null) {
            "action_" + screen!!.id + "_" + id
        } else {
            "action_$id"
        }
    }
}
