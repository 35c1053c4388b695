/*
 * Static setters that write dependencies straight into MathOnboardingHostActivity's fields. The
 * BillingState goes into the field named mathOnboardingExternalManager.
 */
package com.aldatra.math.onboarding;

import billing.BillingState;

/** Sets the injected fields of MathOnboardingHostActivity. */
public abstract class MathOnboardingHostActivityInjector {
    public static void injectViewModelFactory(MathOnboardingHostActivity instance, MathOnboardingHostActivityViewModel.AssistedFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectBillingState(MathOnboardingHostActivity instance, BillingState billingState) {
        instance.mathOnboardingExternalManager = billingState;
    }
}
