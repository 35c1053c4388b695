/*
 * Builds the view model for one preview page: pageIndex comes from Dagger assisted injection,
 * while Application and BillingState come from the graph and pass to the base class. The screen is
 * reported as an IndexedPreviewScreen carrying that index.
 */
package com.aldatra.onboarding.ui.preview.page

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.onboarding2.BaseMathOnboardingViewModel
import billing.BillingState
import onboarding.analytics.ScreenEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class MathOnboardingPreviewPageViewModel @AssistedInject constructor(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    @Assisted private val pageIndex: Int,
) : BaseMathOnboardingViewModel(application, mathOnboardingExternalManager) {

    override val onboardingScreen: ScreenEvent
        get() = ScreenEvent.IndexedPreviewScreen(pageIndex)

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(pageIndex: Int): MathOnboardingPreviewPageViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            pageIndex: Int
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // Ignores modelClass and always builds this view model; the unchecked cast holds
                // only when this class or one of its supertypes is requested.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(pageIndex) as T
                }
            }
    }
}
