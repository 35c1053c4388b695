/*
 * Wraps the gender repository for onboarding: it maps stored genders to list items and forwards
 * the chosen gender id for saving.
 */
package com.aldatra.onboarding.ui.gender.manager

import repository.MathOnboardingGenderRepository
import onboarding.mappers.GenderOnboardingMapper

class MathOnboardingGenderManager(
    private val mathOnboardingGenderRepository: MathOnboardingGenderRepository
) {

    suspend fun getGenders(includeOther: Boolean) = GenderOnboardingMapper.createGenderItems(
        mathOnboardingGenderRepository.getGenders()
            .filter { if (!includeOther) !it.isOther else true }
    )

    suspend fun saveGender(gender: String?) {
        mathOnboardingGenderRepository.saveGenderId(gender)
    }
}
