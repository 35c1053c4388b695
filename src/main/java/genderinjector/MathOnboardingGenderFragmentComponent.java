package genderinjector;

import com.aldatra.onboarding.ui.gender.MathOnboardingGenderFragment;

/** Implemented by the component that injects MathOnboardingGenderFragment. */
public interface MathOnboardingGenderFragmentComponent {
    void inject(MathOnboardingGenderFragment mathOnboardingGenderFragment);
}
