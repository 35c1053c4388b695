package onboardingfragment;

import app.onboarding2.BaseMathOnboardingFragment;
import billing.BillingState;

/** Sets the injected BillingState on an onboarding fragment. */
public abstract class BaseMathOnboardingFragmentInjector {
    public static void injectBillingState(BaseMathOnboardingFragment instance, BillingState billingState) {
        instance.mathOnboardingExternalManager = billingState;
    }
}
