/*
 * Names analytics actions: toString gives "action_" plus the id and postfix, and setPostfix
 * changes the one shared constant for every later caller.
 */
package com.aldatra.analytics.session.analytics

enum class Action(private val id: String) {
    USER_SPENT_TIME_ACTION("in_app_time_spent");

    private var postfix = ""

    fun setPostfix(postfix: String) {
        this.postfix = postfix
    }

    override fun toString(): String {
        return "action_$id$postfix"
    }
}
