/*
 * The contract to list the age options and save one chosen, nullable id.
 */
package repository

import com.aldatra.onboarding.model.domain.AgeData

interface MathOnboardingAgeRepository {
    suspend fun getAges(): List<AgeData>

    suspend fun saveAgeId(ageId: String?)
}
