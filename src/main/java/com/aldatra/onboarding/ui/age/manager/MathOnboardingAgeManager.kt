/*
 * Serves the age onboarding step from two repositories: age items come from the stored age range
 * through AgeOnboardingMapper, the selected gender is resolved from the stored gender id, and a
 * chosen age goes back to the age repository.
 */
package com.aldatra.onboarding.ui.age.manager

import app.onboarding.uimodel.AgeUiData
import com.aldatra.onboarding.model.domain.GenderData
import javax.inject.Inject
import onboarding.mappers.AgeOnboardingMapper
import repository.MathOnboardingAgeRepository
import repository.MathOnboardingGenderRepository

class MathOnboardingAgeManager @Inject constructor(
    private val mathOnboardingAgeRepository: MathOnboardingAgeRepository,
    private val mathOnboardingGenderRepository: MathOnboardingGenderRepository
) {

    suspend fun getAges(): List<AgeUiData> {
        val ageRange = mathOnboardingAgeRepository.getAges()
        return AgeOnboardingMapper.createAgeItems(ageRange, 1)
    }

    suspend fun getSelectedGender(): GenderData? = GenderData.findById(mathOnboardingGenderRepository.getSelectedGenderId())

    /**
     * The age string is passed on unchanged, null included.
     */
    suspend fun saveAge(age: String?) = mathOnboardingAgeRepository.saveAgeId(age)

    companion object Companion
}
