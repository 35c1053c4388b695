package improveinjector;

import com.aldatra.onboarding.ui.improve.MathOnboardingImproveFragment;

/** Implemented by the component that injects MathOnboardingImproveFragment. */
public interface MathOnboardingImproveFragmentComponent {
    void inject(MathOnboardingImproveFragment mathOnboardingImproveFragment);
}
