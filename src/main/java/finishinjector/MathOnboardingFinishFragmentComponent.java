package finishinjector;

import com.aldatra.onboarding.ui.finish.MathOnboardingFinishFragment;

/** Implemented by the component that injects MathOnboardingFinishFragment. */
public interface MathOnboardingFinishFragmentComponent {
    void inject(MathOnboardingFinishFragment mathOnboardingFinishFragment);
}
