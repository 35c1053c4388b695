/*
 * Lists the six skills a user can pick to improve, each with an id prefixed improve_, a label
 * resource and a large drawable, plus a small drawable kept private.
 */
package com.aldatra.onboarding.model.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldatra.math.onboarding.R

enum class ImproveData(
    val id: String,
    @StringRes val titleResId: Int,
    @DrawableRes private val smallDrawableResId: Int,
    @DrawableRes val drawableResId: Int,
) {
    MATH(
        id = "improve_math",
        titleResId = R.string.improve_math,
        smallDrawableResId = R.drawable.ic_improve_math_small,
        drawableResId = R.drawable.ic_improve_math
    ),
    REACTION(
        id = "improve_reaction",
        titleResId = R.string.improve_reaction,
        smallDrawableResId = R.drawable.ic_improve_reaction_small,
        drawableResId = R.drawable.ic_improve_reaction
    ),
    MEMORY(
        id = "improve_memory",
        titleResId = R.string.improve_memory,
        smallDrawableResId = R.drawable.ic_improve_memory_small,
        drawableResId = R.drawable.ic_improve_memory,
    ),
    /**
     * The id string, not the constant name, is the value to match: this entry's id is
     * improve_problem_solving.
     */
    PROBLEMS_SOLVING(
        id = "improve_problem_solving",
        titleResId = R.string.improve_problem_solving,
        smallDrawableResId = R.drawable.ic_improve_problem_solving_small,
        drawableResId = R.drawable.ic_improve_problem_solving,
    ),
    CRITICAL_THINKING(
        id = "improve_critical_thinking",
        titleResId = R.string.improve_critical_thinking,
        smallDrawableResId = R.drawable.ic_improve_critical_thinking_small,
        drawableResId = R.drawable.ic_improve_critical_thinking,
    ),
    LOGIC(
        id = "improve_logic",
        titleResId = R.string.improve_logic,
        smallDrawableResId = R.drawable.ic_improve_logic_small,
        drawableResId = R.drawable.ic_improve_logic,
    ),
    ;

    /**
     * An empty companion object gives a receiver for extension functions declared as
     * ImproveData.Companion members.
     */
    companion object
}
