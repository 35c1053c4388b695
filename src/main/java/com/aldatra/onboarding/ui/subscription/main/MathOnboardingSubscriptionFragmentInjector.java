/*
 * Abstract and holding only a static method, so callers use it without an instance to hand a
 * fragment its assisted view model factory.
 */
package com.aldatra.onboarding.ui.subscription.main;

/** Sets the view model factory of MathOnboardingSubscriptionFragment. */
public abstract class MathOnboardingSubscriptionFragmentInjector {
    public static void injectViewModelFactory(MathOnboardingSubscriptionFragment instance, MathOnboardingSubscriptionViewModel.AssistedFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
