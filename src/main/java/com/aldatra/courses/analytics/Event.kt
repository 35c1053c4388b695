/*
 * Builds analytics event names by joining optional type, screen id and prefix with the fixed id.
 * Like Action, the settings live on the shared enum constant and persist between calls.
 */
package com.aldatra.courses.analytics

import android.text.TextUtils

internal enum class Event(private val id: String) {
    SUBSCRIBE("buy"),
    OPEN_COURSE("course"),
    ;

    private var screen = null as Screen?
    private var prefix = ""
    private var type = ""

    fun setPrefix(prefix: String) {
        this.prefix = prefix
    }

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun setType(type: String) {
        this.type = type
    }

    /**
     * Empty parts are filtered out before joining, so no doubled underscores appear; type "a", no
     * screen and prefix "" on SUBSCRIBE give "a_buy".
     */
    override fun toString(): String {
        val screenName = screen?.id ?: ""
        return listOf(type, screenName, prefix, id).filter { !TextUtils.isEmpty(it) }
            .joinToString("_")
    }
}
