/*
 * Builds analytics event names by joining an optional type, screen id and prefix with the
 * constant's id.
 */
package com.aldatra.feedback.analytics

import android.text.TextUtils

enum class Event(private val id: String) {
    CLOSE("close"),
    ADD_IMAGE("add_image"),
    REMOVE_IMAGE("remove_image"),
    BUTTON_CLICK("click"),
    SUBMIT("submit"),
    BACK("back");

    private var screen: Screen? = null
    private var prefix: String = ""
    private var type: String = ""

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun setType(type: String) {
        this.type = type
    }

    /**
     * Empty parts are dropped, so with only type "tap" set, BUTTON_CLICK yields "tap_click" with
     * no stray underscores.
     */
    override fun toString(): String {
        return listOf(type, screen?.id ?: "", prefix, id)
            .filter { !TextUtils.isEmpty(it) }.joinToString("_")
    }
}
