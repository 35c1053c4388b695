/*
 * Builds analytics event names by joining type, screen id, prefix and event id with underscores,
 * skipping empty parts. The setters mutate the shared enum constants, so their values stay in
 * place for every later use.
 */
package com.aldatra.lanvitec.analytics

import android.text.TextUtils

internal enum class Event(private val id: String) {

    PROMO_BANNER_CLICK("promo_banner_click"),
    CLOSE("close"),
    DOWNLOAD("download");

    private var screen: Screen? = null
    private var prefix: String = ""
    private var type: String = ""

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun setType(type: String) {
        this.type = type
    }

    override fun toString(): String =
        listOf(type, screen?.id ?: "", prefix, id)
            .filterNot { TextUtils.isEmpty(it) }
            .joinToString("_")
}
