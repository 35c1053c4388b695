package com.aldatra.arena.model.domain

import androidx.annotation.DrawableRes
import com.aldatra.arena.R

/**
 * description is the state sent with the level-passed analytics action.
 */
enum class ArenaBattleResult(val description: String, @DrawableRes private val iconRes: Int) {
    WIN("win", R.drawable.arena_result_win),
    DRAW("draw", R.drawable.arena_result_draw),
    LOSS("loss", R.drawable.arena_result_loss);

    @DrawableRes
    fun iconRes(): Int = iconRes
}
