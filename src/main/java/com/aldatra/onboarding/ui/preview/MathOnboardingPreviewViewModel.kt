/*
 * Exposes the preview pages as LiveData that starts as an empty list and is filled once the
 * manager's getPreviewPages call returns, loaded in viewModelScope at construction.
 */
package com.aldatra.onboarding.ui.preview

import onboarding.analytics.ScreenEvent
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import billing.BillingState
import com.aldatra.onboarding.model.ui.PreviewPageUiData
import com.aldatra.onboarding.ui.preview.manager.MathOnboardingPreviewManager
import kotlinx.coroutines.launch
import app.onboarding2.BaseMathOnboardingViewModel

class MathOnboardingPreviewViewModel(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    mathOnboardingPreviewManager: MathOnboardingPreviewManager
) : BaseMathOnboardingViewModel(application, mathOnboardingExternalManager) {

    val previewPages = MutableLiveData(listOf<PreviewPageUiData>())

    init {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly.
            previewPages.value = mathOnboardingPreviewManager.getPreviewPages()
        }
    }

    /**
     * Tells the base view model that this is the preview screen.
     */
    override val onboardingScreen: ScreenEvent.PreviewScreen
        get() = ScreenEvent.PreviewScreen
}
