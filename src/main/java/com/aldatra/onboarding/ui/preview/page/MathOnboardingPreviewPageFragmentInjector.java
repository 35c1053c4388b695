package com.aldatra.onboarding.ui.preview.page;

/** Injects the Hilt dependencies into the fragment. */
public abstract class MathOnboardingPreviewPageFragmentInjector
{
    /** Sets the view model factory of the given {@code instance}. */
    public static void injectViewModelFactory
    ( MathOnboardingPreviewPageFragment instance, MathOnboardingPreviewPageViewModel.AssistedFactory viewModelFactory )
    {
        // Direct field write with no null check; the field stays unset until this method runs.
        instance.viewModelFactory = viewModelFactory;
    }
}
