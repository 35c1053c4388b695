/*
 * Static helper for the after-subscription screen that assigns the assisted view model factory to
 * the fragment's injected property, replacing any value already there.
 */
package com.aldatra.onboarding.ui.subscription.secondary;

/** Sets the view model factory of MathOnboardingAfterSubscriptionFragment. */
public abstract class MathOnboardingAfterSubscriptionFragmentInjector {
    public static void injectViewModelFactory(MathOnboardingAfterSubscriptionFragment instance, MathOnboardingAfterSubscriptionViewModel.AssistedFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
