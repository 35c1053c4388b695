package com.aldatra.onboarding.ui.age

import androidx.viewbinding.ViewBinding
import app.onboarding2.BaseMathOnboardingFragment
import app.onboarding2.BaseMathOnboardingViewModel

/**
 * Onboarding screen base typed by its view model, with the view binding it shows.
 */
abstract class AppBaseVmFragment<VM : BaseMathOnboardingViewModel>(contentLayoutId: Int) :
    BaseMathOnboardingFragment(contentLayoutId) {

    abstract override val viewModel: VM

    abstract val viewBinding: ViewBinding
}
