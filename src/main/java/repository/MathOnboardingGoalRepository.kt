/*
 * The contract to list the available goals, and to save a chosen id and read it back, both
 * nullable.
 */
package repository

import com.aldatra.onboarding.model.domain.GoalData

interface MathOnboardingGoalRepository {
    suspend fun saveGoalId(goalId: String?)

    suspend fun getAvailableGoals(): List<GoalData>

    suspend fun getSelectedGoalId(): String?
}
