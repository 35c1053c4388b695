package com.aldatra.onboarding.ui.improve;

/** Injects the Hilt dependencies into the fragment. */
public abstract class MathOnboardingImproveFragmentInjector
{
    /** Sets the view model factory of the given {@code instance}. */
    public static void injectViewModelFactory
    ( MathOnboardingImproveFragment instance, MathOnboardingImproveViewModel.ImproveViewModelFactory viewModelFactory )
    {
        // Direct field write with no null check; the field stays unset until this runs.
        instance.viewModelFactory = viewModelFactory;
    }
}
