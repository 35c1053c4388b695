package goalinjector;

import com.aldatra.onboarding.ui.goal.MathOnboardingGoalFragment;

/** Implemented by the component that injects MathOnboardingGoalFragment. */
public interface MathOnboardingGoalFragmentComponent {
    void inject(MathOnboardingGoalFragment mathOnboardingGoalFragment);
}
