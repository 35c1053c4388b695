/*
 * Defines the five age brackets offered in onboarding, each pairing a stable string id with the
 * string resource used as its label.
 */
package com.aldatra.onboarding.model.domain

import androidx.annotation.StringRes
import com.aldatra.math.onboarding.R

enum class AgeData(val id: String, @StringRes val titleResId: Int) {
    AGE_UNDER_13("under_13", R.string.age_under_13),
    AGE_13_17("13_17", R.string.age_13_17),
    AGE_18_24("18_24", R.string.age_18_24),
    AGE_25_35("25_35", R.string.age_25_35),
    AGE_OVER_35("over_35", R.string.age_over_35),
    ;

    companion object
}
