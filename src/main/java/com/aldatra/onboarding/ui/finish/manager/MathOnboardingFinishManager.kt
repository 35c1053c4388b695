/*
 * Reads the stored selected gender id from the gender repository and returns whatever
 * GenderData.findById resolves it to, which may be null.
 */
package com.aldatra.onboarding.ui.finish.manager

import com.aldatra.onboarding.model.domain.GenderData
import javax.inject.Inject
import repository.MathOnboardingGenderRepository

class MathOnboardingFinishManager @Inject constructor(
    private val mathOnboardingGenderRepository: MathOnboardingGenderRepository
) {
    suspend fun getSelectedGender(): GenderData? {
        val genderId = mathOnboardingGenderRepository.getSelectedGenderId()
        return GenderData.findById(genderId)
    }
}
