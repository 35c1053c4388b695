/*
 * The contract to list the gender options, and to save a chosen id and read it back, both
 * nullable.
 */
package repository

import com.aldatra.onboarding.model.domain.GenderData

interface MathOnboardingGenderRepository {
    suspend fun saveGenderId(genderId: String?)

    suspend fun getGenders(): List<GenderData>

    suspend fun getSelectedGenderId(): String?
}
