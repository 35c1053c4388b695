/*
 * Supports the goal onboarding step by mapping repository goals into UI items, turning the stored
 * gender id back into GenderData, and writing the chosen goal id back. It keeps no state of its
 * own.
 */
package com.aldatra.onboarding.ui.goal.manager

import com.aldatra.onboarding.model.domain.GenderData
import app.onboarding.uimodel.GoalUiData
import repository.MathOnboardingGenderRepository
import repository.MathOnboardingGoalRepository
import onboarding.mappers.GoalOnboardingMapper

class MathOnboardingGoalManager(
    private val goalRepository: MathOnboardingGoalRepository,
    private val genderRepository: MathOnboardingGenderRepository
) {

    suspend fun getGoals() : List<GoalUiData> = goalRepository.getAvailableGoals()
        .let { GoalOnboardingMapper.createGoalItems(it) }

    suspend fun getSelectedGender() : GenderData? = genderRepository.getSelectedGenderId()
        .let { GenderData.findById(it) }

    /**
     * A null goalId is handed to the repository unchanged.
     */
    suspend fun selectGoal(goalId: String?) = goalRepository.saveGoalId(goalId)

}
