package com.aldatra.onboarding.ui.gender;

/** Injects the Hilt dependencies into the fragment. */
public abstract class MathOnboardingGenderFragmentInjector
{
    /** Sets the view model factory of the given {@code instance}. */
    public static void injectViewModelFactory
    ( MathOnboardingGenderFragment instance, MathOnboardingGenderViewModel.ViewModelFactory viewModelFactory )
    {
        // Direct field write with no null check; the field stays unset until this runs.
        instance.viewModelFactory = viewModelFactory;
    }
}
