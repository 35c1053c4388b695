/*
 * Builds and wires the app's object graph for Hilt as a chain of nested scopes. There is one
 * application component, then per-activity retained, activity, fragment and view-model components,
 * and each comes from a small builder that checks the seed object it needs. Each component gets
 * its objects through integer-keyed switching providers: get() picks a constructor by id and pulls
 * dependencies from the application component's provider fields, so nothing is built until first
 * use. Application-wide objects are cached in DoubleCheck wrappers and shared by all screens.
 * Activity and fragment factories are cached once per component with SingleCheck, while view-model
 * providers build a new instance on each call. Activities and fragments get their fields through
 * inject methods, and view models are found by class name through the maps passed to Hilt's
 * default view-model factories.
 */
package de.dralelia.multiplication.table;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import repository.ArenaAvatarRepository;
import repository.ArenaDataSourceRepository;
import com.aldatra.arena.data.ArenaDataSourceRepositoryImpl;
import repository.CompetitorRepository;
import com.aldatra.arena.data.CompetitorRepositoryImpl;
import repository.ComplicationRepository;
import com.aldatra.arena.data.ComplicationRepositoryImpl;
import repository.UserSourceRepository;
import external.ArenaExternalManager;
import arenafragment.ArenaFragmentInjector;
import com.aldatra.arena.ui.gameover.ArenaGameOverManager;
import com.aldatra.arena.ui.gameover.ArenaGameOverViewModel;
import arena.ArenaBinder;
import app.preferences2.ArenaStore;
import arena2.ArenaUnlockViewModel;
import billing.BillingState;
import app.injection.GamePlayFragmentInjector;
import app.injection2.BaseAppEntry;
import app.injection2.BaseAppHost;
import app.injection2.BaseAppMixin;
import app.injection2.BaseAppTarget;
import app.injection2.BaseAppFragment;
import app.injection2.WorkerFactoryInjector;
import app.course.AnswerClassifier;
import app.course.AnswerRules;
import app.course.CourseContentProvider;
import app.course.CourseGamesRepository;
import app.course.CourseLevelsRepository;
import app.course.CourseNameResolver;
import app.course.CourseNameSource;
import host.HostLinker;
import coursehost.CourseHostActivityInjector;
import courses.levels.CourseLevelsUseCase;
import courses.CoursesAnalyticsManager;
import app.courses.viewmodel.CoursesResultViewModel;
import app.courses.viewmodel.CoursesStartViewModel;
import course.data.CourseStore;
import app.subscription.SubscriptionViewModel;
import app.statistics.CompletedTestDataSource;
import app.statistics.ProgressDao;
import app.di.DatabaseModule;
import gameplay.GameStatisticsRecorder;
import memogame.PowerMemoGameIronSourceInjector;
import app.network.NetworkModule;
import repository.MathOnboardingAgeRepository;
import repository.MathOnboardingGenderRepository;
import repository.MathOnboardingGoalRepository;
import repository.MathOnboardingImproveRepository;
import repository.MathOnboardingPreviewRepository;
import onboardingdata.MathOnboardingPreviewRepositoryImpl;
import onboardingfragment.BaseMathOnboardingFragmentInjector;
import app.onboarding3.OnboardingStore;
import statistics.StatisticsRepository;
import statistics.StatisticsRepositoryImpl;
import app.statistics.mapper.StatisticsCardMapper;
import app.courses.CourseLevelProvider;
import ixvelix.CourseLevelGamesProvider;

import com.aldatra.arena.ArenaHostActivity;
import com.aldatra.arena.data.ArenaAvatarRepositoryImpl;
import com.aldatra.arena.data.ArenaUserRepositoryImpl;
import com.aldatra.arena.ui.avatar.ArenaAvatarManager;
import com.aldatra.arena.ui.avatar.ArenaAvatarsFragment;
import com.aldatra.arena.ui.avatar.ArenaAvatarsViewModel;
import com.aldatra.arena.ui.avatar.dialog.ArenaUnlockAvatarDialog;
import com.aldatra.arena.ui.battle.ArenaBattleFragment;
import com.aldatra.arena.ui.battle.ArenaBattleManager;
import com.aldatra.arena.ui.battle.ArenaBattleViewModel;
import com.aldatra.arena.ui.gameover.ArenaGameOverFragment;
import com.aldatra.arena.ui.loading.ArenaLoadingFragment;
import com.aldatra.arena.ui.loading.ArenaLoadingManager;
import com.aldatra.arena.ui.loading.ArenaLoadingViewModel;
import com.aldatra.arena.ui.profile.ArenaProfileFragment;
import com.aldatra.arena.ui.profile.ArenaProfileManager;
import com.aldatra.arena.ui.profile.ArenaProfileViewModel;
import com.aldatra.courses.CourseHostActivity;
import com.aldatra.courses.data.CourseLevelsRepositoryImpl;
import com.aldatra.courses.ui.course.CourseFragment;
import com.aldatra.courses.ui.course.CourseManager;
import com.aldatra.courses.ui.course.CourseViewModel;
import com.aldatra.courses.ui.course.dialog.CourseRewardedDialog;
import com.aldatra.courses.ui.course.dialog.CourseSubscriptionAndRewardedDialog;
import com.aldatra.courses.ui.finish.CourseLevelFinishFragment;
import com.aldatra.courses.ui.finish.CourseLevelFinishViewModel;
import com.aldatra.courses.ui.game.true_false.IxveLixTrueFalseFragment;
import com.aldatra.courses.ui.game.true_false.IxveLixTrueFalseViewModel;
import com.aldatra.courses.ui.game.two_phases.IxveLixTwoPhasesFragment;
import com.aldatra.courses.ui.game.two_phases.IxveLixTwoPhasesViewModel;
import com.aldatra.courses.ui.level.CourseLevelFragment;
import com.aldatra.courses.ui.level.CourseLevelViewModel;
import com.aldatra.courses.ui.subscription.CourseSubscriptionFragment;
import com.aldatra.jscore.remote.RemoteQuestionDownloader;
import com.aldatra.math.onboarding.MathOnboardingHostActivity;
import com.aldatra.math.onboarding.MathOnboardingHostActivityInjector;
import com.aldatra.math.onboarding.MathOnboardingHostActivityViewModel;
import com.aldatra.onboarding.config.MathOnboardingConfig;
import com.aldatra.onboarding.data.MathOnboardingAgeRepositoryImpl;
import com.aldatra.onboarding.data.MathOnboardingGenderRepositoryImpl;
import com.aldatra.onboarding.data.MathOnboardingGoalRepositoryImpl;
import com.aldatra.onboarding.data.MathOnboardingImproveRepositoryImpl;
import com.aldatra.onboarding.ui.age.MathOnboardingAgeFragment;
import com.aldatra.onboarding.ui.age.MathOnboardingAgeViewModel;
import com.aldatra.onboarding.ui.age.manager.MathOnboardingAgeManager;
import com.aldatra.onboarding.ui.finish.MathOnboardingFinishFragment;
import com.aldatra.onboarding.ui.finish.MathOnboardingFinishFragmentInjector;
import com.aldatra.onboarding.ui.finish.MathOnboardingFinishViewModel;
import com.aldatra.onboarding.ui.finish.manager.MathOnboardingFinishManager;
import com.aldatra.onboarding.ui.gender.MathOnboardingGenderFragment;
import com.aldatra.onboarding.ui.gender.MathOnboardingGenderFragmentInjector;
import com.aldatra.onboarding.ui.gender.MathOnboardingGenderViewModel;
import com.aldatra.onboarding.ui.gender.manager.MathOnboardingGenderManager;
import com.aldatra.onboarding.ui.goal.MathOnboardingGoalFragment;
import com.aldatra.onboarding.ui.goal.MathOnboardingGoalViewModel;
import com.aldatra.onboarding.ui.goal.manager.MathOnboardingGoalManager;
import com.aldatra.onboarding.ui.improve.MathOnboardingImproveFragment;
import com.aldatra.onboarding.ui.improve.MathOnboardingImproveFragmentInjector;
import com.aldatra.onboarding.ui.improve.MathOnboardingImproveViewModel;
import com.aldatra.onboarding.ui.improve.manager.MathOnboardingImproveManager;
import com.aldatra.onboarding.ui.preview.MathOnboardingPreviewFragment;
import com.aldatra.onboarding.ui.preview.MathOnboardingPreviewViewModel;
import com.aldatra.onboarding.ui.preview.manager.MathOnboardingPreviewManager;
import com.aldatra.onboarding.ui.preview.page.MathOnboardingPreviewPageFragment;
import com.aldatra.onboarding.ui.preview.page.MathOnboardingPreviewPageFragmentInjector;
import com.aldatra.onboarding.ui.preview.page.MathOnboardingPreviewPageViewModel;
import com.aldatra.onboarding.ui.subscription.main.MathOnboardingSubscriptionFragment;
import com.aldatra.onboarding.ui.subscription.main.MathOnboardingSubscriptionFragmentInjector;
import com.aldatra.onboarding.ui.subscription.main.MathOnboardingSubscriptionViewModel;
import com.aldatra.onboarding.ui.subscription.secondary.MathOnboardingAfterSubscriptionFragment;
import com.aldatra.onboarding.ui.subscription.secondary.MathOnboardingAfterSubscriptionFragmentInjector;
import com.aldatra.onboarding.ui.subscription.secondary.MathOnboardingAfterSubscriptionViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import de.dralelia.multiplication.table.ads.IronSourceInitManager;
import de.dralelia.multiplication.table.base.activities.BaseActivity;
import de.dralelia.multiplication.table.base.activities.BaseActivityMembersInjector;
import de.dralelia.multiplication.table.db.MultiplicationTableDatabase;
import de.dralelia.multiplication.table.ui.galrono.gameplay.GamePlayFragment;
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadManager;
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadWorker;
import de.dralelia.multiplication.table.ui.courses.CoursesActivity;
import de.dralelia.multiplication.table.ui.courses.CoursesViewModel;
import de.dralelia.multiplication.table.ui.gameplay.BasePlayingFragment;
import de.dralelia.multiplication.table.ui.gameplay.BasePlayingViewModel;
import de.dralelia.multiplication.table.ui.gameplay.GameActivity;
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnActivity;
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnViewModel;
import de.dralelia.multiplication.table.ui.other_games.core.BaseOtherGameFragment;
import de.dralelia.multiplication.table.ui.other_games.core.IronSourceFieldInjector;
import de.dralelia.multiplication.table.ui.other_games.memo.PowerMemoGameFragment;
import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity;
import de.dralelia.multiplication.table.ui.start.StartActivity;
import de.dralelia.multiplication.table.ui.start.StartFeatureToggle;
import de.dralelia.multiplication.table.ui.start.StartIronSourceInjector;
import de.dralelia.multiplication.table.ui.start.StartViewModel;
import de.dralelia.multiplication.table.ui.start.StartViewModelClassNames;
import de.dralelia.multiplication.table.ui.start.StartViewModelNames;
import de.dralelia.multiplication.table.ui.statistics.data.StatisticsManager;
import dg.StatisticsActivity;
import dg.StatisticsActivityInjector;
import dg.StatisticsViewModel;
import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionActivity;
import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionFragment;
import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionViewModel;

