package com.aldatra.onboarding.ui.finish;

/** Injects the Hilt dependencies into the fragment. */
public abstract class MathOnboardingFinishFragmentInjector
{
    /** Sets the view model factory of the given {@code instance}. */
    public static void injectViewModelFactory
    ( MathOnboardingFinishFragment instance, MathOnboardingFinishViewModel.Factory viewModelFactory )
    {
        // Direct field write with no null check; the field stays unset until this runs.
        instance.viewModelFactory = viewModelFactory;
    }
}
