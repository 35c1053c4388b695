package previewinjector;

import com.aldatra.onboarding.ui.preview.MathOnboardingPreviewFragment;

/** Implemented by the component that injects MathOnboardingPreviewFragment. */
public interface MathOnboardingPreviewFragmentComponent {
    void inject(MathOnboardingPreviewFragment mathOnboardingPreviewFragment);
}
