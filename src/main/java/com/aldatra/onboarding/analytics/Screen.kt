/*
 * Lists the onboarding screens with their analytics ids. Event and Action read id directly, while
 * toString gives a "src_" form that carries the postfix.
 */
package com.aldatra.onboarding.analytics

enum class Screen(val id: String) {
    MATH_ONBOARDING_PREVIEW("onboarding_preview"),
    MATH_ONBOARDING_GENDER("onboarding_gender"),
    MATH_ONBOARDING_AGE("onboarding_age"),
    MATH_ONBOARDING_GOAL("onboarding_primary_goal"),
    MATH_ONBOARDING_IMPROVE("onboarding_areas_to_improve"),
    MATH_ONBOARDING_FINISH("onboarding_finish_and_ready"),
    MATH_ONBOARDING_SUBSCRIPTION("onboarding_subscription_one"),
    MATH_ONBOARDING_AFTER_SUBSCRIPTION("onboarding_subscription_after"),
    EMPTY("");

    private var prefix: String = ""
    private var postfix: String = ""

    fun setPostfix(postfix: String) {
        this.postfix = postfix
    }

    override fun toString(): String {
        // The postfix is added without a separator. For example, MATH_ONBOARDING_GOAL with postfix
        // "_a" gives "src_onboarding_primary_goal_a".
        return "src_$prefix$id$postfix"
    }
}
