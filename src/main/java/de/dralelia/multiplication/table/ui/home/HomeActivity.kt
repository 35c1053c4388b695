/*
 * Runs the home screen. It shows either the classic button menu or, when the view model's
 * isEnabled flag is set, a RecyclerView of game tiles, and turns each choice into an analytics
 * event followed by an activity or dialog launch. The HomeViewModel sends one-shot events through
 * LiveData wrappers read with getContentIfNotHandled, so each event acts once even when an
 * observer attaches again. onCreate handles permission, analytics, notification scheduling and
 * rewarded-ad setup, then wires observers, views and listeners. Work that must happen once, such
 * as shortcut handling, open counting and the first data load, is gated on a null
 * savedInstanceState, while onStart counts every start and refreshes progress.
 */
package de.dralelia.multiplication.table.ui.home

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.aldatra.ads.rewarded.ironsource.collectIn
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.arena.ArenaHostActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dralelia.numbergame.gamesettings.GameModeType
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.config.Gameplay2048RedesignState
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.binding2.MainMenuBinding2 as ActivityHomeBinding
import de.dralelia.multiplication.table.getPremiumState
import de.dralelia.multiplication.table.ui.galrono.GalroNoHostActivity
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.courses.CoursesActivity
import de.dralelia.multiplication.table.ui.lanvitec.DialogLanviTecV2
import de.dralelia.multiplication.table.ui.exampreview.ExamPreviewActivity
import de.dralelia.multiplication.table.ui.exercises.MoreExercisesActivity
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.home.model.domain.HomeGameType
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048RedesignedActivity
import de.dralelia.multiplication.table.ui.other_games.memo.PowerMemoActivity
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.MergeBlocksActivity
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.TableOfGrowLevelsActivity
import de.dralelia.multiplication.table.ui.preparetest.MultiplicationTableTrainActivity
import de.dralelia.multiplication.table.ui.rateus.DialogRateUs
import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import app.extensions.hasPermission
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.common.AppUtils
import app.common.AppPrefs
import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import app.analytics3.AnalyticsHolder
import app.home.HomeGameTypeUi
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.language.LanguagePreferences
import notifications.LocalNotificationScheduler
import homegames.HomeGamesAdapter
import core.adapter.submitAdapterItems
import launchers.createStarter
import app.weldatia.OtherGameLookup
import memo.PowerMemoConfig as PowerMemoComplication
import balance.BalanceComplication
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Locale

class HomeActivity : BaseActivity(R.layout.activity_home) {

    /**
     * Holds the coroutine started by startMergeBlocks or startGame2048; each cancels the previous
     * one before launching, so quick taps across those two games leave at most one pending launch.
     */
    private var launchJob: Job? = null
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Bound to the view with id homeContainer inside activity_home, not to the activity's whole
     * content view.
     */
    private val viewBinding: ActivityHomeBinding by viewBinding(ActivityHomeBinding::bind, R.id.homeContainer)

    /**
     * Its block posts the view model's secondary event; this object is handed to the block of each
     * StartGameAction in configureObservers.
     */
    private val backPressHandler = createStarter {
        viewModel.postSecondaryEvent()
    }

    /**
     * Read only inside requestNotificationPermission, which onCreate calls, so registration
     * happens before the activity reaches STARTED, as the Activity Result API requires; if the
     * permission check does not pass, it is never registered.
     */
    private val permissionLauncher: ActivityResultLauncher<String> by lazy { createPermissionLauncher() }

    /**
     * Created on first use, which is in configureViews and only when isEnabled is true; it
     * receives the view model itself.
     */
    private val gamesAdapter by lazy { HomeGamesAdapter(viewModel) }

    override val interstitialFrequency: Int
        get() = 1

    override val screenEvent: AnalyticsEvent
        get() = AnalyticsScreen.HomeScreen.serialize()

    /**
     * Starts hard math at the level OtherGameLookup reports as required for that game, wrapped in
     * a Complication together with 10.
     */
    private fun startHardMath() {
        GameActivity.startOtherGame(
            this,
            OtherGameType.HARD_MATH, Complication(
                OtherGameLookup.getRequiredLevel(OtherGameType.HARD_MATH), 10
            ), true
        )
    }

    private fun startMergeBlocks() {
        launchJob?.cancel()
        // Runs in lifecycleScope, so a launch still pending when the activity is destroyed is
        // cancelled; the two diamond booster prices come from RemoteConfigValues.
        launchJob = lifecycleScope.launch {
            with(RemoteConfigValues) {
                startActivity(
                    MergeBlocksActivity.createIntent(
                        this@HomeActivity,
                        diamondsForBoosterBack, diamondsForBoosterClean, true
                    )
                )
            }
        }
    }

    private fun startPowerMemo() {
        PowerMemoActivity.start(this, PowerMemoComplication.getDefault(), true)
    }

