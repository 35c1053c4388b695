/*
 * Names arena analytics events: toString joins type, screen id, prefix and id with underscores and
 * skips empty parts. Screen and type sit on the shared enum constant.
 */
package com.aldatra.arena.analytics

import android.text.TextUtils

enum class Event(private val id: String) {
    ARENA_CHANGE_AVATAR("change_avatar"),
    ARENA_AVATARS("avatars"),

    START("start"),
    OK("ok"),
    DOUBLE_REWARD("double_reward"),
    WATCH_VIDEO("watch_video");

    var screen: Screen? = null
    private var prefix = ""
    var type = ""

    /**
     * For example, START with type "tap" and no screen gives "tap_start".
     */
    override fun toString(): String {
        val result = mutableListOf(
            type,
            screen?.id ?: "",
            prefix,
            id
        ).filter {
            !TextUtils.isEmpty(it)
        }
        return result.joinToString("_")
    }
}