import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.Set;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * These suppressions cover the raw Provider and Map types used throughout and the unchecked casts
 * that follow every get() call below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public abstract class DaggerApplicationComponent {
  // Single entry point to the graph. The caller must pass an ApplicationContextModule to the
  // returned Builder and then call build(); calling build() first fails.
  public static Builder builder() {
    return new Builder();
  }

  // Holds the modules the root component is made from until build() turns them into an
  // ApplicationComponentImpl.
  public static final class Builder {
    /**
     * Required. It is the only source of the Context and Application passed to the many bindings
     * and view models below.
     */
    private ApplicationContextModule applicationModule;

    /**
     * Optional. It stays null until build() fills in a default, so the database bindings always
     * have a module to call.
     */
    private DatabaseModule databaseModule;

    /**
     * Private, so builder() is the only way to get an instance.
     */
    private Builder() {
    }

    public Builder applicationModule(ApplicationContextModule applicationModule) {
      // A null argument fails here at once with NullPointerException instead of failing later
      // inside build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationModule was never set. Otherwise it ensures a
     * DatabaseModule exists and returns the component typed as BaseAppTarget.
     */
    public BaseAppTarget build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
      // A default DatabaseModule is made only when none is present, so an instance already stored
      // is kept.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // Construction runs initialize(), which only creates provider wrappers. No bound object, not
      // even the database, is built until something calls get().
      return new ApplicationComponentImpl(applicationModule, databaseModule);
    }
  }

  // Builds the scope that outlives configuration changes of one activity. It needs a
  // SavedStateHandleHolder and keeps a fixed link to the one root component that made it.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Set through savedStateHandleHolder(); build() refuses to run while it is still null.
     */
    private SavedStateHandleHolder holder;

    private ActivityRetainedCBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      // A null holder is rejected here with NullPointerException, so build() only ever sees a real
      // one.
      this.holder = Preconditions.checkNotNull(holder);
      return this;
    }

    @Override
    public BaseAppMixin build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called.
      Preconditions.checkBuilderRequirement(holder, SavedStateHandleHolder.class);
      // Each build() returns a new retained component, so activities never share each other's
      // retained lifecycle object.
      return new ActivityRetainedComponentImpl(applicationComponentImpl, holder);
    }
  }

  // Builds one activity component tied to the retained component it came from, so activity-level
  // code can reach both parent scopes.
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * The activity being set up. It must be set before build(), and the component is made for this
     * one activity.
     */
    private Activity activity;

    private ActivityCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails at once with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseAppEntry build() {
      // Throws IllegalStateException when no activity was supplied, before any component is
      // created.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new component starts with empty SingleCheck caches, so its two view-model factories
      // are created on first use per activity.
      return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  // Builds one fragment component under a given activity component. The three parent references
  // are fixed at construction, and only the fragment is supplied later.
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    /**
     * Required before build(). It is passed into the new component's initialize() and is not kept
     * anywhere else.
     */
    private Fragment fragment;

    private FragmentCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment fails here with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseAppHost build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each fragment component gets its own set of six SingleCheck factory caches.
      return new FragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  // Builds the scope used while one view model is being created. Both a SavedStateHandle and a
  // ViewModelLifecycle must be supplied before build(), in either order.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * The saved state of the view model being created. Only the arena battle and game-over view
     * models read it.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Required by build() and passed on to the new component.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle fails here with NullPointerException.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BaseAppFragment build() {
      // Both checks run before construction, so a missing value fails with IllegalStateException
      // that names the missing class.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A new ViewModelComponentImpl comes out of every build(), so its SavedStateHandle belongs
      // to that one view model.
      return new ViewModelComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Root scope. It holds one provider field per application-wide binding; child components keep a
  // reference to it and read these fields directly when they build objects.
  private static final class ApplicationComponentImpl extends BaseAppTarget {
    /**
     * Self-reference handed to switching providers and child builders so they can reach the
     * provider fields of this exact instance.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Source of the application Context and Application for every scope, read each time a binding
     * or view model is built.
     */
    private final ApplicationContextModule applicationModule;

    /**
     * Used to open the database and to derive both DAOs from that one database.
     */
    private final DatabaseModule databaseModule;

    /**
     * All provider fields are assigned once in initialize(). Those wrapped in DoubleCheck return
     * the same object to every caller for the life of this component.
     */
    Provider httpLoggingInterceptor;

    Provider okHttpClient;

    Provider remoteQuestionDownloader;

    Provider questionDownloadManager;

    Provider questionDownloadWorkerFactory;

    Provider ironSourceInitManager;

    Provider arenaExternalManager;

    Provider coursesAnalyticsManager;

    Provider billingState;

    /**
     * Cached database. Both DAO methods call get() on it, so the two DAOs always come from the
     * same database object.
     */
    Provider database;

    /**
     * Unwrapped switching provider: each get() builds a new StatisticsRepositoryImpl. Code that
     * needs the shared repository must read statisticsRepository instead.
     */
    Provider statisticsRepositoryImpl;

    /**
     * The StatisticsRepository binding given to both StatisticsManager and GameStatisticsRecorder.
     * Because it is cached, both receive the very same object.
     */
    Provider statisticsRepository;

    Provider statisticsCardMapper;

    Provider statisticsManager;

    /**
     * One OnboardingStore, shared by the age, gender, goal and improve repositories.
     */
    Provider onboardingStore;

    Provider mathOnboardingGenderRepositoryImpl;

    /**
     * Cached gender repository, read by the finish, gender, improve, age and goal managers, so all
     * five see the same object.
     */
    Provider mathOnboardingGenderRepository;

    Provider mathOnboardingFinishManager;

    Provider mathOnboardingGenderManager;

    Provider mathOnboardingImproveRepositoryImpl;

    Provider mathOnboardingImproveRepository;

    Provider mathOnboardingGoalRepositoryImpl;

    Provider mathOnboardingGoalRepository;

    Provider mathOnboardingImproveManager;

    Provider arenaDataSourceRepositoryImpl;

    Provider arenaDataSourceRepository;

    /**
     * Cached ArenaStore, shared by ArenaAvatarRepositoryImpl and ArenaUserRepositoryImpl.
     */
    Provider arenaStore;

    Provider arenaAvatarRepositoryImpl;

    Provider arenaAvatarRepository;

    Provider arenaUserRepositoryImpl;

    /**
     * Cached ArenaUserRepositoryImpl exposed as UserSourceRepository. The avatar, battle,
     * game-over, loading and profile managers all receive this one instance.
     */
    Provider userSourceRepository;

    Provider arenaAvatarManager;

    Provider arenaBattleManager;

    Provider arenaGameOverManager;

    Provider competitorRepositoryImpl;

    Provider competitorRepository;

    Provider complicationRepositoryImpl;

    Provider complicationRepository;

    Provider arenaLoadingManager;

    Provider arenaProfileManager;

    Provider gameStatisticsRecorder;

    /**
     * Unwrapped provider that makes a new CourseContentProvider on each get().
     * courseGamesRepository wraps it, so that one instance serves as the CourseGamesRepository.
     */
    Provider courseContentProvider;

    /**
     * Cached CourseGamesRepository, shared by CourseLevelProvider, CourseLevelGamesProvider and
     * CourseLevelsUseCase.
     */
    Provider courseGamesRepository;

    Provider courseLevelProvider;

    Provider courseLevelGamesProvider;

    Provider courseStore;

    Provider courseLevelsRepositoryImpl;

    /**
     * Cached CourseLevelsRepository over CourseStore, shared by CourseLevelsUseCase and
     * CourseManager.
     */
    Provider courseLevelsRepository;

    /**
     * Unwrapped AnswerClassifier provider; answerRules caches it as the AnswerRules binding.
     */
    Provider answerClassifier;

    Provider answerRules;

    /**
     * Unwrapped CourseNameResolver provider; courseNameSource caches it as the CourseNameSource
     * binding.
     */
    Provider courseNameResolver;

    Provider courseNameSource;

    /**
     * Cached use case built from four cached course bindings.
     */
    Provider courseLevelsUseCase;

    /**
     * Cached CourseManager, shared by three view models: CourseViewModel, CoursesViewModel and
     * MultiplicationTableLearnViewModel.
     */
    Provider courseManager;

    Provider mathOnboardingAgeRepositoryImpl;

    Provider mathOnboardingAgeRepository;

    Provider mathOnboardingAgeManager;

    Provider mathOnboardingGoalManager;

    Provider mathOnboardingPreviewRepositoryImpl;

    Provider mathOnboardingPreviewRepository;

    Provider mathOnboardingPreviewManager;

    ApplicationComponentImpl(ApplicationContextModule applicationModule,
        DatabaseModule databaseModuleParam) {

      // Both modules are stored before initialize(), so any switching provider that later calls
      // get() finds them set.
      this.applicationModule = applicationModule;
      this.databaseModule = databaseModuleParam;
      // Only provider wrappers are made here; nothing heavy happens inside the constructor.
      initialize(applicationModule, databaseModuleParam);

    }

    /**
     * Pure wiring: each field gets a provider wrapper and no bound constructor runs. Switching
     * providers read sibling fields only when get() is called, so assignment order does not
     * matter. Calling get() on a provider before this method finishes would read a null field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationModule,
        final DatabaseModule databaseModuleParam) {
      // Ids are not in assignment order; each id names the case in
      // ApplicationSwitchingProvider.get() that builds the object. The network chain runs 1 to 2
      // to 3 to 4. The download manager needs the remote downloader, which needs the OkHttp
      // client, which needs the logging interceptor.
      this.httpLoggingInterceptor = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,4));

      // Cached client. Every remote question downloader built from it shares one client and
      // therefore one interceptor.
      this.okHttpClient = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,3));

      this.remoteQuestionDownloader = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,2));

      // Cached QuestionDownloadManager, shared by the download worker, GamePlayFragment and
      // StartViewModel.
      this.questionDownloadManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,1));

      // SingleCheck caches the first result without locking, so two racing threads could each
      // build a factory. The factory keeps no state besides the component reference, so either
      // copy gives the same workers.
      this.questionDownloadWorkerFactory = SingleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,0));

      // Cached IronSourceInitManager, given to every activity and to several fragments, so all of
      // them share one instance.
      this.ironSourceInitManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,5));

      this.arenaExternalManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,6));

      this.coursesAnalyticsManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,7));

      // Cached BillingState, shared by the onboarding host activity, every onboarding fragment and
      // the onboarding view models.
      this.billingState = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,8));

      // Id 11 opens the database through DatabaseModule. DoubleCheck keeps one instance for the
      // whole application.
      this.database = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,11));

      // Two-step pattern used for every interface binding in this method: a raw provider plus a
      // DoubleCheck wrapper. Only the wrapper caches.
      this.statisticsRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,10);

      this.statisticsRepository = DoubleCheck.provider(statisticsRepositoryImpl);

      this.statisticsCardMapper = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,12));

      // StatisticsManager (id 9) pulls the cached repository and card mapper on its first get(),
      // so its whole subtree, database included, is built then.
      this.statisticsManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,9));

      // Store first, then the repositories that read it; the order is for reading only, since none
      // is built until get().
      this.onboardingStore = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,15));

      this.mathOnboardingGenderRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,14);

      this.mathOnboardingGenderRepository = DoubleCheck.provider(mathOnboardingGenderRepositoryImpl);

      // The finish (id 13) and gender (id 16) managers both depend on the cached gender
      // repository.
      this.mathOnboardingFinishManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,13));

      this.mathOnboardingGenderManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,16));

      this.mathOnboardingImproveRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,18);

      this.mathOnboardingImproveRepository = DoubleCheck.provider(mathOnboardingImproveRepositoryImpl);

      this.mathOnboardingGoalRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,19);

      this.mathOnboardingGoalRepository = DoubleCheck.provider(mathOnboardingGoalRepositoryImpl);

      // The improve manager (id 17) reads three repositories; the gender and goal ones are the
      // same instances the other managers use.
      this.mathOnboardingImproveManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,17));

      this.arenaDataSourceRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,21);

      // Cached data-source repository with no constructor arguments, read by the avatar, loading
      // and profile managers.
      this.arenaDataSourceRepository = DoubleCheck.provider(arenaDataSourceRepositoryImpl);

      this.arenaStore = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,23));

      this.arenaAvatarRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,22);

      this.arenaAvatarRepository = DoubleCheck.provider(arenaAvatarRepositoryImpl);

      this.arenaUserRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,24);

      this.userSourceRepository = DoubleCheck.provider(arenaUserRepositoryImpl);

      // ArenaAvatarManager (id 20) combines the data-source, avatar and user repositories, all
      // three cached.
      this.arenaAvatarManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,20));

      // The battle (id 25) and game-over (id 26) managers each take only the shared user
      // repository.
      this.arenaBattleManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,25));

      this.arenaGameOverManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,26));

      this.competitorRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,28);

      this.competitorRepository = DoubleCheck.provider(competitorRepositoryImpl);

      this.complicationRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,29);

      this.complicationRepository = DoubleCheck.provider(complicationRepositoryImpl);

      // ArenaLoadingManager (id 27) needs five repositories, including the competitor and
      // complication ones wrapped just above.
      this.arenaLoadingManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,27));

      // ArenaProfileManager (id 30) reads the same three repositories as ArenaAvatarManager.
      this.arenaProfileManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,30));

      // GameStatisticsRecorder shares the statisticsRepository instance with StatisticsManager, so
      // game results and statistics cards use one repository.
      this.gameStatisticsRecorder = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,31));

      this.courseContentProvider = new ApplicationSwitchingProvider(applicationComponentImpl,33);

      // The cached CourseContentProvider becomes the CourseGamesRepository that ids 32, 34 and 35
      // read.
      this.courseGamesRepository = DoubleCheck.provider(courseContentProvider);

      this.courseLevelProvider = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,32));

      this.courseLevelGamesProvider = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,34));

      // CourseStore comes before the levels repository that reads it; id 37 needs only the
      // Context.
      this.courseStore = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,37));

      this.courseLevelsRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,36);

      this.courseLevelsRepository = DoubleCheck.provider(courseLevelsRepositoryImpl);

      this.answerClassifier = new ApplicationSwitchingProvider(applicationComponentImpl,38);

      this.answerRules = DoubleCheck.provider(answerClassifier);

      this.courseNameResolver = new ApplicationSwitchingProvider(applicationComponentImpl,39);

      this.courseNameSource = DoubleCheck.provider(courseNameResolver);

      // CourseLevelsUseCase (id 35) takes the levels repository, answer rules, name source and
      // games repository, all cached. It therefore sees the same objects as CourseManager and the
      // level providers.
      this.courseLevelsUseCase = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,35));

      // CourseManager (id 40) takes only the cached levels repository.
      this.courseManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,40));

      this.mathOnboardingAgeRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,42);

      this.mathOnboardingAgeRepository = DoubleCheck.provider(mathOnboardingAgeRepositoryImpl);

      // The age (id 41) and goal (id 43) managers pair their own repository with the shared gender
      // repository.
      this.mathOnboardingAgeManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,41));

      this.mathOnboardingGoalManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,43));

      this.mathOnboardingPreviewRepositoryImpl = new ApplicationSwitchingProvider(applicationComponentImpl,45);

      this.mathOnboardingPreviewRepository = DoubleCheck.provider(mathOnboardingPreviewRepositoryImpl);

      // Preview manager (id 44) over the cached preview repository, which has no constructor
      // arguments.
      this.mathOnboardingPreviewManager = DoubleCheck.provider(new ApplicationSwitchingProvider(applicationComponentImpl,44));

    }

    @Override
    public void inject(TableApplication tableApplication) {
      // Runs when the Application is set up. The only member set is the worker factory, so
      // QuestionDownloadWorker can be created with its dependencies.
      injectTableApplication(tableApplication);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      // Empty immutable set, so this component adds no entries to that Hilt setting.
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new retained-component builder tied to this root component.
      return new ActivityRetainedCBuilder(applicationComponentImpl);
    }

    @CanIgnoreReturnValue
    private TableApplication injectTableApplication(TableApplication instance) {
      // Builds a new HiltWorkerFactory for this injection from the current worker map. The map
      // holds the SingleCheck provider, so the assisted worker factory inside it is made only
      // once.
      WorkerFactoryInjector.injectWorkerFactory(instance, provideWorkerFactory());
      return instance;
    }

    /**
     * DAO for completed tests. Calling get() on database may cause the database to be created on
     * the first DAO request.
     */
    CompletedTestDataSource provideQuestionDatabaseDao() {
      // Cast to MultiplicationTableDatabase because the raw provider returns Object.
      return databaseModule.provideDao((MultiplicationTableDatabase) database.get());
    }

    /**
     * Uses the same cached database as provideQuestionDatabaseDao(), so both DAOs share one
     * database.
     */
    ProgressDao provideStatisticsDao() {
      return databaseModule.provideTestDao((MultiplicationTableDatabase) database.get());
    }

    HiltWorkerFactory provideWorkerFactory() {
      // Wraps workerFactoryMap() in Hilt's worker factory; a new map and a new factory are made on
      // every call.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    Map workerFactoryMap() {
      // The key is the worker's fully qualified class name as a string. It must equal the name of
      // the worker class WorkManager asks for, so moving or renaming QuestionDownloadWorker
      // without updating this string would leave it out of the map.
      return ImmutableMap.of("de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadWorker", questionDownloadWorkerFactory);
    }

    // Creates the application-scoped binding selected by id.
    private static final class ApplicationSwitchingProvider implements Provider {
      /**
       * Parent component whose fields supply every dependency read in get().
       */
      private final ApplicationComponentImpl applicationComponentImpl;

      /**
       * Selects the binding to build. Valid values are 0 to 45, and any other value throws
       * AssertionError.
       */
      private final int id;

      ApplicationSwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.id = id;
      }

      /**
       * Builds a new object on every call; caching comes only from a DoubleCheck or SingleCheck
       * wrapper around this provider. Dependencies are fetched through the component's cached
       * fields, so the first build of one binding may first build its whole subtree.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Id 0 returns a factory, not a worker. Each create() makes a new QuestionDownloadWorker
          // with the cached QuestionDownloadManager, so all workers share one manager.
          return new WorkerAssistedFactory() {
            @Override
            public QuestionDownloadWorker create(Context context, WorkerParameters parameters) {
              return new QuestionDownloadWorker(context, parameters, (QuestionDownloadManager) applicationComponentImpl.questionDownloadManager.get());
            }
          };

          case 1:
          // The context comes from the application module, and the downloader is the cached id 2
          // object.
          return NetworkModule.INSTANCE.createQuestionDownloadManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule), (RemoteQuestionDownloader) applicationComponentImpl.remoteQuestionDownloader.get());

          case 2:
          // The client is cast to OkHttpClient, the parameter type that
          // NetworkModule.createRemoteQuestionDownloader takes.
          return NetworkModule.INSTANCE.createRemoteQuestionDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule), (OkHttpClient) applicationComponentImpl.okHttpClient.get());

          case 3:
          // The interceptor is cast to the type createHttpClient takes. Because it is cached, the
          // one client and all its users share one interceptor.
          return NetworkModule.INSTANCE.createHttpClient((HttpLoggingInterceptor) applicationComponentImpl.httpLoggingInterceptor.get());

          case 4:
          // No inputs; the NetworkModule singleton makes the interceptor.
          return NetworkModule.INSTANCE.createLoggingInterceptor();

          case 5:
          // Takes the application Context, never an activity one, so the one cached manager is not
          // tied to any single screen.
          return new IronSourceInitManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule));

          case 6:
          // Ids 6, 7 and 8 take no arguments. Their DoubleCheck wrappers make each of them one
          // shared object.
          return new ArenaExternalManager();

          case 7:
          return new CoursesAnalyticsManager();

          case 8:
          return new BillingState();

          case 9:
          // Both arguments are cached, so every StatisticsManager request after the first returns
          // the same manager with the same repository and mapper.
          return new StatisticsManager((StatisticsRepository) applicationComponentImpl.statisticsRepository.get(), (StatisticsCardMapper) applicationComponentImpl.statisticsCardMapper.get());

          case 10:
          // Both DAOs come from the one cached database, so reads and writes through either one
          // reach the same data.
          return new StatisticsRepositoryImpl(applicationComponentImpl.provideQuestionDatabaseDao(), applicationComponentImpl.provideStatisticsDao());

          case 11:
          // Called on this component's DatabaseModule instance, unlike the NetworkModule calls,
          // which go through its INSTANCE object.
          return applicationComponentImpl.databaseModule.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule));

          case 12:
          // The card mapper needs only the application Context.
          return new StatisticsCardMapper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule));

          case 13:
          // The finish manager reads the shared gender repository, so it sees the choice the
          // gender screen stored through the same object.
          return new MathOnboardingFinishManager((MathOnboardingGenderRepository) applicationComponentImpl.mathOnboardingGenderRepository.get());

          case 14:
          // Ids 14, 18, 19 and 42 all build repositories over the same cached OnboardingStore.
          return new MathOnboardingGenderRepositoryImpl((OnboardingStore) applicationComponentImpl.onboardingStore.get());

          case 15:
          // The store needs only the application Context and is cached, so all four onboarding
          // repositories share it.
          return new OnboardingStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule));

          case 16:
          return new MathOnboardingGenderManager((MathOnboardingGenderRepository) applicationComponentImpl.mathOnboardingGenderRepository.get());

          case 17:
          // The argument order is improve, gender, goal; all three are cached, so this manager
          // shares them with the other onboarding managers.
          return new MathOnboardingImproveManager((MathOnboardingImproveRepository) applicationComponentImpl.mathOnboardingImproveRepository.get(), (MathOnboardingGenderRepository) applicationComponentImpl.mathOnboardingGenderRepository.get(), (MathOnboardingGoalRepository) applicationComponentImpl.mathOnboardingGoalRepository.get());

          case 18:
          return new MathOnboardingImproveRepositoryImpl((OnboardingStore) applicationComponentImpl.onboardingStore.get());

          case 19:
          return new MathOnboardingGoalRepositoryImpl((OnboardingStore) applicationComponentImpl.onboardingStore.get());

          case 20:
          // Arguments: data-source repository, avatar repository, then the user repository exposed
          // as UserSourceRepository.
          return new ArenaAvatarManager((ArenaDataSourceRepository) applicationComponentImpl.arenaDataSourceRepository.get(), (ArenaAvatarRepository) applicationComponentImpl.arenaAvatarRepository.get(), (UserSourceRepository) applicationComponentImpl.userSourceRepository.get());

          case 21:
          // No arguments. Caching happens in arenaDataSourceRepository, not here.
          return new ArenaDataSourceRepositoryImpl();

          case 22:
          // The avatar repository (id 22) and user repository (id 24) both read the one cached
          // ArenaStore.
          return new ArenaAvatarRepositoryImpl((ArenaStore) applicationComponentImpl.arenaStore.get());

          case 23:
          // The store needs only the application Context.
          return new ArenaStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule));

          case 24:
          return new ArenaUserRepositoryImpl((ArenaStore) applicationComponentImpl.arenaStore.get());

          case 25:
          // The battle and game-over managers get the same UserSourceRepository as the avatar,
          // loading and profile managers.
          return new ArenaBattleManager((UserSourceRepository) applicationComponentImpl.userSourceRepository.get());

          case 26:
          return new ArenaGameOverManager((UserSourceRepository) applicationComponentImpl.userSourceRepository.get());

          case 27:
          // Five cached repositories in constructor order: data source, user, competitor,
          // complication, avatar.
          return new ArenaLoadingManager((ArenaDataSourceRepository) applicationComponentImpl.arenaDataSourceRepository.get(), (UserSourceRepository) applicationComponentImpl.userSourceRepository.get(), (CompetitorRepository) applicationComponentImpl.competitorRepository.get(), (ComplicationRepository) applicationComponentImpl.complicationRepository.get(), (ArenaAvatarRepository) applicationComponentImpl.arenaAvatarRepository.get());

          case 28:
          // Ids 28 and 29 need no arguments; the interface fields cache them.
          return new CompetitorRepositoryImpl();

          case 29:
          return new ComplicationRepositoryImpl();

          case 30:
          // Same three repositories as ArenaAvatarManager, passed in a different order: data
          // source, user, avatar.
          return new ArenaProfileManager((ArenaDataSourceRepository) applicationComponentImpl.arenaDataSourceRepository.get(), (UserSourceRepository) applicationComponentImpl.userSourceRepository.get(), (ArenaAvatarRepository) applicationComponentImpl.arenaAvatarRepository.get());

          case 31:
          // Shares the one cached StatisticsRepository with StatisticsManager.
          return new GameStatisticsRecorder((StatisticsRepository) applicationComponentImpl.statisticsRepository.get());

          case 32:
          // CourseLevelProvider (id 32) and CourseLevelGamesProvider (id 34) both get the cached
          // CourseGamesRepository, which is the single CourseContentProvider from id 33.
          return new CourseLevelProvider((CourseGamesRepository) applicationComponentImpl.courseGamesRepository.get());

          case 33:
          // Needs only the application Context. Caching comes from the courseGamesRepository
          // wrapper.
          return new CourseContentProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule));

          case 34:
          return new CourseLevelGamesProvider((CourseGamesRepository) applicationComponentImpl.courseGamesRepository.get());

          case 35:
          // Argument order is levels repository, answer rules, name source, games repository, all
          // taken from cached fields.
          return new CourseLevelsUseCase((CourseLevelsRepository) applicationComponentImpl.courseLevelsRepository.get(), (AnswerRules) applicationComponentImpl.answerRules.get(), (CourseNameSource) applicationComponentImpl.courseNameSource.get(), (CourseGamesRepository) applicationComponentImpl.courseGamesRepository.get());

          case 36:
          // The levels repository (id 36) stores its data through the cached CourseStore (id 37).
          return new CourseLevelsRepositoryImpl((CourseStore) applicationComponentImpl.courseStore.get());

          case 37:
          return new CourseStore(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule));

          case 38:
          // Ids 38 and 39 take no arguments; answerRules and courseNameSource cache them.
          return new AnswerClassifier();

          case 39:
          return new CourseNameResolver();

          case 40:
          // CourseManager reads the same cached levels repository as CourseLevelsUseCase.
          return new CourseManager((CourseLevelsRepository) applicationComponentImpl.courseLevelsRepository.get());

          case 41:
          // The age manager pairs the age repository with the shared gender repository.
          return new MathOnboardingAgeManager((MathOnboardingAgeRepository) applicationComponentImpl.mathOnboardingAgeRepository.get(), (MathOnboardingGenderRepository) applicationComponentImpl.mathOnboardingGenderRepository.get());

          case 42:
          // Another repository over the shared OnboardingStore.
          return new MathOnboardingAgeRepositoryImpl((OnboardingStore) applicationComponentImpl.onboardingStore.get());

          case 43:
          // The goal manager pairs the goal repository with the shared gender repository.
          return new MathOnboardingGoalManager((MathOnboardingGoalRepository) applicationComponentImpl.mathOnboardingGoalRepository.get(), (MathOnboardingGenderRepository) applicationComponentImpl.mathOnboardingGenderRepository.get());

          case 44:
          // The preview manager (id 44) reads the cached preview repository (id 45), which takes
          // no arguments.
          return new MathOnboardingPreviewManager((MathOnboardingPreviewRepository) applicationComponentImpl.mathOnboardingPreviewRepository.get());

          case 45:
          return new MathOnboardingPreviewRepositoryImpl();

          // An id with no case means a provider was made with a number outside 0 to 45; failing
          // here stops a null from being handed out.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Scope that survives configuration changes of one activity. It owns only the retained lifecycle
  // and creates builders for activity components.
  private static final class ActivityRetainedComponentImpl extends BaseAppMixin {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Self-reference passed to the switching provider and to activity builders.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    /**
     * Cached ActivityRetainedLifecycle. DoubleCheck makes every getActivityRetainedLifecycle()
     * call on this component return the same object.
     */
    Provider activityEntryPoint;

    ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SavedStateHandleHolder holder) {
      this.applicationComponentImpl = applicationComponentImpl;
      // Only sets up the lifecycle provider; the lifecycle itself is made on the first
      // getActivityRetainedLifecycle() call.
      initialize(holder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder holder) {
      // Id 0 is the only case in ActivityRetainedSwitchingProvider.
      this.activityEntryPoint = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl,0));

    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each new activity builder keeps this retained component as its parent.
      return new ActivityCBuilder(applicationComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Cast from the raw provider's Object result; the first call builds the lifecycle and later
      // calls reuse it.
      return (ActivityRetainedLifecycle) activityEntryPoint.get();
    }

    /**
     * Switching provider with a single entry; only id 0 is valid.
     */
    private static final class ActivityRetainedSwitchingProvider implements Provider {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      ActivityRetainedSwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:
          // Delegates to Hilt's lifecycle module, which makes a new lifecycle each time it is
          // called; the DoubleCheck around this provider keeps one.
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Per-activity scope. It sets activity fields, holds two assisted view-model factories, and
  // gives Hilt what it needs to create view models for this activity and its fragments.
  private static final class ActivityComponentImpl extends BaseAppEntry {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    /**
     * Factory for MathOnboardingHostActivityViewModel; SingleCheck keeps one factory per activity
     * component.
     */
    Provider mathOnboardingHostActivityViewModelFactory;

    /**
     * Factory for StatisticsViewModel, also cached once per activity component.
     */
    Provider statisticsViewModelFactory;

    ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


      // The activity parameter is not stored; only the two factory providers are set up.
      initialize(activityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // Id 0 is the onboarding host factory and id 1 is the statistics factory, matching the cases
      // in ActivitySwitchingProvider.
      this.mathOnboardingHostActivityViewModelFactory = SingleCheck.provider(new ActivitySwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl,0));

      this.statisticsViewModelFactory = SingleCheck.provider(new ActivitySwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl,1));

    }

    @Override
    public void inject(BaseActivity baseActivity) {
      // Each inject or attach entry below forwards to a private helper that sets the members for
      // that activity type.
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(CoursesActivity coursesActivity) {
      injectCoursesActivity(coursesActivity);
    }

    @Override
    public void injectStart(StartActivity startActivity) {
      // Uses StartIronSourceInjector rather than BaseActivityMembersInjector, but passes the same
      // cached IronSourceInitManager.
      injectStartActivity(startActivity);
    }

    @Override
    public void injectGameActivity(GameActivity gameActivity) {
      injectGameActivity2(gameActivity);
    }

    @Override
    public void injectStatisticsActivity(StatisticsActivity statisticsActivity) {
      injectStatisticsActivity2(statisticsActivity);
    }

    @Override
    public void injectStatisticsSubscriptionActivity(StatisticsSubscriptionActivity statisticsSubscriptionActivity) {
      injectStatisticsSubscriptionActivity2(statisticsSubscriptionActivity);
    }

    @Override
    public void injectCourseHostActivity(CourseHostActivity courseHostActivity) {
      injectCourseHostActivity2(courseHostActivity);
    }

    @Override
    public void injectMultiplicationTableLearnActivity(MultiplicationTableLearnActivity multiplicationTableLearnActivity) {
      injectLearnActivity(multiplicationTableLearnActivity);
    }

    @Override
    public void inject(SettingsHostActivity settingsHostActivity) {
      injectSettingsHostActivity(settingsHostActivity);
    }

    @Override
    public void attach(ArenaHostActivity arenaHostActivity) {
      // attach is the injection entry for this activity type; it sets the IronSourceInitManager
      // and the arena callback.
      injectArenaHostActivity(arenaHostActivity);
    }

    @Override
    public void inject(MathOnboardingHostActivity mathOnboardingHostActivity) {
      injectMathOnboardingHostActivity(mathOnboardingHostActivity);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each new fragment builder is tied to this activity component and its parents.
      return new FragmentCBuilder(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the view-model key map with a new ViewModelCBuilder. Hilt uses that
      // builder to make a ViewModelComponentImpl for each view model it constructs, so saved state
      // stays per view model.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(applicationComponentImpl, activityRetainedComponentImpl));
    }

    @CanIgnoreReturnValue
    private MathOnboardingHostActivity injectMathOnboardingHostActivity(MathOnboardingHostActivity instance) {
      // Sets three members in this order: the shared IronSourceInitManager, the per-activity
      // assisted factory for the host view model, and the shared BillingState.
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      MathOnboardingHostActivityInjector.injectViewModelFactory(instance, (MathOnboardingHostActivityViewModel.AssistedFactory) mathOnboardingHostActivityViewModelFactory.get());
      MathOnboardingHostActivityInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ArenaHostActivity injectArenaHostActivity(ArenaHostActivity instance) {
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      // ArenaBinder.setCallback receives the one application-wide ArenaExternalManager, the same
      // one the arena fragments and view models get.
      ArenaBinder.setCallback(instance, (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MultiplicationTableLearnActivity injectLearnActivity(
        MultiplicationTableLearnActivity instance) {
      // The learn activity receives only the shared IronSourceInitManager.
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      // Each activity injector here passes the same cached IronSourceInitManager, so one manager
      // serves every screen.
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SettingsHostActivity injectSettingsHostActivity(SettingsHostActivity instance) {
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StartActivity injectStartActivity(StartActivity instance) {
      // StartActivity uses its own injector but gets the same cached manager as the other
      // activities.
      StartIronSourceInjector.injectIronSource(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CourseHostActivity injectCourseHostActivity2(CourseHostActivity instance) {
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      // The CoursesAnalyticsManager is the same cached instance the course fragments and view
      // models receive.
      CourseHostActivityInjector.injectCoursesAnalyticsManager(instance, (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CoursesActivity injectCoursesActivity(CoursesActivity instance) {
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StatisticsActivity injectStatisticsActivity2(StatisticsActivity instance) {
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      // Injects a factory, not a view model; the activity later passes its saved-state Bundle to
      // create().
      StatisticsActivityInjector.injectViewModel(instance, (StatisticsViewModel.Factory) statisticsViewModelFactory.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GameActivity injectGameActivity2(GameActivity instance) {
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StatisticsSubscriptionActivity injectStatisticsSubscriptionActivity2(
        StatisticsSubscriptionActivity instance) {
      BaseActivityMembersInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    /**
     * Keys are class-name strings. LazyClassKeyMap matches a requested Class by its name, so each
     * name must equal the view model's binary name. Guava's builder throws
     * IllegalArgumentException on a duplicate key, so two entries sharing a name would make
     * every call fail. 22 is only a sizing hint and matches the number of entries. The map is
     * rebuilt on every call, so StartFeatureToggle.isEnabled() is read each time, not once.
     */
    public Map getViewModelKeys() {
      // Worked example: asking for ArenaBattleViewModel.class looks up
      // ArenaBattleViewModel.class.getName() and finds true. The start entry is the one key whose
      // value is computed.
      return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(22).put(ArenaAvatarsViewModel.class.getName(), true).put(ArenaBattleViewModel.class.getName(), true).put(ArenaGameOverViewModel.class.getName(), true).put(ArenaLoadingViewModel.class.getName(), true).put(ArenaProfileViewModel.class.getName(), true).put(ArenaUnlockViewModel.class.getName(), true).put(BasePlayingViewModel.class.getName(), true).put(IxveLixTrueFalseViewModel.class.getName(), true).put(IxveLixTwoPhasesViewModel.class.getName(), true).put(CourseLevelFinishViewModel.class.getName(), true).put(CourseLevelViewModel.class.getName(), true).put(CoursesStartViewModel.class.getName(), true).put(CoursesResultViewModel.class.getName(), true).put(SubscriptionViewModel.class.getName(), true).put(CourseViewModel.class.getName(), true).put(CoursesViewModel.class.getName(), true).put(MathOnboardingAgeViewModel.class.getName(), true).put(MathOnboardingGoalViewModel.class.getName(), true).put(MathOnboardingPreviewViewModel.class.getName(), true).put(MultiplicationTableLearnViewModel.class.getName(), true).put(StartViewModelClassNames.viewModelClassName, StartFeatureToggle.isEnabled()).put(StatisticsSubscriptionViewModel.class.getName(), true).build());
    }

    /**
     * Builds the two activity-scoped assisted factories by id; any other id throws AssertionError.
     */
    private static final class ActivitySwitchingProvider implements Provider {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final int id;

      ActivitySwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Both cases return assisted factories. Each create() builds a new view model, combining
        // runtime arguments with the Application and, for statistics, the cached
        // StatisticsManager.
        switch (id) {
          case 0:
          return new MathOnboardingHostActivityViewModel.AssistedFactory() {
            @Override
            public MathOnboardingHostActivityViewModel create(MathOnboardingConfig config) {
              // The config comes from the caller of create() and is passed straight to the
              // constructor.
              return new MathOnboardingHostActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), config);
            }
          };

          case 1:
          return new StatisticsViewModel.Factory() {
            @Override
            public StatisticsViewModel create(Bundle savedStateParams) {
              // savedStateParams is the Bundle the activity supplies; the StatisticsManager is the
              // application-wide cached one.
              return new StatisticsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (StatisticsManager) applicationComponentImpl.statisticsManager.get(), savedStateParams);
            }
          };

          // Only ids 0 and 1 are valid here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Per-fragment scope. It sets fragment fields and keeps six assisted factories for onboarding
  // view models, each cached once per fragment component.
  private static final class FragmentComponentImpl extends BaseAppHost {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    /**
     * Factories for ids 0 to 5 of FragmentSwitchingProvider. SingleCheck builds each one on first
     * use within this fragment component.
     */
    Provider mathOnboardingFinishViewModelFactory;

    Provider mathOnboardingGenderViewModelFactory;

    Provider mathOnboardingImproveViewModelFactory;

    Provider mathOnboardingPreviewPageViewModelFactory;

    Provider mathOnboardingSubscriptionViewModelFactory;

    Provider mathOnboardingAfterSubscriptionViewModelFactory;

    FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


      // The fragment parameter is not stored; only factory providers are created.
      initialize(fragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Fragment fragmentParam) {
      // Id order: finish 0, gender 1, improve 2, preview page 3, subscription 4,
      // after-subscription 5.
      this.mathOnboardingFinishViewModelFactory = SingleCheck.provider(new FragmentSwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl,0));

      this.mathOnboardingGenderViewModelFactory = SingleCheck.provider(new FragmentSwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl,1));

      this.mathOnboardingImproveViewModelFactory = SingleCheck.provider(new FragmentSwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl,2));

      this.mathOnboardingPreviewPageViewModelFactory = SingleCheck.provider(new FragmentSwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl,3));

      this.mathOnboardingSubscriptionViewModelFactory = SingleCheck.provider(new FragmentSwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl,4));

      this.mathOnboardingAfterSubscriptionViewModelFactory = SingleCheck.provider(new FragmentSwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragmentComponentImpl,5));

    }

    @Override
    public void injectCourseFragment(CourseFragment courseFragment) {
      // Each override forwards to a private helper that sets this fragment type's members; a few
      // overrides have an empty body and set nothing.
      injectCourseFragment2(courseFragment);
    }

    @Override
    public void injectArenaAvatarsFragment(ArenaAvatarsFragment arenaAvatarsFragment) {
      injectArenaAvatarsFragment2(arenaAvatarsFragment);
    }

    @Override
    public void injectInto(GamePlayFragment gamePlayFragment) {
      injectGamePlayFragment(gamePlayFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity component's view-model factory setup, so a view model in a
      // fragment is found the same way as in its activity.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject(MathOnboardingFinishFragment mathOnboardingFinishFragment) {
      injectMathOnboardingFinishFragment(mathOnboardingFinishFragment);
    }

    @Override
    public void inject(IxveLixTrueFalseFragment ixveLixTrueFalseFragment) {
      injectIxveLixTrueFalseFragment(ixveLixTrueFalseFragment);
    }

    @Override
    public void injectArenaLoadingFragment(ArenaLoadingFragment arenaLoadingFragment) {
      injectArenaLoadingFragment2(arenaLoadingFragment);
    }

    @Override
    public void inject(PowerMemoGameFragment powerMemoGameFragment) {
      injectPowerMemoGameFragment(powerMemoGameFragment);
    }

    @Override
    public void injectArenaBattleFragment(ArenaBattleFragment arenaBattleFragment) {
      injectArenaBattleFragment2(arenaBattleFragment);
    }

    @Override
    public void inject(IxveLixTwoPhasesFragment ixveLixTwoPhasesFragment) {
      injectIxveLixTwoPhasesFragment(ixveLixTwoPhasesFragment);
    }

    @Override
    public void injectArenaUnlockAvatarDialog(ArenaUnlockAvatarDialog arenaUnlockAvatarDialog) {
    }

    @Override
    public void inject(BaseOtherGameFragment baseOtherGameFragment) {
      injectOtherGameFragment(baseOtherGameFragment);
    }

    @Override
    public void inject(MathOnboardingSubscriptionFragment mathOnboardingSubscriptionFragment) {
      injectMathOnboardingSubscriptionFragment(mathOnboardingSubscriptionFragment);
    }

    @Override
    public void inject(MathOnboardingImproveFragment mathOnboardingImproveFragment) {
      injectMathOnboardingImproveFragment(mathOnboardingImproveFragment);
    }

    @Override
    public void inject(MathOnboardingAfterSubscriptionFragment mathOnboardingAfterSubscriptionFragment) {
      injectMathOnboardingAfterSubscriptionFragment(mathOnboardingAfterSubscriptionFragment);
    }

    @Override
    public void inject(MathOnboardingGenderFragment mathOnboardingGenderFragment) {
      injectMathOnboardingGenderFragment(mathOnboardingGenderFragment);
    }

    @Override
    public void inject(MathOnboardingPreviewFragment mathOnboardingPreviewFragment) {
      injectMathOnboardingPreviewFragment(mathOnboardingPreviewFragment);
    }

    @Override
    public void injectStatisticsSubscriptionFragment(StatisticsSubscriptionFragment statisticsSubscriptionFragment) {
    }

    @Override
    public void inject(CourseRewardedDialog courseRewardedDialog) {
    }

    @Override
    public void injectArenaGameOverFragment(ArenaGameOverFragment arenaGameOverFragment) {
      injectArenaGameOverFragment2(arenaGameOverFragment);
    }

    @Override
    public void onSubscriptionFragmentReady(CourseSubscriptionFragment courseSubscriptionFragment) {
      // onSubscriptionFragmentReady is the injection entry for CourseSubscriptionFragment; it only
      // links the analytics manager.
      injectCourseSubscriptionFragment(courseSubscriptionFragment);
    }

    @Override
    public void injectArenaProfileFragment(ArenaProfileFragment arenaProfileFragment) {
      injectArenaProfileFragment2(arenaProfileFragment);
    }

    @Override
    public void injectBasePlayingFragment(BasePlayingFragment basePlayingFragment) {
    }

    @Override
    public void inject(MathOnboardingPreviewPageFragment mathOnboardingPreviewPageFragment) {
      injectMathOnboardingPreviewPageFragment(mathOnboardingPreviewPageFragment);
    }

    @Override
    public void inject(MathOnboardingAgeFragment mathOnboardingAgeFragment) {
      injectMathOnboardingAgeFragment(mathOnboardingAgeFragment);
    }

    @Override
    public void inject(CourseLevelFinishFragment courseLevelFinishFragment) {
      injectCourseLevelFinishFragment(courseLevelFinishFragment);
    }

    @Override
    public void inject(CourseLevelFragment courseLevelFragment) {
      injectCourseLevelFragment(courseLevelFragment);
    }

    @Override
    public void inject(MathOnboardingGoalFragment mathOnboardingGoalFragment) {
      injectMathOnboardingGoalFragment(mathOnboardingGoalFragment);
    }

    @Override
    public void inject(CourseSubscriptionAndRewardedDialog courseSubscriptionAndRewardedDialog) {
    }

    @CanIgnoreReturnValue
    private PowerMemoGameFragment injectPowerMemoGameFragment(PowerMemoGameFragment instance) {
      // The memo game fragment gets the shared IronSourceInitManager through its own injector.
      PowerMemoGameIronSourceInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CourseLevelFinishFragment injectCourseLevelFinishFragment(
        CourseLevelFinishFragment instance) {
      // HostLinker.link passes the shared CoursesAnalyticsManager. The six course fragment helpers
      // in this group all do the same.
      HostLinker.link(instance, (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private IxveLixTrueFalseFragment injectIxveLixTrueFalseFragment(
        IxveLixTrueFalseFragment instance) {
      HostLinker.link(instance, (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CourseLevelFragment injectCourseLevelFragment(CourseLevelFragment instance) {
      HostLinker.link(instance, (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CourseFragment injectCourseFragment2(CourseFragment instance) {
      HostLinker.link(instance, (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private IxveLixTwoPhasesFragment injectIxveLixTwoPhasesFragment(
        IxveLixTwoPhasesFragment instance) {
      HostLinker.link(instance, (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CourseSubscriptionFragment injectCourseSubscriptionFragment(
        CourseSubscriptionFragment instance) {
      HostLinker.link(instance, (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingGenderFragment injectMathOnboardingGenderFragment(
        MathOnboardingGenderFragment instance) {
      // BillingState comes first. The gender factory is then taken from this fragment component's
      // SingleCheck cache.
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      MathOnboardingGenderFragmentInjector.injectViewModelFactory(instance, (MathOnboardingGenderViewModel.ViewModelFactory) mathOnboardingGenderViewModelFactory.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingAgeFragment injectMathOnboardingAgeFragment(
        MathOnboardingAgeFragment instance) {
      // Age, goal and preview fragments receive only BillingState; their view models come through
      // the view-model map instead of an injected factory.
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingAfterSubscriptionFragment injectMathOnboardingAfterSubscriptionFragment(
        MathOnboardingAfterSubscriptionFragment instance) {
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      // The after-subscription factory (id 5) is cached per fragment component.
      MathOnboardingAfterSubscriptionFragmentInjector.injectViewModelFactory(instance, (MathOnboardingAfterSubscriptionViewModel.AssistedFactory) mathOnboardingAfterSubscriptionViewModelFactory.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingGoalFragment injectMathOnboardingGoalFragment(
        MathOnboardingGoalFragment instance) {
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingSubscriptionFragment injectMathOnboardingSubscriptionFragment(
        MathOnboardingSubscriptionFragment instance) {
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      // The subscription factory (id 4) builds view models that take a creation time supplied by
      // the fragment.
      MathOnboardingSubscriptionFragmentInjector.injectViewModelFactory(instance, (MathOnboardingSubscriptionViewModel.AssistedFactory) mathOnboardingSubscriptionViewModelFactory.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingPreviewFragment injectMathOnboardingPreviewFragment(
        MathOnboardingPreviewFragment instance) {
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingPreviewPageFragment injectMathOnboardingPreviewPageFragment(
        MathOnboardingPreviewPageFragment instance) {
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      // The preview page factory (id 3) takes a page index at create() time.
      MathOnboardingPreviewPageFragmentInjector.injectViewModelFactory(instance, (MathOnboardingPreviewPageViewModel.AssistedFactory) mathOnboardingPreviewPageViewModelFactory.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingFinishFragment injectMathOnboardingFinishFragment(
        MathOnboardingFinishFragment instance) {
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      // The finish factory (id 0) takes the male-selected flag at create() time.
      MathOnboardingFinishFragmentInjector.injectViewModelFactory(instance, (MathOnboardingFinishViewModel.Factory) mathOnboardingFinishViewModelFactory.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MathOnboardingImproveFragment injectMathOnboardingImproveFragment(
        MathOnboardingImproveFragment instance) {
      BaseMathOnboardingFragmentInjector.injectBillingState(instance, (BillingState) applicationComponentImpl.billingState.get());
      // The improve factory (id 2) takes three runtime values at create() time.
      MathOnboardingImproveFragmentInjector.injectViewModelFactory(instance, (MathOnboardingImproveViewModel.ImproveViewModelFactory) mathOnboardingImproveViewModelFactory.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ArenaGameOverFragment injectArenaGameOverFragment2(ArenaGameOverFragment instance) {
      // Each arena fragment gets the single ArenaExternalManager through ArenaFragmentInjector.
      ArenaFragmentInjector.injectArenaExternalManager(instance, (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ArenaBattleFragment injectArenaBattleFragment2(ArenaBattleFragment instance) {
      ArenaFragmentInjector.injectArenaExternalManager(instance, (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private GamePlayFragment injectGamePlayFragment(GamePlayFragment instance) {
      // GamePlayFragment gets the same QuestionDownloadManager as StartViewModel and the download
      // worker, plus the shared IronSourceInitManager.
      GamePlayFragmentInjector.injectQuestionDownloadManager(instance, (QuestionDownloadManager) applicationComponentImpl.questionDownloadManager.get());
      GamePlayFragmentInjector.injectIronSourceInitManager(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ArenaLoadingFragment injectArenaLoadingFragment2(ArenaLoadingFragment instance) {
      ArenaFragmentInjector.injectArenaExternalManager(instance, (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ArenaProfileFragment injectArenaProfileFragment2(ArenaProfileFragment instance) {
      ArenaFragmentInjector.injectArenaExternalManager(instance, (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ArenaAvatarsFragment injectArenaAvatarsFragment2(ArenaAvatarsFragment instance) {
      ArenaFragmentInjector.injectArenaExternalManager(instance, (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BaseOtherGameFragment injectOtherGameFragment(BaseOtherGameFragment instance) {
      // Other-game fragments get the shared manager through IronSourceFieldInjector.
      IronSourceFieldInjector.injectIronSource(instance, (IronSourceInitManager) applicationComponentImpl.ironSourceInitManager.get());
      return instance;
    }

    /**
     * Builds the six onboarding view-model factories by id 0 to 5. Each factory's create() makes a
     * new view model.
     */
    private static final class FragmentSwitchingProvider implements Provider {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final int id;

      FragmentSwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
          int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.fragmentComponentImpl = fragmentComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Every case passes the Application and the cached BillingState; only the manager and the
        // runtime arguments differ.
        switch (id) {
          case 0:
          return new MathOnboardingFinishViewModel.Factory() {
            @Override
            public MathOnboardingFinishViewModel create(boolean isMaleSelected) {
              // isMaleSelected is a runtime argument; the finish manager is the cached one built
              // over the gender repository.
              return new MathOnboardingFinishViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), (MathOnboardingFinishManager) applicationComponentImpl.mathOnboardingFinishManager.get(), isMaleSelected);
            }
          };

          case 1:
          return new MathOnboardingGenderViewModel.ViewModelFactory() {
            @Override
            public MathOnboardingGenderViewModel create(boolean isLearnScreenOpened) {
              // isLearnScreenOpened comes from the caller; the gender manager is cached at
              // application level.
              return new MathOnboardingGenderViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), (MathOnboardingGenderManager) applicationComponentImpl.mathOnboardingGenderManager.get(), isLearnScreenOpened);
            }
          };

          case 2:
          return new MathOnboardingImproveViewModel.ImproveViewModelFactory() {
            @Override
            public MathOnboardingImproveViewModel create(boolean isMaleSelected,
                boolean isLearnScreenOpened, long viewModelCreationTime) {
              // viewModelCreationTime is supplied by the caller, so it reflects when the fragment
              // asked for the view model, not when the factory was made.
              return new MathOnboardingImproveViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), (MathOnboardingImproveManager) applicationComponentImpl.mathOnboardingImproveManager.get(), isMaleSelected, isLearnScreenOpened, viewModelCreationTime);
            }
          };

          case 3:
          return new MathOnboardingPreviewPageViewModel.AssistedFactory() {
            @Override
            public MathOnboardingPreviewPageViewModel create(int pageIndex) {
              // pageIndex is passed to the constructor unchanged.
              return new MathOnboardingPreviewPageViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), pageIndex);
            }
          };

          case 4:
          return new MathOnboardingSubscriptionViewModel.AssistedFactory() {
            @Override
            public MathOnboardingSubscriptionViewModel create(long viewModelCreationTime) {
              // Like the after-subscription case, this view model gets only the Application,
              // BillingState and the caller's creation time.
              return new MathOnboardingSubscriptionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), viewModelCreationTime);
            }
          };

          case 5:
          return new MathOnboardingAfterSubscriptionViewModel.AssistedFactory() {
            @Override
            public MathOnboardingAfterSubscriptionViewModel create(long viewModelCreationTime) {
              return new MathOnboardingAfterSubscriptionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), viewModelCreationTime);
            }
          };

          // Ids outside 0 to 5 throw AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Short-lived scope made for creating one view model. It holds 22 uncached providers and that
  // view model's SavedStateHandle.
  private static final class ViewModelComponentImpl extends BaseAppFragment {
    private final ApplicationComponentImpl applicationComponentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * Read directly at construction by the arena battle and game-over view models.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * None of these providers caches: each get() builds a new view model, and Hilt calls it when
     * the view model is first created.
     */
    Provider arenaAvatarsViewModelProvider;

    Provider arenaBattleViewModelProvider;

    Provider arenaGameOverViewModelProvider;

    Provider arenaLoadingViewModelProvider;

    Provider arenaProfileViewModelProvider;

    Provider arenaUnlockViewModelProvider;

    Provider basePlayingViewModelProvider;

    Provider ixveLixTrueFalseViewModelProvider;

    Provider ixveLixTwoPhasesViewModelProvider;

    Provider courseLevelFinishViewModelProvider;

    Provider courseLevelViewModelProvider;

    Provider coursesStartViewModelProvider;

    Provider coursesResultViewModelProvider;

    Provider courseSubscriptionViewModelProvider;

    Provider courseViewModelProvider;

    Provider coursesViewModelProvider;

    Provider mathOnboardingAgeViewModelProvider;

    Provider mathOnboardingGoalViewModelProvider;

    Provider mathOnboardingPreviewViewModelProvider;

    Provider multiplicationTableLearnViewModelProvider;

    Provider startViewModelProvider;

    Provider statisticsSubscriptionViewModelProvider;

    ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.savedStateHandle = savedStateHandleParam;

      // The lifecycle parameter is passed to initialize() but no field is set from it.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 21 follow the order of keys in getHiltViewModelMap(), and each id matches its
      // case in SwitchingProvider.get().
      this.arenaAvatarsViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);

      this.arenaBattleViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);

      this.arenaGameOverViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);

      this.arenaLoadingViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);

      this.arenaProfileViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);

      this.arenaUnlockViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);

      this.basePlayingViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);

      this.ixveLixTrueFalseViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);

      this.ixveLixTwoPhasesViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);

      this.courseLevelFinishViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);

      this.courseLevelViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);

      this.coursesStartViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);

      this.coursesResultViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);

      this.courseSubscriptionViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);

      this.courseViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);

      this.coursesViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 15);

      this.mathOnboardingAgeViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 16);

      this.mathOnboardingGoalViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 17);

      this.mathOnboardingPreviewViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 18);

      this.multiplicationTableLearnViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 19);

      this.startViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 20);

      this.statisticsSubscriptionViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 21);

    }

    @Override
    public Map getHiltViewModelMap() {
      // Maps each view model's class name to its provider; Hilt looks up the requested class by
      // name and calls get() to build it. SubscriptionViewModel's name maps to
      // courseSubscriptionViewModelProvider (id 13). The start key comes from
      // StartViewModelNames.viewModelClassName and must equal StartViewModel's binary name to be
      // found.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(22).put(ArenaAvatarsViewModel.class.getName(), arenaAvatarsViewModelProvider).put(ArenaBattleViewModel.class.getName(), arenaBattleViewModelProvider).put(ArenaGameOverViewModel.class.getName(), arenaGameOverViewModelProvider).put(ArenaLoadingViewModel.class.getName(), arenaLoadingViewModelProvider).put(ArenaProfileViewModel.class.getName(), arenaProfileViewModelProvider).put(ArenaUnlockViewModel.class.getName(), arenaUnlockViewModelProvider).put(BasePlayingViewModel.class.getName(), basePlayingViewModelProvider).put(IxveLixTrueFalseViewModel.class.getName(), ixveLixTrueFalseViewModelProvider).put(IxveLixTwoPhasesViewModel.class.getName(), ixveLixTwoPhasesViewModelProvider).put(CourseLevelFinishViewModel.class.getName(), courseLevelFinishViewModelProvider).put(CourseLevelViewModel.class.getName(), courseLevelViewModelProvider).put(CoursesStartViewModel.class.getName(), coursesStartViewModelProvider).put(CoursesResultViewModel.class.getName(), coursesResultViewModelProvider).put(SubscriptionViewModel.class.getName(), courseSubscriptionViewModelProvider).put(CourseViewModel.class.getName(), courseViewModelProvider).put(CoursesViewModel.class.getName(), coursesViewModelProvider).put(MathOnboardingAgeViewModel.class.getName(), mathOnboardingAgeViewModelProvider).put(MathOnboardingGoalViewModel.class.getName(), mathOnboardingGoalViewModelProvider).put(MathOnboardingPreviewViewModel.class.getName(), mathOnboardingPreviewViewModelProvider).put(MultiplicationTableLearnViewModel.class.getName(), multiplicationTableLearnViewModelProvider).put(StartViewModelNames.viewModelClassName, startViewModelProvider).put(StatisticsSubscriptionViewModel.class.getName(), statisticsSubscriptionViewModelProvider).build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Empty: no view model here goes through Hilt's assisted map. The assisted view models are
      // built by factories injected into activities and fragments.
      return ImmutableMap.of();
    }

    /**
     * Builds one of the 22 view models by id; the type parameter only sets the declared return
     * type of get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      /**
       * Unchecked cast to T. A caller must use the id whose view model matches T, or a
       * ClassCastException appears where the result is used.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Every case passes the Application first, then cached application-level managers; none
          // caches the view model itself.
          return (T) new ArenaAvatarsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get(), (ArenaAvatarManager) applicationComponentImpl.arenaAvatarManager.get());

          case 1:
          // The battle and game-over view models also take this component's SavedStateHandle, the
          // one given to the builder.
          return (T) new ArenaBattleViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get(), (ArenaBattleManager) applicationComponentImpl.arenaBattleManager.get(), viewModelComponentImpl.savedStateHandle);

          case 2:
          return (T) new ArenaGameOverViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get(), (ArenaGameOverManager) applicationComponentImpl.arenaGameOverManager.get(), viewModelComponentImpl.savedStateHandle);

          case 3:
          return (T) new ArenaLoadingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get(), (ArenaLoadingManager) applicationComponentImpl.arenaLoadingManager.get());

          case 4:
          return (T) new ArenaProfileViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get(), (ArenaProfileManager) applicationComponentImpl.arenaProfileManager.get());

          case 5:
          return (T) new ArenaUnlockViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (ArenaExternalManager) applicationComponentImpl.arenaExternalManager.get());

          case 6:
          // The playing view model records results through the GameStatisticsRecorder, which
          // shares the statistics repository.
          return (T) new BasePlayingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (GameStatisticsRecorder) applicationComponentImpl.gameStatisticsRecorder.get());

          case 7:
          // The true/false and two-phase view models take different course providers, both backed
          // by the same games repository.
          return (T) new IxveLixTrueFalseViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get(), (CourseLevelProvider) applicationComponentImpl.courseLevelProvider.get());

          case 8:
          return (T) new IxveLixTwoPhasesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get(), (CourseLevelGamesProvider) applicationComponentImpl.courseLevelGamesProvider.get());

          case 9:
          return (T) new CourseLevelFinishViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());

          case 10:
          // The level view model gets the cached CourseLevelsUseCase along with the analytics
          // manager.
          return (T) new CourseLevelViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get(), (CourseLevelsUseCase) applicationComponentImpl.courseLevelsUseCase.get());

          case 11:
          return (T) new CoursesStartViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());

          case 12:
          return (T) new CoursesResultViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());

          case 13:
          return (T) new SubscriptionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get());

          case 14:
          // CourseViewModel, CoursesViewModel and MultiplicationTableLearnViewModel all get the
          // same cached CourseManager.
          return (T) new CourseViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CoursesAnalyticsManager) applicationComponentImpl.coursesAnalyticsManager.get(), (CourseManager) applicationComponentImpl.courseManager.get());

          case 15:
          return (T) new CoursesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CourseManager) applicationComponentImpl.courseManager.get());

          case 16:
          // The age, goal and preview onboarding view models take the shared BillingState plus
          // their own cached manager.
          return (T) new MathOnboardingAgeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), (MathOnboardingAgeManager) applicationComponentImpl.mathOnboardingAgeManager.get());

          case 17:
          return (T) new MathOnboardingGoalViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), (MathOnboardingGoalManager) applicationComponentImpl.mathOnboardingGoalManager.get());

          case 18:
          return (T) new MathOnboardingPreviewViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (BillingState) applicationComponentImpl.billingState.get(), (MathOnboardingPreviewManager) applicationComponentImpl.mathOnboardingPreviewManager.get());

          case 19:
          return (T) new MultiplicationTableLearnViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (CourseManager) applicationComponentImpl.courseManager.get());

          case 20:
          // StartViewModel shares the cached QuestionDownloadManager with GamePlayFragment and the
          // download worker.
          return (T) new StartViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule), (QuestionDownloadManager) applicationComponentImpl.questionDownloadManager.get());

          case 21:
          // Takes only the Application.
          return (T) new StatisticsSubscriptionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationModule));

          // Ids outside 0 to 21 throw AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
