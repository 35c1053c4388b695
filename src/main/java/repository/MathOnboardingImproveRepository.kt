/*
 * The contract for a basic and an extended list of improvement options, and for saving several
 * chosen ids together.
 */
package repository

import com.aldatra.onboarding.model.domain.ImproveData

interface MathOnboardingImproveRepository {
    suspend fun getImproveOptions(): List<ImproveData>

    suspend fun getExtendedImproveOptions(): List<ImproveData>

    suspend fun saveImproveIds(list: List<String>)
}
