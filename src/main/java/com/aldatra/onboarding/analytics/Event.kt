/*
 * Composes analytics event names from a type, a screen id, a prefix, the event id and a postfix.
 * Each enum constant is one shared instance, so values set on it stay until they are overwritten.
 */
package com.aldatra.onboarding.analytics

import android.text.TextUtils

enum class Event(private val id: String) {
    BUY ("buy"),
    CLOSE ("close"),
    START("start"),
    NEXT("next");

    private var screen: Screen? = null

    private var prefix = ""

    private var type = ""

    private var postfix = ""

    fun setPostfix(postfix: String) {
        this.postfix = postfix
    }

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun setType(type: String){
        this.type = type
    }

    override fun toString(): String {
        val src = screen?.id ?: ""
        // Empty parts are dropped before joining with "_". For example, type "tap", no screen and
        // postfix "x" on NEXT give "tap_next_x".
        return listOf(type, src, prefix, id, postfix).filter { !TextUtils.isEmpty(it) }.joinToString("_")
    }
}
