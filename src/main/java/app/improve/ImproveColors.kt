/*
 * Maps each ImproveData category to its primary and secondary color resource IDs. The values are
 * R.color identifiers, not resolved ARGB colors, so callers must still resolve them against a
 * Context.
 */
package app.improve

import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.ImproveData

object ImproveColors {

    fun getPrimaryColor(improveData: ImproveData): Int {
        // The when has no else branch, so adding an ImproveData constant breaks compilation until
        // both functions map it.
        return when (improveData) {
            ImproveData.MATH -> R.color.improve_math_primary
            ImproveData.LOGIC -> R.color.improve_logic_primary
            ImproveData.MEMORY -> R.color.improve_memory_primary
            ImproveData.CRITICAL_THINKING -> R.color.improve_critical_thinking_primary
            ImproveData.PROBLEMS_SOLVING -> R.color.improve_problems_solving_primary
            ImproveData.REACTION -> R.color.improve_reaction_primary
        }
    }

    fun getSecondaryColor(improveData: ImproveData): Int {
        return when (improveData) {
            ImproveData.MATH -> R.color.improve_math_secondary
            ImproveData.LOGIC -> R.color.improve_logic_secondary
            ImproveData.MEMORY -> R.color.improve_memory_secondary
            ImproveData.CRITICAL_THINKING -> R.color.improve_critical_thinking_secondary
            ImproveData.PROBLEMS_SOLVING -> R.color.improve_problems_solving_secondary
            ImproveData.REACTION -> R.color.improve_reaction_secondary
        }
    }
}
