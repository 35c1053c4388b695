/*
 * Lists the gender choices, each tying a string id to a label and two drawables: one for the
 * choice itself and one named finish. Lookup by id turns a stored string back into an entry.
 */
package com.aldatra.onboarding.model.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldatra.math.onboarding.R

enum class GenderData(
    val id: String,
    @StringRes val titleResId: Int,
    @DrawableRes val drawableResId: Int,
    @DrawableRes val drawableFinishResId: Int,
) {
    MALE(
        id = "male",
        titleResId = R.string.gender_male,
        drawableResId = R.drawable.ic_gender_male,
        drawableFinishResId = R.drawable.ic_gender_male_finish
    ),
    FEMALE(
        id = "female",
        titleResId = R.string.gender_female,
        drawableResId = R.drawable.ic_gender_female,
        drawableFinishResId = R.drawable.ic_gender_female_finish
    ),
    OTHER(
        id = "other",
        titleResId = R.string.gender_other,
        drawableResId = R.drawable.ic_gender_other,
        drawableFinishResId = R.drawable.ic_gender_other_finish
    );

    /**
     * Compares ids rather than identity, so it is true only for OTHER because every id here is
     * different.
     */
    val isOther: Boolean
        get() = this.id == OTHER.id

    companion object {
        /**
         * Returns null for a null id or one that matches no entry.
         */
        fun findById(id: String?): GenderData? {
            return values().find { it.id == id }
        }
    }
}