    private fun startTableOfGrow() {
        TableOfGrowLevelsActivity.start(this)
    }

    private fun incrementStartCount() {
        AppPrefs.setHomeLaunchCount(AppPrefs.getHomeLaunchCount() + 1)
    }

    private fun incrementOpenCount() {
        AppPrefs.setHomeCreateCount(AppPrefs.getHomeCreateCount() + 1)
    }

    /**
     * Shown once the home create count reaches the remote threshold and the user is not premium.
     * For example, with a threshold of 3, counts 1 and 2 hide it and count 3 shows it. The
     * redesigned layout uses GONE, while the classic one uses INVISIBLE, which keeps the button's
     * space.
     */
    private fun updateDisableAdVisibility(isPremium: Boolean) {
        val shouldShow =
            AppPrefs.getHomeCreateCount() >= RemoteConfigValues.showDisableAdsButtonOnSession && !isPremium
        if (viewModel.isEnabled) {
            viewBinding.btnDisableAd.isVisible = shouldShow
        } else {
            viewBinding.btnDisableAd.isInvisible = !shouldShow
        }
    }

    private fun loadHomeData() {
        viewModel.checkVisibilityConfig()
    }

    private fun requestNotificationPermission() {
        // Requests only on Android 13 and later, only when not yet granted, and not when the
        // system says a rationale should be shown, which is typically after one denial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !hasPermission(Manifest.permission.POST_NOTIFICATIONS) &&
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun logLocale() {
        // Adds the default locale as a custom key on Crashlytics crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey("Locale", Locale.getDefault().toString())
    }

    /**
     * These buttons sit in the classic layout; the listeners are set in both modes, and the
     * redesigned list reaches the same handlers through onGameSelected.
     */
    private fun configureListeners() {
        with(viewBinding) {
            btnSettings.setOnClickListener { view ->
                logEvent(GameEvent.SettingsHome.serialize())
                SettingsHostActivity.start(view.context)
            }
            btnStartTest.setOnClickListener { onTestingClick() }
            btnLearn.setOnClickListener { onLearnClick() }
            btnTraining.setOnClickListener { onTrainClick() }
            btnCourses.setOnClickListener { onCoursesClick() }
            btnMoreGames.setOnClickListener { onMoreGamesClick() }
            btnDisableAd.setOnClickListener {
                logEvent(GameEvent.DisableAds().serialize())
                startActivity(SubscriptionActivity.createIntent(this@HomeActivity))
            }
        }
    }

    private fun configureObservers() {
        // In redesigned mode only the game list is observed; in classic mode the course and
        // more-games button visibility is observed instead.
        if (viewModel.isEnabled) {
            viewModel.gamesLiveData.observe(this, ::onAdapterItemsLoaded)
        } else {
            viewModel.courseVisibilityLiveData.observe(this) { visibility ->
                visibility?.getContentIfNotHandled()?.let {
                    viewBinding.btnCourses.isVisible = it
                }
            }
            // The lambda value named showInterstitial sets the visibility of btnMoreGames.
            viewModel.visibilityLiveData.observe(this) { event ->
                event?.getContentIfNotHandled()?.let { showInterstitial ->
                    viewBinding.btnMoreGames.isVisible = showInterstitial
                }
            }
        }

        // Any unhandled event here opens the subscription screen; its content is not used.
        viewModel.interstitialLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                startActivity(SubscriptionActivity.createIntent(this))
            }
        }

