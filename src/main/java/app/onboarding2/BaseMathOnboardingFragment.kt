/*
 * Base fragment for math onboarding screens that picks the next screen from the host activity's
 * stage list, subscription status and billing data. Navigation requests go through the view
 * model's navigationCommands, while its stageEvents and finishEvents drive navigateToNextStage and
 * finishOnboarding. The host activity must implement BaseMathOnboardingActivityInterface, and
 * mathOnboardingExternalManager must be assigned before any navigation helper or trackEvent runs.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import billing.BillingState
import com.aldatra.analytics.AnalyticsEvent
import math.onboarding.navigation.MathOnboardingNavigator
import app.onboarding.nav.MathOnboardingDirections

abstract class BaseMathOnboardingFragment : Fragment {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    lateinit var mathOnboardingExternalManager: BillingState

    abstract val viewModel: BaseMathOnboardingViewModel

    /**
     * This is resolved on first use, so a host activity without the interface fails with
     * ClassCastException only when a helper first needs it.
     */
    private val onboardingActivity: BaseMathOnboardingActivityInterface by lazy {
        requireActivity() as BaseMathOnboardingActivityInterface
    }

    /**
     * This is true only when the activity enables the after-subscription screen and the product
     * details hold a value; otherwise the purchase flows finish onboarding.
     */
    private fun hasPurchaseProduct(): Boolean {
        return onboardingActivity.isAfterSubscriptionEnabled() && (mathOnboardingExternalManager.productDetails)?.value != null
    }

    private fun shouldShowPaywall(): Boolean = onboardingActivity.isSubscriptionSkusAvailable()

    private fun hasBothProductDetails(): Boolean {
        return onboardingActivity.isSubscriptionSkusAvailable() && mathOnboardingExternalManager.entitlements
            ?.value != null && mathOnboardingExternalManager.purchases
            ?.value != null
    }

    fun finishOnboarding() {
        (requireActivity() as BaseMathOnboardingActivityInterface).onFinishOnboarding()
    }

    protected fun navigateToNextStage() {
        val stage = onboardingActivity.nextStage()
        if (stage != null) {
            viewModel.navigateTo(MathOnboardingNavigator.getScreenDirections(stage))
        } else {
            // Once no stage is left, subscribed users finish; unsubscribed users see the profile
            // screen only when SKUs, entitlements and purchases are all available, and otherwise
            // finish.
            if (onboardingActivity.isSubscribed()) {
                finishOnboarding()
            } else {
                if (hasBothProductDetails()) {
                    viewModel.navigateTo(MathOnboardingDirections.actions.toProfile())
                } else {
                    finishOnboarding()
                }
            }
            // This is recorded only when the stage list is exhausted, whichever branch ran above.
            onboardingActivity.markOnboardingShown()
        }
    }

    protected fun navigateToPurchase() {
        if (hasPurchaseProduct()) {
            viewModel.navigateTo(MathOnboardingDirections.actions.toAfterSubscription(false))
        } else {
            finishOnboarding()
        }
    }

    /**
     * Order matters: an available purchase product wins over the paywall check, so
     * toAfterSubscription(true) is chosen before toProfile.
     */
    protected fun navigateToSubscription() {
        if (hasPurchaseProduct()) {
            viewModel.navigateTo(MathOnboardingDirections.actions.toAfterSubscription(true))
        } else if (shouldShowPaywall()) {
            viewModel.navigateTo(MathOnboardingDirections.actions.toProfile())
        } else {
            finishOnboarding()
        }
    }

    protected fun trackEvent(event: AnalyticsEvent) {
        mathOnboardingExternalManager.analytics?.logAnalyticsEvent(event)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation(viewModel.navigationCommands)
        viewModel.stageEvents.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled() ?: return@observe
            navigateToNextStage()
        }
        viewModel.finishEvents.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled() ?: return@observe
            finishOnboarding()
        }
    }
}
