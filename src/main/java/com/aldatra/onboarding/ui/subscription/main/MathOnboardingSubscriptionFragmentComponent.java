package com.aldatra.onboarding.ui.subscription.main;

/** Implemented by the component that injects MathOnboardingSubscriptionFragment. */
public interface MathOnboardingSubscriptionFragmentComponent {
    void inject(MathOnboardingSubscriptionFragment mathOnboardingSubscriptionFragment);
}
