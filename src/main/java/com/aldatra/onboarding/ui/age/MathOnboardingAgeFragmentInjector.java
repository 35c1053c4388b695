package com.aldatra.onboarding.ui.age;

/** Implemented by the component that injects MathOnboardingAgeFragment. */
public interface MathOnboardingAgeFragmentInjector {
    void inject(MathOnboardingAgeFragment mathOnboardingAgeFragment);
}
