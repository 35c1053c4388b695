package app.onboarding.nav;

import com.aldatra.math.onboarding.MathOnboardingHostActivity;

/** Implemented by the component that injects MathOnboardingHostActivity. */
public interface OnboardingActivityInjector {
    void inject(MathOnboardingHostActivity mathOnboardingHostActivity);
}
