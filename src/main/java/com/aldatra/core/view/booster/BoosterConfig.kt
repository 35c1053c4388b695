package com.aldatra.core.view.booster

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One booster's remote settings (the "boosters_config" JSON list): primaryValue is the number of
 * moves that fills its progress, secondaryValue the count a reward or purchase adds, and
 * tertiaryValue the count it starts with.
 */
@Parcelize
data class BoosterConfig(
    val type: BoosterViewType,
    val primaryValue: Int,
    val secondaryValue: Int,
    val tertiaryValue: Int
) : Parcelable
