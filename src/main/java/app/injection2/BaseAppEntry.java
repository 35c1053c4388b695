/*
 * Empty abstract class that merges the Hilt activity component and generated-component interfaces
 * with the view-model factory and fragment-builder entry points and many activity and host
 * injector interfaces. It declares nothing itself, so every abstract method from all these
 * interfaces must be implemented by a concrete subclass.
 */
package app.injection2;

import app.onboarding.nav.OnboardingActivityInjector;

import arena.ArenaHostCallback;

import courses3.CoursesActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import de.dralelia.multiplication.table.base.activities.BaseActivityInjector;
import de.dralelia.multiplication.table.ui.start.StartActivityInjector;

import di.SettingsHostInjector;

import gameplay.GameActivityInjector;

import hostinjection.CourseHostActivityInjector;

import injection.MultiplicationTableLearnActivityInjector;

import statisticsinjection.StatisticsActivityGeneratedInjector;

import subscriptioninjection.StatisticsSubscriptionActivityGeneratedInjector;

/**
 * Each interface added to this list becomes an obligation for every concrete subclass. Removing
 * one drops the matching injection method for code that relies on this type.
 */
public abstract class BaseAppEntry implements ArenaHostCallback, CourseHostActivityInjector, OnboardingActivityInjector,
        ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, BaseActivityInjector,
        CoursesActivityInjector, GameActivityInjector, StatisticsActivityGeneratedInjector,
        MultiplicationTableLearnActivityInjector, StartActivityInjector, SettingsHostInjector,
        StatisticsSubscriptionActivityGeneratedInjector {
}
