package com.aldatra.onboarding.ui.subscription.secondary;

/** Implemented by the component that injects MathOnboardingAfterSubscriptionFragment. */
public interface MathOnboardingAfterSubscriptionFragmentComponent {
    void inject(MathOnboardingAfterSubscriptionFragment mathOnboardingAfterSubscriptionFragment);
}