        // DismissAction shows the rate-us dialog unless the activity is finishing.
        // ShowReviewAction runs its block with this activity, and StartGameAction runs its block
        // with backPressHandler.
        viewModel.actionLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { hasReview ->
                when (hasReview) {
                    is HomeViewModel.ViewAction.DismissAction -> {
                        if (!isFinishing) {
                            DialogRateUs.create().show(
                                supportFragmentManager,
                                "rateUs"
                            )
                        }
                    }

                    is HomeViewModel.ViewAction.ShowReviewAction -> hasReview.block.invoke(this)
                    is HomeViewModel.ViewAction.StartGameAction -> hasReview.block.invoke(backPressHandler)
                }
            }
        }

        // Reruns the disable-ads visibility check every time the premium state changes, so the
        // button hides as soon as the user becomes premium.
        application.getPremiumState().observe(this) { isPremium ->
            updateDisableAdVisibility(isPremium)
        }

        viewModel.selectedGameLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { game -> onGameSelected(game) }
        }
    }

    /**
     * Exactly one of the game list and the classic content is visible. The item animator is
     * cleared so submitted list updates redraw without change animations.
     */
    private fun configureViews() {
        with(viewBinding) {
            recyclerViewGamesRedesign.isVisible = viewModel.isEnabled
            content.isVisible = !viewModel.isEnabled

            if (viewModel.isEnabled) {
                recyclerViewGamesRedesign.itemAnimator = null
                recyclerViewGamesRedesign.adapter = gamesAdapter
            }
        }
    }

    private fun handleShortcutIntent() {
        // Only the two known shortcut values act; a missing extra or any other value does nothing.
        // newShortcutIntent puts this extra.
        intent.getStringExtra("de.dralelia.multiplication.table.ShortcutExtras")?.let { shortcut ->
            if (shortcut == "ShortcutExtras2048") {
                logEvent(GameEvent.Open2048FromShortcut.serialize())
                MoreExercisesActivity.start(this, OtherGameType.GAME_2048)
            } else if (shortcut == "ShortcutExtrasStartTest") {
                logEvent(GameEvent.TestShortcut.serialize())
                ExamPreviewActivity.start(this)
            }
        }
    }

    private fun openArena() {
        ArenaHostActivity.start(this)
    }

    private fun launchGalroNoGameplay(game: JsGame) {
        // Reads only the first emission of the progress flow. If the manager has a level at that
        // progress, that level opens; otherwise the final page opens, created with true.
        lifecycleScope.launch {
            val levelsManager = GalroNoLevelsManager.getInstance(application, game)
            val currentProgress = levelsManager.getProgressFlow().first()
            val intent = if (levelsManager.hasLevel(currentProgress)) {
                val level = levelsManager.getLevel(currentProgress)
                GalroNoHostActivity.createLevelIntent(
                    this@HomeActivity,
                    level,
                    game
                )
            } else {
                GalroNoHostActivity.createFinalPageIntent(
                    this@HomeActivity,
                    true,
                    game
                )
            }
            startActivity(intent)
        }
    }

    private fun onArenaClick(){
        logEvent(GameEvent.ArenaOpen.serialize())
        openArena()
    }

    private fun openCoursesActivity() {
        CoursesActivity.start(this)
    }

    private fun showLanviTecDialog() {
        if (!isFinishing) {
            DialogLanviTecV2.newInstance().show(supportFragmentManager, "lanviTec")
        }
    }

    private fun onCoursesClick() {
        logEvent(GameEvent.CoursesOpen.serialize())
        openCoursesActivity()
    }

    private fun onLearnClick() {
        logEvent(GameEvent.Learn.serialize())
        MultiplicationTableLearnActivity.start(this)
    }

    private fun onMoreGamesClick() {
        // The event records the result of isBrainstormInstalled. An empty weldaTiaList shows the
        // LanviTec dialog instead of the exercises list.
        logEvent(GameEvent.MoreGames(AppUtils.PromoHelper.isBrainstormInstalled(this)).serialize())
        if (RemoteConfigValues.weldaTiaList.isNotEmpty()) {
            MoreExercisesActivity.start(this)
        } else {
            showLanviTecDialog()
        }
    }

    private fun refreshUserProgress() {
        viewModel.onStart()
    }

    private fun onAdapterItemsLoaded(data: List<HomeGameTypeUi>) {
        viewBinding.recyclerViewGamesRedesign.submitAdapterItems(data)
    }

    private fun onTestingClick() {
        logEvent(GameEvent.TestHome.serialize())
        ExamPreviewActivity.start(this)
    }

    private fun onTrainClick() {
        logEvent(GameEvent.Training.serialize())
        MultiplicationTableTrainActivity.start(this)
    }


    /**
     * The grant result is not acted on here.
     */
    private fun createPermissionLauncher() =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    private fun startBalanceGame() {
        GameActivity.startOtherGame(
            this,
            OtherGameType.BALANCE, BalanceComplication.getDefault(), true
        )
    }

    /**
     * The two type checks are independent; a gameType that is neither kind does nothing.
     * HomeGameType tiles go through the same click handlers as the classic buttons, so they log
     * the same events. For an OtherGameType, EmptyWeldaTiaHome is logged with the game key before
     * availability is checked. An unavailable game opens the subscription screen, and an available
     * type not listed in the when does nothing.
     */
    private fun onGameSelected(item: HomeGameTypeUi) {
        if (item.gameType is HomeGameType) {
            when (item.gameType) {
                HomeGameType.COURSES -> onCoursesClick()
                HomeGameType.TRAINING -> onTrainClick()
                HomeGameType.LEARNING -> onLearnClick()
                HomeGameType.TESTING -> onTestingClick()
                HomeGameType.MORE_GAMES -> onMoreGamesClick()
                HomeGameType.ARENA -> onArenaClick()
            }
        }
        if (item.gameType is OtherGameType) {
            logEvent(GameEvent.EmptyWeldaTiaHome(gameName = item.gameType.gameKey).serialize())
            if (item.isAvailable) {
                when (item.gameType) {
                    OtherGameType.TABLE_OF_GROW -> startTableOfGrow()
                    OtherGameType.POWER_MEMO -> startPowerMemo()
                    OtherGameType.HARD_MATH -> startHardMath()
                    OtherGameType.BALANCE -> startBalanceGame()
                    OtherGameType.MATCHES -> launchGalroNoGameplay(JsGame.MATCHES)
                    OtherGameType.BRAIN_OVER -> launchGalroNoGameplay(JsGame.BRAIN_OVER)
                    OtherGameType.MERGE_BLOCKS -> startMergeBlocks()
                    OtherGameType.GAME_2048 -> startGame2048()
                    OtherGameType.QB_CROSS_PROMO -> showLanviTecDialog()
                    else -> {}
                }
            } else {
                startActivity(SubscriptionActivity.createIntent(this@HomeActivity))
            }
        }
    }

    private fun startGame2048() {
        launchJob?.cancel()
        // Shares launchJob with startMergeBlocks, so a pending launch of either one is cancelled
        // when the other starts. Both screens open in GameModeType.FOUR.
        launchJob = lifecycleScope.launch {

            with(RemoteConfigValues) {
                // Only the DEFAULT state opens the classic 2048 screen. Any other state opens the
                // redesigned one, with the booster prices in diamonds.
                if (gameplay2048RedesignState == Gameplay2048RedesignState.DEFAULT) {
                    Main2048Activity.start(
                        this@HomeActivity, GameModeType.FOUR,
                        boostersConfig, true
                    )
                } else {
                    Main2048RedesignedActivity.start(
                        this@HomeActivity,
                        GameModeType.FOUR,
                        diamondsForBoosterBack,
                        diamondsForBoosterClean,
                        true
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation, including recreations, subject to the checks inside.
        requestNotificationPermission()

        // The reactivation event is logged only when the notification type extra equals 5, and
        // only on first creation, so a rotation does not log it twice. An intent without the extra
        // reads -1.
        if (savedInstanceState == null) {
            if (intent.getIntExtra(
                    "extra_notification_type",
                    -1
                ) == 5
            ) {
                AnalyticsHolder.getAnalytic()?.logAnalyticsEvent(
                    GameEvent.Reactivation.serialize()
                )
            }
        }

        logLocale()

        // Schedules local notifications on every creation of this activity.
        LocalNotificationScheduler(applicationContext).scheduleNotifications()

        with(ironSourceInitManager) {
            // Once the ad SDK reports it is initialized, the rewarded ad manager is fetched or
            // created and collected for this activity with a listener that overrides nothing.
            // While it is not initialized, initIronSource is called with 30000L.
            initializedLiveData.observe(this@HomeActivity) { isInit ->
                if (isInit) {
                    RewardedAdManager.getOrCreate(
                        applicationContext as Application,
                        getString(R.string.ad_unit_id_rewarded),
                        AnalyticsHolder.getAnalytic()
                    ).collectIn(this@HomeActivity, object : RewardedAdListener {})
                } else {
                    initIronSource(30000L)
                }
            }
        }

        configureObservers()
        configureViews()
        configureListeners()

        // Paired with the unregister call in onDestroy.
        LanguagePreferences.registerListener(this, preferenceListener)

        // Only on first creation, so a recreation such as rotation does not open the shortcut's
        // game again.
        if (savedInstanceState == null) handleShortcutIntent()

        if (savedInstanceState == null) {
            incrementOpenCount()
            // The create count is incremented before it is passed to shouldShowInterstitial. When
            // that returns false, checkVisibilityConfig runs; when it returns true, this initial
            // visibility check is skipped.
            if (!viewModel.shouldShowInterstitial(AppPrefs.getHomeCreateCount())) {
                loadHomeData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LanguagePreferences.unregisterListener(this, preferenceListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Set on every new intent delivered to the running instance; onResume clears it again.
        viewModel.dialogShown = true
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.dialogShown) {
            viewModel.dialogShown = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Counts every start, including returns from other screens. This differs from the create
        // count, which grows only on first creation.
        incrementStartCount()
        // Resumes ads only when an ad controller exists.
        adController?.resumeAds()
        // Asks the view model to reload the user's progress on every start.
        refreshUserProgress()
    }

    companion object Launcher {
        /**
         * NEW_TASK lets callers without an activity context, such as a notification path, start
         * this screen. The type is read back in onCreate.
         */
        fun newNotificationIntent(context: Context, notificationType: Int) =
            Intent(context, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("extra_notification_type", notificationType)
            }


        /**
         * Builds the intent and starts it immediately, returning nothing. CLEAR_TOP removes any
         * activities above an existing HomeActivity in the task.
         */
        fun newShortcutIntent(context: Context, shortcut: String? = null) {
            Intent(context, HomeActivity::class.java).apply {
                putExtra("de.dralelia.multiplication.table.ShortcutExtras", shortcut)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(this)
            }
        }
    }
}
