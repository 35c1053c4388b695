package com.aldatra.onboarding.ui.subscription.main

import app.onboarding.billing.OnboardingPurchaseViewModel
import app.onboarding2.BaseMathOnboardingActivityInterface
import app.onboarding2.BaseMathOnboardingFragment
import purchase.PurchaseResult

/**
 * Base of the two offer screens (main subscription and after-subscription upsell).
 */
abstract class BaseSubscriptionFragment(contentLayoutId: Int) : BaseMathOnboardingFragment(contentLayoutId) {

    abstract override val viewModel: OnboardingPurchaseViewModel

    /**
     * A bought product leads to the finish screen when FINISH is one of the stages; otherwise
     * onboarding ends.
     */
    protected fun handlePurchaseResult(result: PurchaseResult) {
        viewModel.handlePurchaseSuccess(
            result,
            (requireActivity() as BaseMathOnboardingActivityInterface).hasFinishStage()
        )
    }

    /**
     * Leaving the offer without buying moves on to the after-subscription upsell when its product
     * is loaded, otherwise onboarding ends.
     */
    protected fun closeScreen() {
        navigateToPurchase()
    }

    /**
     * The offer cannot be shown: onboarding ends.
     */
    protected fun navigateNext() {
        finishOnboarding()
    }
}
