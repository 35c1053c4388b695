/*
 * The contract that supplies the onboarding preview pages in a suspend call.
 */
package repository

import app.onboarding.model.PreviewPageData

interface MathOnboardingPreviewRepository {
    suspend fun getPages(): List<PreviewPageData>
}
