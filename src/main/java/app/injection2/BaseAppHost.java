package app.injection2;

import app.injection.FragmentInjector;
import app.subscription.SubscriptionFragmentListener;

import arenaavatars.ArenaAvatarsFragment_GeneratedInjector;
import arenabattle.ArenaBattleFragment_GeneratedInjector;
import arenagameover.ArenaGameOverFragment_GeneratedInjector;
import arenaunlock.ArenaUnlockAvatarDialog_GeneratedInjector;

import com.aldatra.onboarding.ui.age.MathOnboardingAgeFragmentInjector;
import com.aldatra.onboarding.ui.subscription.main.MathOnboardingSubscriptionFragmentComponent;
import com.aldatra.onboarding.ui.subscription.secondary.MathOnboardingAfterSubscriptionFragmentComponent;

import coursedialog.CourseRewardedDialogComponent;
import coursedialog.CourseSubscriptionAndRewardedDialogComponent;
import coursefinish.CourseLevelFinishComponent;
import courseinjection.CourseFragmentInjector;
import courselevel.CourseLevelComponent;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import finishinjector.MathOnboardingFinishFragmentComponent;

import gameplay.BasePlayingFragmentInjector;

import genderinjector.MathOnboardingGenderFragmentComponent;

import goalinjector.MathOnboardingGoalFragmentComponent;

import improveinjector.MathOnboardingImproveFragmentComponent;

import loadinginjection.ArenaLoadingFragmentInjector;

import memogame.PowerMemoGameFragmentInjector;

import previewinjector.MathOnboardingPreviewFragmentComponent;

import previewpageinjector.MathOnboardingPreviewPageFragmentComponent;

import profileinjection.ArenaProfileFragmentInjector;

import subscriptioninjection.StatisticsSubscriptionFragmentGeneratedInjector;

import truefalse.CourseGameTrueFalseComponent;

import twophases.IxveLixTwoPhasesComponent;

/**
 * Empty abstract class that gathers fragment injector interfaces, a subscription listener and
 * the Hilt fragment-component interfaces. A concrete subclass must implement every one of them, so each
 * interface added to this list becomes a new obligation for all subclasses. GeneratedComponent also appears on
 * the other base classes in this package.
 */
public abstract class BaseAppHost implements CourseFragmentInjector, ArenaAvatarsFragment_GeneratedInjector, ArenaBattleFragment_GeneratedInjector,
        ArenaGameOverFragment_GeneratedInjector, ArenaUnlockAvatarDialog_GeneratedInjector, ArenaLoadingFragmentInjector, ArenaProfileFragmentInjector,
        MathOnboardingFinishFragmentComponent, MathOnboardingGenderFragmentComponent, MathOnboardingGoalFragmentComponent, MathOnboardingImproveFragmentComponent,
        MathOnboardingPreviewFragmentComponent, MathOnboardingPreviewPageFragmentComponent, SubscriptionFragmentListener, CourseGameTrueFalseComponent,
        IxveLixTwoPhasesComponent, CourseLevelComponent, CourseLevelFinishComponent, CourseRewardedDialogComponent,
        CourseSubscriptionAndRewardedDialogComponent, StatisticsSubscriptionFragmentGeneratedInjector, app.ui.rewarded.FragmentInjector, PowerMemoGameFragmentInjector,
        FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentInjector, BasePlayingFragmentInjector, MathOnboardingAgeFragmentInjector,
        MathOnboardingSubscriptionFragmentComponent, MathOnboardingAfterSubscriptionFragmentComponent {
}
