package previewpageinjector;

import com.aldatra.onboarding.ui.preview.page.MathOnboardingPreviewPageFragment;

/** Implemented by the component that injects MathOnboardingPreviewPageFragment. */
public interface MathOnboardingPreviewPageFragmentComponent {
    void inject(MathOnboardingPreviewPageFragment mathOnboardingPreviewPageFragment);
}
