/*
 * Fetches preview pages from the injected repository and converts them to UI data with
 * PreviewPageMapper; it suspends, so callers need a coroutine.
 */
package com.aldatra.onboarding.ui.preview.manager

import com.aldatra.onboarding.model.ui.PreviewPageUiData
import onboarding.mappers.PreviewPageMapper
import repository.MathOnboardingPreviewRepository
import javax.inject.Inject

class MathOnboardingPreviewManager @Inject constructor(private val mathOnboardingPreviewRepository: MathOnboardingPreviewRepository) {

    suspend fun getPreviewPages(): List<PreviewPageUiData> {
        return PreviewPageMapper.mapPreviewPages(mathOnboardingPreviewRepository.getPages())
    }
}
