/*
 * Supports the improve onboarding step by mapping repository options into either plain or vertical
 * UI item lists. It also turns the stored gender and goal ids back into GenderData and GoalData,
 * and saves the selected improve ids. Each member only delegates to a repository and keeps no
 * state.
 */
package com.aldatra.onboarding.ui.improve.manager

import app.onboarding.uimodel.ImproveUiData
import app.onboarding.uimodel.ImproveVerticalUiData
import com.aldatra.onboarding.model.domain.GenderData
import com.aldatra.onboarding.model.domain.GoalData
import repository.MathOnboardingGenderRepository
import repository.MathOnboardingGoalRepository
import repository.MathOnboardingImproveRepository
import onboarding.mappers.ImproveOnboardingMapper

class MathOnboardingImproveManager(
    private val improveRepository: MathOnboardingImproveRepository,
    private val genderRepository: MathOnboardingGenderRepository,
    private val goalRepository: MathOnboardingGoalRepository
) {

    suspend fun getImproves() : List<ImproveUiData> = improveRepository.getImproveOptions()
        .let { ImproveOnboardingMapper.createImproveItems(it) }

    // Vertical
    suspend fun getImprovesVertical() : List<ImproveVerticalUiData> = improveRepository.getExtendedImproveOptions()
        .let { ImproveOnboardingMapper.createImproveSummaryItems(it) }

    suspend fun getSelectedGender(): GenderData? = genderRepository.getSelectedGenderId()
        .let { GenderData.findById(it) }

    /**
     * The declared return type is nullable, so callers must handle the case where no GoalData is
     * found.
     */
    suspend fun getSelectedGoal(): GoalData? = goalRepository.getSelectedGoalId()
        .let { GoalData.findById(it) }

    /**
     * The id list goes to the repository as given, with no filtering of empty or duplicate
     * entries.
     */
    suspend fun saveImproves(improves: List<String>) = improveRepository.saveImproveIds(improves)
}
