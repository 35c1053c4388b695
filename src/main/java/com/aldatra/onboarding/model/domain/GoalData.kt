/*
 * Lists the onboarding goals, each with a string id, a label resource and an icon resource.
 */
package com.aldatra.onboarding.model.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldatra.math.onboarding.R

enum class GoalData(val id: String, @StringRes val titleResId: Int, @DrawableRes val drawableResId: Int) {
    IQ(
        id = "iq",
        titleResId = R.string.goal_iq,
        drawableResId = R.drawable.ic_goal_iq
    ),
    FUN(
        id = "fun",
        titleResId = R.string.goal_fun,
        drawableResId = R.drawable.ic_goal_fun
    ),
    EDUCATION(
        id = "education",
        titleResId = R.string.goal_education,
        drawableResId = R.drawable.ic_goal_education
    ),
    OTHER(
        id = "other",
        titleResId = R.string.goal_other,
        drawableResId = R.drawable.ic_goal_other
    );

    companion object {
        /**
         * Scans entries in declaration order and returns the first with an equal id, so a null or
         * unmatched id such as "sport" yields null.
         */
        fun findById(id: String?): GoalData? {
            return values().find { it.id == id }
        }
    }
}
