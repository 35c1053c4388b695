/*
 * Runs one 2048 board screen: it reads the board size and booster prices from the launching
 * intent, connects the Main2048View game engine to the score, goal and diamond views, and lets the
 * player spend diamonds on an undo booster and a tile-removal booster. The full game state,
 * including up to five undo snapshots, is written to AppPrefs under a per-mode prefix in onPause
 * and onSaveInstanceState and read back in onResume. Rewarded videos add diamonds through the view
 * model, whose LiveData events drive the counter animation and the watch-video button. While the
 * first-run swipe tutorial holds isInputLocked, saving, restoring and most button refreshes are
 * skipped. At game over the code either launches the game-over screen for a result or shows an
 * interstitial.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048

import analytics.ActionEvent
import analytics.AnalyticsScreen
import analytics.GameEvent
import android.animation.Animator
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.board.Tile
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.ads.rewarded.ironsource.collectIn
import com.aldatra.ads.rewarded.ironsource.stopAll
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.core.view.booster.BoosterViewType
import com.aldatra.utils.extensions.EventResumedObserver
import com.dralelia.numbergame.game.GameEngine
import com.dralelia.numbergame.gamesettings.GameModeType
import com.unity3d.mediation.rewarded.LevelPlayReward
import contracts.GameOverContract
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.config.Gameplay2048RedesignState
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.binding2.Game2048Binding2 as BaseLayout2048RedesignBinding
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.redesign.DialogAddDiamonds2048
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.redesign.DialogPause2048
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.redesign.DialogTileDone2048Redesign
import de.dralelia.multiplication.table.ui.other_games.game2048.view.Main2048View
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.util.Main2048DiamondsDataBridge
import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity
import gamecontrol.MainViewLifecycle
import gamemode.GameModeParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.AppPrefs
import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import app.sound.SoundEffectPlayer
import tooltip.hideTooltipView
import tooltip.showTooltipView
import app.analytics3.AnalyticsHolder
import app.ui.AnimationUtils2
import app.ui.IntentHelper.isNetworkAvailable
import viewmodel.Game2048ViewModel
import app.view.setRoundedBackground
import app.view.setRoundedBackgroundRes
import app.ui.rewarded.TooltipViewFactory
import kotlin.math.max
import kotlin.math.min

class Main2048RedesignedActivity : BaseActivity(R.layout.base_layout_2048_redesign) {

    /**
     * Binds the redesign layout rooted at R.id.container. Views are reachable only after the base
     * class has set the content view in super.onCreate, so nothing touches binding before that
     * call.
     */
    private val binding by viewBinding(BaseLayout2048RedesignBinding::bind, R.id.container)

    private val viewModel: Game2048ViewModel by viewModels()

    /**
     * Passed to the base activity as its interstitial frequency.
     */
    override val interstitialFrequency: Int
        get() = 1

    /**
     * Reads gameMode, so it throws if it is read before onCreate assigns that lateinit field.
     */
    override val screenEvent: AnalyticsEvent?
        get() = AnalyticsScreen.Game2048Screen(
            String.format("2048 %s page", gameMode.gameModeType.getTitle())
        ).serialize()

    /**
     * Prices come from the intent that start() builds. A missing extra gives 0, which makes the
     * booster free because every price check is "balance >= price".
     */
    private val boosterBackPrice: Int by lazy { intent.extras?.getInt("diamonds_for_booster_back") ?: 0 }
    private val boosterCleanPrice: Int by lazy { intent.extras?.getInt("diamonds_for_booster_clean") ?: 0 }

    /**
     * True only on a first visit: the promo flag is on, the tutorial-shown flag is unset, no score
     * has ever been saved for this mode's prefix, and the mode is not a special mode. Lazy, so it
     * is evaluated once and the answer stays fixed for this activity instance, even after the
     * tutorial completes.
     */
    private val tutorialNeeded: Boolean by lazy {
        if (RemoteConfigValues.is2048PromoEnabled) {
            if (!AppPrefs.getBooleanPref("de.dralelia.game_2048_tutorial_showed")) {
                val id = gameMode.prefPrefix
                if (!AppPrefs.containsKey(prefKey("score_2048", id))) {
                    if (!gameModeType.isSpecialMode()) {
                        return@lazy true
                    }
                }
            }
        }
        false
    }
    private val isFromHome: Boolean by lazy { intent.getBooleanExtra("is_from_home", false) }

    /**
     * Read once when the activity is constructed. Every view getter and layout branch below
     * switches on this value, and REDESIGN_1 is the only case given its own handling.
     */
    private var gameplayState: Gameplay2048RedesignState = RemoteConfigValues.gameplay2048RedesignState
    /**
     * Cached copy of the pref that awardFirstAchievementDiamonds sets, so the starting-diamond
     * grant is checked against memory instead of prefs on each refresh.
     */
    private var diamondsAchieved: Boolean = AppPrefs.getBooleanPrefOrDefault("is_2048_diamonds_achieved", false)
    private val isWatchVideoButtonEnabled: Boolean = RemoteConfigValues.isAddRewardedDiamondsButtonOnGameplay2048Enabled

    /**
     * Registered as a field initializer, which satisfies the rule that activity result launchers
     * must be registered before the activity is started.
     */
    private val gameOverLauncher = registerForActivityResult(GameOverContract()) { result ->
        when (result) {
            GameOver2048Activity.GameOverResult.RESTART -> {
                // The flag is set before the restart so that the following onResume skips
                // restoreGame. Without it, the board saved in onPause before the game-over screen
                // opened would overwrite the fresh game.
                _restartRequested = true
                restartGame()
            }
            else -> {}
        }
    }
    /**
     * Holds the coroutine that shows and hides the current tooltip, so a new tooltip can cancel
     * the previous one.
     */
    private var tooltipJob: Job? = null
    /**
     * A single tooltip view is created lazily and reused for every showTooltip and hideTooltipView
     * call.
     */
    private val anchorView: TextView by lazy { TooltipViewFactory.createTooltipView(this) }

    private lateinit var gameMode: GameModeParams

    private lateinit var gameModeType: GameModeType

    /**
     * Set only by the game-over RESTART result and cleared by the next onResume.
     */
    private var _restartRequested = false
    private var soundPlayer: SoundEffectPlayer? = null

    private var rewardedAd: RewardedAdManager? = null

    /**
     * Largest tile value seen at the last merge or restore. A merge is treated as a new record
     * only when it exceeds this value.
     */
    private var biggestTile = 0
    /**
     * The tile value shown in the goal box. It starts at 128 and becomes twice the biggest tile
     * once that tile reaches 128.
     */
    private var goalTile = 0

    /**
     * The running diamond counter animation. Both animate methods check it so that two animations
     * never run on the same text at once.
     */
    private var valueAnimator: Animator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both lateinit fields are assigned before super.onCreate, because screenEvent reads
        // gameMode and an unassigned lateinit throws when read.
        val extras = intent.extras
        gameModeType = if (extras != null) {
            // API 33 added the class-typed getSerializable. Older releases only offer the untyped
            // one, which needs the cast. When extras are present they must carry game_mode_size,
            // because a missing key fails the non-null cast.
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getSerializable("game_mode_size", GameModeType::class.java) as GameModeType
            } else {
                extras.getSerializable("game_mode_size") as GameModeType
            }
        } else {
            GameModeType.FOUR
        }

        gameMode = GameModeParams(gameModeType)

        super.onCreate(savedInstanceState)

        // Registered with enabled = true, so this callback receives back presses ahead of default
        // handling. During the tutorial it disables itself and re-dispatches, so the press falls
        // through to the next handler. When input is not locked, nothing in this callback acts on
        // the press.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isInputLocked) {
                        this.isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )

        // Added as a lifecycle observer so the player follows the activity's lifecycle events. The
        // raw resources are the clips played by the boosters, the tile-done dialog and merges.
        soundPlayer = SoundEffectPlayer(
            application,
            1,
            R.raw.clean_booster, // 0
            R.raw.back_booster, // 1
            R.raw.tile_done, // 2
            R.raw.merge_tiles,
        ).also { lifecycle.addObserver(it) }

        val manager = ironSourceInitManager
        // The LiveData may first report false. In that case initialization is requested, and a
        // later true emission loads the rewarded ad and, if needed, the interstitial.
        manager.initializedLiveData.observe(this) { isInitialized ->
            if (isInitialized) {
                loadRewardedAd()
                adController?.apply {
                    if (!isAdLoaded()) {
                        loadAd("")
                    }
                }
            } else {
                manager.initIronSource(30_000L)
            }
        }

        // Runs before initViews so that isInputLocked is already true when setupGameView checks
        // it. That check then skips a second enterTutorialMode call.
        if (tutorialNeeded) {
            enterTutorialMode()
        }
        initViews()

        setupRedesignLayout()

        // layoutGoalContainer needs the board's tile coordinates, which exist only after layout.
        // If layout is still pending, a one-shot listener removes itself on its first call, so the
        // goal box is positioned once.
        if (binding.mainView.run { isLaidOut && !isLayoutRequested }) {
            layoutGoalContainer()
        } else {
            binding.mainView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    layoutGoalContainer()
                }
            })
        }

        setupGoalContainer()
        // Starting goal for a new board. onResume recomputes it from the restored tiles.
        goalTile = 128
        updateGoalView()

        observeViewModel()
        // Restores the per-game count of rewarded videos already watched, which both watch-video
        // paths compare against the remote attempts limit.
        viewModel.rewardVideoCounter = AppPrefs.getIntPrefOrDefault("diamonds_for_reward_video_2048_counter", 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tooltip coroutine was launched with its own Job instead of as a child of
        // lifecycleScope's job, so destroying the lifecycle does not cancel it. It is cancelled
        // here explicitly.
        tooltipJob?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Move directions: 0 = up, 1 = right, 2 = down, 3 = left
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // The second argument is passed as false on every D-pad move.
                binding.mainView.game.move(0, false)
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                binding.mainView.game.move(2, false)
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                binding.mainView.game.move(3, false)
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                binding.mainView.game.move(1, false)
                return true
            }

            // The menu key is consumed so that no default menu handling runs.
            KeyEvent.KEYCODE_MENU -> return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The tutorial board is not persisted, so the saved game stays the one from before or
        // none.
        if (isInputLocked) {
            return
        }
        saveGame()
    }

    /**
     * Compares the shadow preference with what the board was built with. Any difference means the
     * board must be rebuilt.
     */
    private val isShadowSettingChanged: Boolean
        get() {
            val isShadowSelectedInSettings = AppPrefs.getBooleanPrefOrDefault(
                "is_tiles_with_shadow_selected",
                true,
            )
            // The default true here matches the default used when setupGameView applies the
            // setting.
            return isShadowSelectedInSettings != binding.mainView.isCellsWithShadow()
        }

    override fun onResume() {
        super.onResume()
        adController?.apply {
            if (!isAdLoaded()) {
                loadAd("")
            }
        }
        if (isShadowSettingChanged) {
            // recreate rebuilds the activity with the new shadow setting. The return keeps this
            // soon-discarded instance from restoring or logging anything.
            recreate()
            return
        }
        adController?.apply {
            if (!isAdLoaded()) {
                loadAd("")
            }
        }
        // After a RESTART result restartGame has already reset the board, so the restore is
        // skipped once and the flag is cleared.
        if (_restartRequested) {
            _restartRequested = false
        } else {
            if (!isInputLocked) {
                restoreGame()
            }
            // A score of 0 after restoring means no move has been made yet. The start event is
            // logged only when the view model's isHandled also returns true.
            if (binding.mainView.game.score == 0L) {
                if (viewModel.isHandled()) {
                    logEvent(ActionEvent.Started2048(gameModeType.name).serialize())
                }
            }
        }
        // Cleared on each resume, so the isHandled check above sees true only if something sets it
        // again before the next onResume.
        viewModel.updateHandled(false)
        // Refreshes the booster and video buttons after a restore, since the undo count, removable
        // tiles and ad availability may all have changed.
        refreshBoosterButtons()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same tutorial guard as onPause, so a tutorial board is never written.
        if (isInputLocked) {
            return
        }
        saveGame()
    }

    /**
     * Request code 100 is the only mapping, and onGameOver uses it to reach gameOverLauncher. Any
     * other code gives null, so launch is skipped through the safe call.
     */
    fun getLauncherForRequest(requestCode: Int): ActivityResultLauncher<Bundle>? = when (requestCode) {
        100 -> gameOverLauncher
        else -> null
    }

    private fun setupGameView(mainView: Main2048View) {
        // Builds the board for the mode and passes whether the tutorial variant is needed.
        mainView.setupGame(
            gameMode,
            tutorialNeeded,
        )
        mainView.setCellsWithShadow(
            AppPrefs.getBooleanPrefOrDefault("is_tiles_with_shadow_selected", true),
        )
        // Skipped when onCreate has already entered tutorial mode, which sets isInputLocked first,
        // so the tutorial is set up only once.
        if (tutorialNeeded && !isInputLocked) {
            enterTutorialMode()
        }
        // Five undo steps, the same cap that saveUndoHistory and undoMovesLeft apply with min(5,
        // historySize).
        mainView.game.setUndoLimit(5)

        mainView.game.setOnScoreChangedListener { score: Long ->
            scoreView.text = String.format("%s", score)
        }
        mainView.game.setGameListener(object : GameEngine.Listener {
            override fun onGameEnded(isGameTerminatedVisible: Boolean, isGameWon: Boolean) {
                // Only an end state that shows the terminated view counts as game over. Other end
                // notifications are ignored here.
                if (isGameTerminatedVisible) {
                    onGameOver()
                }
            }

            override fun onScoreChanged() {
                updateScores()
            }
        })
        // Example: the previous record is 64 and a merge makes 128. Since 128 >= 128 and 128 > 64,
        // the goal becomes 256, the tile dialog opens and tile_done plays. A later merge that only
        // makes another 128 plays merge_tiles, provided the point list is non-empty.
        mainView.game.setOnTilesMergedListener { pointList ->
            val currentBiggestTile = biggestTile()
            if (currentBiggestTile >= 128 && currentBiggestTile > biggestTile) {
                goalTile = currentBiggestTile * 2
                updateGoalView()
                showBestTileDialog(currentBiggestTile)
                soundPlayer?.play(R.raw.tile_done)
            } else if (pointList.size > 0) {
                soundPlayer?.play(R.raw.merge_tiles)
            }
            // Stored after every merge, so each later comparison is against the latest maximum.
            biggestTile = currentBiggestTile
            refreshBoosterButtons()
        }
        mainView.game.setOnMoveListener { _ ->
        }
    }

    private fun setupRedesignLayout() {
        // Each branch shows its own score, high-score and diamond views and hides the other
        // design's views. The branch then re-anchors the board's top edge to the visible score
        // view, so the board sits below whichever score row is shown.
        when (gameplayState) {
            Gameplay2048RedesignState.REDESIGN_1 -> {
                // Show redesign-1 views
                binding.framePauseRedesign1.visibility = View.VISIBLE
                binding.frameDiamondsRedesign1.visibility = View.VISIBLE
                binding.tvHighScoreRedesign1.visibility = View.VISIBLE
                binding.tvScoreRedesign1.visibility = View.VISIBLE
                // Hide redesign-2 views
                binding.tvHighScoreRedesign2.visibility = View.GONE
                binding.frameDiamondsRedesign2.visibility = View.GONE
                binding.tvScoreRedesign2.visibility = View.GONE
                binding.btnBoosterPause.visibility = View.GONE
                binding.btnBoosterPauseText.visibility = View.GONE
                // Anchor the main view below the score view
                androidx.constraintlayout.widget.ConstraintSet().apply {
                    clone(binding.mainLayout)
                    connect(binding.mainView.id, ConstraintSet.TOP, binding.tvScoreRedesign1.id, ConstraintSet.BOTTOM)
                }.applyTo(binding.root)
                // Style diamonds frame
                binding.frameDiamondsRedesign1.setRoundedBackgroundRes(
                    R.dimen.gameplay_info_corner_size,
                    R.color.gameplay_info_background,
                )
                // Only the diamond frame gets the click listener in this design. Its pause frame
                // is wired in initViews.
                binding.frameDiamondsRedesign1.setOnClickListener(onDiamondsClickListener)
                binding.frameDiamondsRedesign1.clipToOutline = true
            }

            else -> {
                // Hide redesign-1 views
                binding.framePauseRedesign1.visibility = View.GONE
                binding.frameDiamondsRedesign1.visibility = View.GONE
                binding.tvHighScoreRedesign1.visibility = View.GONE
                binding.tvScoreRedesign1.visibility = View.GONE
                // Show redesign-2 views
                binding.tvHighScoreRedesign2.visibility = View.VISIBLE
                binding.frameDiamondsRedesign2.visibility = View.VISIBLE
                binding.tvScoreRedesign2.visibility = View.VISIBLE
                binding.btnBoosterPause.visibility = View.VISIBLE
                binding.btnBoosterPauseText.visibility = View.VISIBLE
                // Anchor the main view below the score view
                androidx.constraintlayout.widget.ConstraintSet().apply {
                    clone(binding.mainLayout)
                    connect(binding.mainView.id, ConstraintSet.TOP, binding.tvScoreRedesign2.id, ConstraintSet.BOTTOM)
                }.applyTo(binding.root)
                // Style high score card
                binding.tvHighScoreRedesign2.setRoundedBackgroundRes(
                    R.dimen.gameplay_info_corner_size,
                    R.color.gameplay_info_background,
                )
                binding.tvHighScoreRedesign2.clipToOutline = true
                // Style diamonds frame
                binding.frameDiamondsRedesign2.setRoundedBackgroundRes(
                    R.dimen.gameplay_info_corner_size,
                    R.color.gameplay_info_background,
                )
                binding.frameDiamondsRedesign2.setOnClickListener(onDiamondsClickListener)
                binding.frameDiamondsRedesign2.clipToOutline = true
            }
        }

        // Shared: watch video button styling and listener
        if (RemoteConfigValues.isAddRewardedDiamondsButtonOnGameplay2048Enabled) {
            binding.btnWatchVideoForDiamonds.visibility = if (!gameMode.gameModeType.isSpecialMode()) View.VISIBLE else View.GONE
            binding.btnWatchVideoForDiamondsCount.visibility = if (gameMode.gameModeType.isSpecialMode()) View.GONE else View.VISIBLE
            // Shows how many diamonds one rewarded video grants, as a signed count.
            binding.btnWatchVideoForDiamondsCount.text = "+${RemoteConfigValues.diamondsForRewardedVideo}"
            binding.btnWatchVideoForDiamonds.setOnClickListener(onWatchVideoClickListener)
        } else {
            binding.btnWatchVideoForDiamonds.visibility = View.GONE
            binding.btnWatchVideoForDiamondsCount.visibility = View.GONE
        }
    }

    private val onWatchVideoClickListener = View.OnClickListener {
        logEvent(GameEvent.AdsGetDiamonds.serialize())
        // Clicks while the game is not active do nothing apart from the analytics event logged
        // above.
        if (binding.mainView.game.isGameActive()) {
            // The count is per game: resetRewardCounter sets it back to 0 on restart and on game
            // over.
            if (viewModel.rewardVideoCounter < RemoteConfigValues.diamondsForRewardedVideoAttemptsPerGame) {
                watchRewardedVideoForDiamonds()
            } else {
                Toast.makeText(
                    this,
                    R.string.other_games_hint_limited_use,
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }
        }
    }

    private val onDiamondsClickListener = View.OnClickListener {
        // Opens the top-up dialog only when the balance cannot pay for an undo. isAutomatic = true
        // suppresses the "not enough diamonds" toast if no video is loaded.
        if (Main2048DiamondsDataBridge.getActualDiamonds(this) < boosterBackPrice) {
            showDiamondsDialog(isAutomatic = true)
        }
    }

    private fun observeViewModel() {
        // Both observers handle an event only if getContentIfNotHandled still returns content.
        // EventResumedObserver ties delivery to this activity.
        viewModel.diamondsAdded.observe(this, EventResumedObserver(this) { event ->
            event.getContentIfNotHandled()?.let { diamonds ->
                onDiamondsUpdated(diamonds)
            }
        })
        viewModel.rewardedVideoAvailabilityChanged.observe(this, EventResumedObserver(this) { event ->
            event.getContentIfNotHandled()?.let { isAvailable ->
                updateWatchVideoButton(isAvailable)
            }
        })
    }

    private fun onDiamondsUpdated(count: Int) {
        // true selects the animated path in animateDiamondsIncrease rather than a plain refresh.
        animateDiamondsIncrease(true, count)
    }

    private fun loadRewardedAd() {
        val application = applicationContext as Application
        // getOrCreate is keyed by the application and the ad unit. The listener forwards both
        // callbacks to the view model, whose LiveData events come back through observeViewModel.
        rewardedAd = RewardedAdManager.getOrCreate(
            application,
            getString(R.string.ad_unit_id_rewarded),
            AnalyticsHolder.analytics,
        ).also { rewardedAd ->
            rewardedAd.collectIn(
                this,
                object : RewardedAdListener {
                    override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
                        viewModel.onRewardedVideoAvailabilityChanged(isAvailable)
                    }

                    override fun onRewardEarned(reward: LevelPlayReward) {
                        viewModel.onRewarded(reward)
                    }
                },
            )
        }
    }

    fun watchRewardedVideoForDiamonds() {
        if (viewModel.isRewardedVideoAvailable()) {
            // Sets the pending reward amount before the ad is shown, so the view model knows what
            // the reward callback should grant.
            viewModel.updateDiamondsForReward(RemoteConfigValues.diamondsForRewardedVideo)
            rewardedAd?.showAd(this, getString(R.string.rewarded_add_diamonds))
            // The attempt is counted and persisted as soon as the ad is requested, not when the
            // reward arrives.
            viewModel.rewardVideoCounter += 1
            AppPrefs.saveInt("diamonds_for_reward_video_2048_counter", viewModel.rewardVideoCounter)
        } else {
            // isRewardUnavailable also stops all rewarded ads when the network is up but no video
            // is ready. The toast then says "no video", not "no internet".
            if (isRewardUnavailable()) {
                Toast.makeText(
                    this,
                    R.string.tooltip_no_internet_connection,
                    Toast.LENGTH_LONG,
                )
                    .show()
            } else {
                Toast.makeText(
                    this,
                    R.string.tooltip_no_video,
                    Toast.LENGTH_LONG,
                )
                    .show()
            }
        }
    }

    fun watchRewardedVideoForDoubleDiamonds(count: Int) {
        if (viewModel.isRewardedVideoAvailable()) {
            logEvent(ActionEvent.Claim2048X2.serialize())
            // The count passed by the caller becomes the pending reward amount for this ad.
            viewModel.updateDiamondsForReward(count)
            rewardedAd?.showAd(this, getString(R.string.rewarded_double_diamonds))
            // With false, animateDiamondsIncrease only refreshes the counter to the stored
            // balance; it does not animate.
            animateDiamondsIncrease(false, count)
        } else {
            logEvent(ActionEvent.Claim2048X2NoVideo.serialize())
            if (isRewardUnavailable()) {
                Toast.makeText(
                    this,
                    R.string.tooltip_no_internet_connection,
                    Toast.LENGTH_LONG,
                )
                    .show()
            } else {
                Toast.makeText(
                    this,
                    R.string.tooltip_no_video,
                    Toast.LENGTH_LONG,
                )
                    .show()
            }
            // Without a video the counter is animated up by count from the value currently
            // displayed.
            animateDiamondsIncrease(true, count)
        }
    }

    /**
     * Returns true only when no video is available and there is no network. With no video but
     * network access it stops all rewarded ads as a side effect and returns false, and callers
     * then show "no video".
     */
    private fun isRewardUnavailable(): Boolean {
        val hasInternetAccess = isNetworkAvailable(this)
        val isRewardedVideoAvailable = viewModel.isRewardedVideoAvailable()
        if (!isRewardedVideoAvailable && hasInternetAccess) {
            releaseRewardedAd()
        }
        return !isRewardedVideoAvailable && !hasInternetAccess
    }

    private fun releaseRewardedAd() {
        rewardedAd?.stopAll()
    }

    private fun setupGoalContainer() {
        // Rounded background in the same style as the score and diamond cards. The box is visible
        // from the start.
        val goalBg = binding.containerGoal
        goalBg.setRoundedBackgroundRes(
            R.dimen.gameplay_info_corner_size,
            R.color.gameplay_info_background
        )
        binding.containerGoal.visibility = View.VISIBLE
        binding.containerGoal.setOnClickListener {
            logEvent(GameEvent.GoalGame2048.serialize())
            // Passes isNewTile = false, so the dialog shows the current goal rather than
            // announcing a new record.
            showBestTileDialog(goalTile, false)
        }
    }

    private fun layoutGoalContainer() {
        // Measured with unspecified specs to get its natural size before layout places it.
        binding.containerGoal.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Bottom edge of whichever score view the current design shows, in its parent's
        // coordinates.
        val scoresBottom = if (gameplayState == Gameplay2048RedesignState.REDESIGN_1) {
            binding.tvScoreRedesign1.let { it.top + it.height }
        } else {
            binding.tvScoreRedesign2.let { it.top + it.height }
        }
        // Puts the box's right edge on the board's first tile column. Example: tileTopLeftX 200
        // and width 150 give x = 50. For y, tileTopLeftY 20, scoresBottom 300, height 80 and m4 16
        // give 20 + 300 - 80 - 16 = 224.
        binding.containerGoal.x = (binding.mainView.tileTopLeftX - binding.containerGoal.measuredWidth).toFloat()
        binding.containerGoal.y = (
            binding.mainView.tileTopLeftY + scoresBottom - binding.containerGoal.measuredHeight -
                resources.getDimensionPixelSize(R.dimen.m4)
            ).toFloat()
        binding.containerGoal.clipToOutline = true
    }

    private fun updateWatchVideoButton(isAvailable: Boolean) {
        // Does nothing during the tutorial or when the button is remotely disabled.
        // enterTutorialMode sets the alpha itself.
        if (!isInputLocked && isWatchVideoButtonEnabled) {
            var ratio = 0.6f
            // Full opacity needs both a ready video and an active game. Enablement follows
            // availability alone, so the click listener checks again whether the game is active.
            if (isAvailable && binding.mainView.game.isGameActive()) {
                ratio = 1f
            }
            binding.btnWatchVideoForDiamonds.alpha = ratio
            binding.btnWatchVideoForDiamonds.isEnabled = isAvailable
        }
    }

    /**
     * The three getters pick the view of the current design, so callers never branch on
     * gameplayState themselves.
     */
    private val scoreView: TextView
        get() = when (gameplayState) {
            Gameplay2048RedesignState.REDESIGN_1 -> binding.tvScoreRedesign1
            else -> binding.tvScoreRedesign2
        }

    private val highScoreView: TextView
        get() = when (gameplayState) {
            Gameplay2048RedesignState.REDESIGN_1 -> binding.tvHighScoreRedesign1
            else -> binding.tvHighScoreRedesign2
        }

    private val diamondsCounterView: TextView
        get() = when (gameplayState) {
            Gameplay2048RedesignState.REDESIGN_1 -> binding.tvDiamondsRedesign1
            else -> binding.tvDiamondsRedesign2
        }

    private fun updateGoalView() {
        binding.goalText.text = goalTile.toString()
        // The goal swatch uses the board's own color for that tile value, so it matches the tile
        // on the board.
        binding.goalImage.setRoundedBackground(
            R.dimen.m4,
            binding.mainView.getTileColor(goalTile),
        )
    }

    private fun updateScores() {
        // Both values are formatted with "%s", so a Long prints as plain digits.
        highScoreView.text = String.format("%s", binding.mainView.game.highScore)
        scoreView.text = String.format("%s", binding.mainView.game.score)
    }

    /**
     * Takes the largest value in each row, skipping empty cells and fully empty rows, then the
     * largest of those. Rows [2, null] and [null, 8] give 8. An empty grid gives 0.
     */
    private fun biggestTile(): Int {
        return binding.mainView.game.grid.cells
            .mapNotNull { row -> row.filterNotNull().maxByOrNull { it.value }?.value }
            .maxOrNull() ?: 0
    }

    private fun animateDiamondsIncrease(fromReward: Boolean, diamonds: Int) {
        try {
            if (fromReward) {
                // A second increase during a running animation stops it and jumps straight to the
                // stored balance instead of chaining animations.
                if (valueAnimator != null && valueAnimator!!.isRunning) {
                    valueAnimator!!.cancel()
                    refreshDiamonds()
                } else {
                    // Counts up from the number currently displayed. Text that does not parse as
                    // an Int throws, and the catch falls back to the stored balance.
                    val startValue = diamondsCounterView.text.toString().toInt()
                    valueAnimator = AnimationUtils2.startCounterAnimation(
                        diamondsCounterView,
                        startValue,
                        startValue + diamonds,
                        "%s",
                        "",
                        500L,
                    )
                }
            } else {
                // Callers pass false when the stored balance should be shown directly without
                // animation.
                refreshDiamonds()
            }
        } catch (throwable: Throwable) {
            refreshDiamonds()
        }
    }

    private fun animateDiamondsDecrease(diamonds: Int) {
        try {
            // Callers remove the diamonds from storage before calling this, so either branch ends
            // on the stored balance.
            if (valueAnimator != null && valueAnimator!!.isRunning) {
                valueAnimator!!.cancel()
                refreshDiamonds()
            } else {
                // Example: the display reads 40 and the price is 15, so the counter animates from
                // 40 to 25 over 500 ms.
                val startValue = diamondsCounterView.text.toString().toInt()
                valueAnimator = AnimationUtils2.startCounterAnimation(
                    diamondsCounterView,
                    startValue,
                    startValue - diamonds,
                    "%s",
                    "",
                    500L,
                )
            }
        } catch (throwable: Throwable) {
            refreshDiamonds()
        }
    }

    private fun refreshDiamonds() {
        // Runs before reading the balance, so the first display already includes any starting
        // grant.
        awardFirstAchievementDiamonds()
        diamondsCounterView.text = Main2048DiamondsDataBridge.getActualDiamonds(this).toString()
    }

    private fun awardFirstAchievementDiamonds() {
        if (!diamondsAchieved) {
            // The starting grant is given only when the balance is exactly 0 on the first check.
            // The flag is saved in either case, so a non-zero first balance never gets the grant
            // later.
            if (Main2048DiamondsDataBridge.getActualDiamonds(this) == 0) {
                Main2048DiamondsDataBridge.addDiamonds(this, RemoteConfigValues.diamondsOnStart)
            }
            AppPrefs.saveBoolean("is_2048_diamonds_achieved", true)
            diamondsAchieved = true
        }
    }

    private fun refreshBoosterButtons() {
        updateBoosterBackButton()
        updateCleanBoosterAlpha()
        // Passes the current video availability so the watch-video button is updated along with
        // the boosters.
        updateWatchVideoButton(viewModel.isRewardedVideoAvailable())
    }

    private fun updateBoosterBackButton() {
        // While the tutorial runs the boosters keep the dimmed alpha that enterTutorialMode set.
        if (isInputLocked) {
            return
        }
        // Changes only the alpha. The click listener still runs and shows a toast when no undo is
        // possible.
        val isAvailable = undoMovesLeft() > 0 && binding.mainView.game.isGameActive()
        binding.btnBoosterBack.alpha = if (isAvailable) 1.0f else 0.6f
    }

    private fun updateCleanBoosterAlpha() {
        if (isInputLocked) {
            return
        }
        // Dimmed when no tile can be removed or the game has ended. The button stays clickable and
        // then shows a tooltip.
        val isAvailable = binding.mainView.game.canRemoveTile() && binding.mainView.game.isGameActive()
        binding.btnBoosterClean.alpha = if (isAvailable) 1.0f else 0.6f
    }

    private fun showTooltip(
        @StringRes tooltipId: Int,
        anchorView: View,
        isError: Boolean,
        showOnRight: Boolean,
    ) {
        // Cancelling the previous job stops its pending delayed hide, so an old timer cannot hide
        // the new tooltip early.
        tooltipJob?.cancel()
        // The tooltip coroutine runs in its own job so that it can be cancelled separately
        val job = Job()
        lifecycleScope.launch(job) {
            // Hides any tooltip still on screen before showing the new one, because a single view
            // is reused for every tooltip.
            hideTooltipView(binding.mainLayout, this@Main2048RedesignedActivity.anchorView)
            showTooltipView(
                binding.mainLayout,
                this@Main2048RedesignedActivity.anchorView,
                tooltipId,
                anchorView,
                isError,
                showOnRight,
            )
            delay(3000)
            hideTooltipView(binding.mainLayout, this@Main2048RedesignedActivity.anchorView)
        }
        tooltipJob = job
    }

    private fun showDiamondsDialog(isAutomatic: Boolean) {
        // The dialog needs a loaded video and attempts left. With a loaded video but no attempts
        // left, the limit toast shows even when the call is automatic.
        if (viewModel.isRewardedVideoLoaded()) {
            if (viewModel.rewardVideoCounter < RemoteConfigValues.diamondsForRewardedVideoAttemptsPerGame) {
                val dialog = DialogAddDiamonds2048.newInstance()
                dialog.show(supportFragmentManager, "DialogAddDiamonds")
            } else {
                Toast.makeText(
                    this,
                    R.string.other_games_hint_limited_use,
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }
        } else {
            // Automatic calls come from tapping the diamond counter and stay silent. Booster taps
            // pass false and get the "not enough diamonds" toast.
            if (!isAutomatic) {
                Toast.makeText(
                    this,
                    R.string.game_merge_blocks_not_enough_diamonds,
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }
        }
    }

    private fun initViews() {
        binding.mainView.let { mainView ->
            setupGameView(mainView)
            // Shows the stored diamond balance right away and, on the first run, grants the
            // starting diamonds.
            refreshDiamonds()

            // Both pause buttons open the pause dialog
            binding.framePauseRedesign1.setOnClickListener(onPauseClickListener)
            binding.btnBoosterPause.setOnClickListener(onPauseClickListener)

            binding.btnBoosterClean.setOnClickListener {
                // Both boosters are disabled for 500 ms after each tap, whichever branch runs, so
                // quick repeated taps are not processed.
                setControlsEnabled(false)
                if (mainView.game.isGameActive()) {
                    if (mainView.game.canRemoveTile()) {
                        // A second tap on the clean booster while choosing a tile leaves selection
                        // mode through showGameButtons.
                        if (mainView.game.isTileSelectionMode()) {
                            showGameButtons()
                        } else {
                            // The price is only checked here; diamonds are charged when the
                            // removal is confirmed.
                            if (Main2048DiamondsDataBridge.getActualDiamonds(this@Main2048RedesignedActivity) >= boosterCleanPrice) {
                                showConfirmTileButtons()
                            } else {
                                showDiamondsDialog(isAutomatic = false)
                            }
                        }
                    } else {
                        showTooltip(
                            tooltipId = R.string.md_tooltip_use_booster_clean_not_available,
                            anchorView = binding.btnBoosterClean,
                            isError = false,
                            showOnRight = true,
                        )
                    }
                }
                lifecycleScope.launch {
                    delay(500)
                    setControlsEnabled(true)
                }
            }
            binding.btnConfirmTile.setOnClickListener {
                if (mainView.game.isTileSelectionMode()) {
                    // If no tile is selected yet, nothing happens and the confirm and cancel
                    // buttons stay visible.
                    mainView.game.selectedTile?.let { tile ->
                        logEvent(GameEvent.BoosterUsed(BoosterViewType.Clean, true).serialize())
                        mainView.game.removeTile(tile)
                        soundPlayer?.play(R.raw.clean_booster)
                        // Diamonds are taken from storage before the counter animates down, so the
                        // animation ends on the stored balance.
                        Main2048DiamondsDataBridge.removeDiamonds(this@Main2048RedesignedActivity, boosterCleanPrice)
                        animateDiamondsDecrease(boosterCleanPrice)
                        refreshBoosterButtons()
                        showGameButtons()
                    }
                } else {
                    showGameButtons()
                }
            }
            binding.btnCancelTile.setOnClickListener {
                mainView.game.cancelTileSelection()
                showGameButtons()
            }
            binding.btnBoosterBack.setOnClickListener {
                // Ignored entirely while choosing a tile or after the game has ended, so the 500
                // ms disable is skipped too.
                if (mainView.game.isGameActive() && !mainView.game.isTileSelectionMode()) {
                    setControlsEnabled(false)
                    // canUndo is checked before the price, so an unavailable undo shows its toast
                    // and is never charged.
                    if (mainView.game.canUndo) {
                        if (Main2048DiamondsDataBridge.getActualDiamonds(this@Main2048RedesignedActivity) >= boosterBackPrice) {
                            logEvent(GameEvent.BoosterUsed(BoosterViewType.Back, true).serialize())
                            useBackBooster()
                            soundPlayer?.play(R.raw.back_booster)
                            Main2048DiamondsDataBridge.removeDiamonds(this@Main2048RedesignedActivity, boosterBackPrice)
                            animateDiamondsDecrease(boosterBackPrice)
                            refreshBoosterButtons()
                        } else {
                            showDiamondsDialog(isAutomatic = false)
                        }
                    } else {
                        Toast.makeText(
                            this@Main2048RedesignedActivity,
                            R.string.md_tooltip_use_booster_move_back_not_available,
                            Toast.LENGTH_SHORT,
                        )
                            .show()
                    }
                    lifecycleScope.launch {
                        delay(500)
                        setControlsEnabled(true)
                    }
                }
            }

            // The price labels show the intent values, which stay fixed for the life of the
            // activity.
            binding.btnBoosterBackPrice.text = boosterBackPrice.toString()
            binding.btnBoosterCleanPrice.text = boosterCleanPrice.toString()

            // Fills in the high score before any restore, using whatever the engine holds at that
            // point.
            updateScores()
        }
    }

    private fun resetRewardCounter() {
        // The pref and the view model are reset together, so the limit and the value restored in
        // onCreate agree.
        AppPrefs.saveInt("diamonds_for_reward_video_2048_counter", 0)
        viewModel.rewardVideoCounter = 0
    }

    private fun showGameButtons() {
        // Leaves tile selection on the engine first, then swaps the booster row back in;
        // showConfirmTileButtons does the reverse.
        binding.mainView.game.exitTileSelectionMode()
        binding.btnBoosterBack.visibility = View.VISIBLE
        binding.btnBoosterBackPrice.visibility = View.VISIBLE
        if (isWatchVideoButtonEnabled) {
            // Same rule as setupRedesignLayout: hidden when remotely disabled or in a special
            // mode.
            binding.btnWatchVideoForDiamonds.visibility = if (!gameMode.gameModeType.isSpecialMode()) View.VISIBLE else View.GONE
            binding.btnWatchVideoForDiamondsCount.visibility = if (!gameMode.gameModeType.isSpecialMode()) View.VISIBLE else View.GONE
        } else {
            binding.btnWatchVideoForDiamonds.visibility = View.GONE
            binding.btnWatchVideoForDiamondsCount.visibility = View.GONE
        }
        // The redesign-2 layout shows the pause button along with the other game buttons
        if (gameplayState == Gameplay2048RedesignState.REDESIGN_2) {
            binding.btnBoosterPause.visibility = View.VISIBLE
            binding.btnBoosterPauseText.visibility = View.VISIBLE
        }
        binding.btnConfirmTile.visibility = View.GONE
        binding.btnCancelTile.visibility = View.GONE
    }

    private fun showConfirmTileButtons() {
        // Any tooltip on screen is hidden so it does not cover the selection controls.
        hideTooltipView(binding.mainLayout, anchorView)
        binding.mainView.game.enterTileSelectionMode()
        binding.btnBoosterBack.visibility = View.GONE
        binding.btnBoosterBackPrice.visibility = View.GONE
        binding.btnWatchVideoForDiamonds.visibility = View.GONE
        binding.btnWatchVideoForDiamondsCount.visibility = View.GONE
        binding.btnConfirmTile.visibility = View.VISIBLE
        binding.btnCancelTile.visibility = View.VISIBLE
        // The redesign-2 layout hides the pause button while a tile is being chosen
        if (gameplayState == Gameplay2048RedesignState.REDESIGN_2) {
            binding.btnBoosterPause.visibility = View.GONE
            binding.btnBoosterPauseText.visibility = View.GONE
        }
    }

    private fun setControlsEnabled(isEnabled: Boolean) {
        // The delayed re-enable coroutine can fire while the activity is finishing. In that case
        // the buttons are left alone.
        if (!isFinishing) {
            binding.btnBoosterBack.isEnabled = isEnabled
            binding.btnBoosterClean.isEnabled = isEnabled
        }
    }

    private fun enterTutorialMode() {
        // Set first: saving, restoring, the back callback and the button refresh methods all check
        // this flag.
        isInputLocked = true
        logEvent(ActionEvent.Tutorial2048Start(gameModeType.name).serialize())
        binding.btnBoosterBack.isEnabled = false
        binding.btnBoosterClean.isEnabled = false
        binding.btnBoosterClean.alpha = 0.6f
        binding.btnBoosterBack.alpha = 0.6f
        binding.btnWatchVideoForDiamonds.alpha = 0.6f
        binding.btnBoosterPause.alpha = 0.6f
        binding.tutorialFrame.visibility = View.VISIBLE
        binding.tutorialAnimation.setAnimation(R.raw.swipe_left)
        binding.tutorialAnimation.playAnimation()
        // The tutorial frame takes touches so the tutorial listener can react to swipes on the
        // board.
        binding.tutorialFrame.setOnTouchListener(
            SwipeTutorialListener(binding, this, binding.mainView)
        )
    }

    private fun resetControls() {
        // Cleared before refreshBoosterButtons, whose update methods return early while input is
        // locked. The alpha of both boosters and the video button is restored through that
        // refresh.
        isInputLocked = false
        logEvent(ActionEvent.Tutorial2048Complete(gameModeType.name).serialize())
        binding.btnBoosterBack.isEnabled = true
        binding.btnBoosterClean.isEnabled = true
        binding.btnBoosterPause.alpha = 1.0f

        refreshBoosterButtons()
        binding.tutorialAnimation.cancelAnimation()
        binding.tutorialFrame.visibility = View.GONE
    }

    /**
     * Initialized with the object, before onCreate runs, so the tutorial code in onCreate can set
     * it.
     */
    private var isInputLocked = false

    /**
     * Used by the redesign-1 pause frame and the redesign-2 pause button.
     */
    private val onPauseClickListener = View.OnClickListener {
        val dialog = DialogPause2048.newInstance()
        dialog.show(supportFragmentManager, "DialogPause")
    }

    private fun useBackBooster() {
        // The state is captured before undo so the code can tell whether the move being undone had
        // ended the game.
        val previousAction = binding.mainView.game.gameState
        binding.mainView.game.undo()
        // If the game had ended, undo alone would leave it in the end state; continueGame makes
        // the board playable again.
        if (binding.mainView.game.isGameEndState(previousAction)) {
            binding.mainView.game.continueGame()
        }
    }

    /**
     * Both overrides are hooks of MainViewLifecycle for the board. The first changes the hint
     * animation to swipe_top; the second ends the tutorial and marks it as shown, so
     * tutorialNeeded is false on the next launch.
     */
    private class SwipeTutorialListener(
        private val tutorialBinding: BaseLayout2048RedesignBinding,
        private val activity: Main2048RedesignedActivity,
        mainView: Main2048View,
    ) : MainViewLifecycle(mainView) {
        override fun onPauseGame() {
            tutorialBinding.tutorialAnimation.setAnimation(R.raw.swipe_top)
            tutorialBinding.tutorialAnimation.playAnimation()
        }

        override fun onResumeGame() {
            activity.resetControls()
            AppPrefs.saveBoolean("de.dralelia.game_2048_tutorial_showed", true)
        }
    }

    private fun restoreGame() {
        val gamePrefix = gameMode.prefPrefix
        // A stored force flag makes the next resume start a fresh game instead of restoring, and
        // the flag is cleared after that.
        if (AppPrefs.getBooleanPref(prefKey("force_new_game_2048", gamePrefix))) {
            restartGame()
            AppPrefs.saveBoolean(prefKey("force_new_game_2048", gamePrefix), false)
        } else {
            binding.mainView.let { mainView ->
                mainView.game.animationGrid.cancelAnimations()
                for (xx in mainView.game.grid.cells.indices) {
                    for (yy in mainView.game.grid.cells[0].indices) {
                        val value = AppPrefs.getIntPref("$gamePrefix $xx $yy")
                        // Positive values rebuild a tile and 0 clears the cell. Any other value,
                        // such as a negative default, leaves the cell as the engine has it.
                        if (value > 0) {
                            mainView.game.grid.cells[xx][yy] = Tile(xx, yy, value)
                        } else if (value == 0) {
                            mainView.game.grid.cells[xx][yy] = null
                        }
                    }
                }
                // Scores take the larger of the stored and current values, so a restore never
                // lowers them.
                mainView.game.score = max(AppPrefs.getLongPref(prefKey("score_2048", gamePrefix)), mainView.game.score)
                mainView.game.highScore = max(OtherGameType.GAME_2048.getBestScore(gameMode), mainView.game.highScore)
                mainView.game.lastScore = max(AppPrefs.getLongPref(prefKey("last_score_2048", gamePrefix)), mainView.game.lastScore)
                mainView.game.canUndo = AppPrefs.getBooleanPref(prefKey("can_undo_2048", gamePrefix))
                // The game state is overwritten only if a value was ever saved. Otherwise the
                // engine's current state is kept.
                mainView.game.gameState = if (AppPrefs.containsKey(prefKey("game_state_2048", gamePrefix))) AppPrefs.getIntPref(prefKey("game_state_2048", gamePrefix)) else mainView.game.gameState
                mainView.game.lastGameState = max(AppPrefs.getIntPref(prefKey("last_game_state_2048", gamePrefix)), mainView.game.lastGameState)
                // Undo history is restored only when undo was possible at save time, so a game
                // without undo starts with the history left as it is.
                if (mainView.game.canUndo) {
                    restoreUndoHistory(gamePrefix)
                }
                mainView.game.updateField()

                biggestTile = biggestTile()
                // Example: a restored 512 gives goal 1024. A board topping out at 64 gives the
                // default goal of 128.
                goalTile = if (biggestTile >= 128) biggestTile * 2 else 128
                updateGoalView()
                updateScores()
            }
        }
    }

    private fun saveUndoHistory(gamePrefix: String) {
        // At most five snapshots are written. undoScores must hold at least that many entries,
        // because it is indexed with the same i.
        val moveCount = min(5, binding.mainView.game.grid.historySize)
        for (i in 0 until moveCount) {
            @Suppress("UNCHECKED_CAST")
            val cells = binding.mainView.game.grid.history[i] as Array<Array<Tile?>>
            for (xx in cells.indices) {
                for (yy in cells[0].indices) {
                    // The key is "undo", the mode prefix, the snapshot index, then " x y".
                    // Example: prefix p, snapshot 2, cell (1, 3) gives "undop2 1 3".
                    val key = "undo$gamePrefix$i $xx $yy"
                    val cell = cells[xx][yy]
                    if (cell != null) {
                        AppPrefs.saveInt(key, cell.value)
                    } else {
                        // Empty cells are stored as 0, which restoreUndoHistory reads back as
                        // null.
                        AppPrefs.saveInt(key, 0)
                    }
                }
            }
            val scoreKey = "undo_score$gamePrefix$i"
            AppPrefs.saveLong(scoreKey, binding.mainView.game.undoScores[i])
        }
    }

    private fun restoreUndoHistory(gamePrefix: String) {
        // Clearing first keeps repeated restores in one session from stacking duplicate snapshots.
        binding.mainView.game.grid.history.clear()
        binding.mainView.game.undoScores.clear()
        // The loop count comes from the value saveGame stores via undoMovesLeft. A stored -1 is
        // read as 5.
        var undoMovesAvailable = AppPrefs.getIntPref(prefKey("undo_moves_left_2048", gamePrefix))
        if (undoMovesAvailable == -1) {
            undoMovesAvailable = 5
        }
        val baseGrid = binding.mainView.game.grid.cells
        for (i in 0 until undoMovesAvailable) {
            // Snapshots are sized from the current board, which has the dimensions of this mode.
            val previousState: Array<Array<Tile?>> = Array(baseGrid.size) { arrayOfNulls(baseGrid[0].size) }
            var undoHistoryIsNotEmpty = true
            for (xx in baseGrid.indices) {
                for (yy in baseGrid[0].indices) {
                    val key = "undo$gamePrefix$i $xx $yy"
                    val cellValue = AppPrefs.getIntPref(key)
                    if (cellValue > 0) {
                        previousState[xx][yy] = Tile(xx, yy, cellValue)
                    } else if (cellValue == 0) {
                        previousState[xx][yy] = null
                    } else {
                        // Any negative cell value marks the snapshot as missing, so that snapshot
                        // is not added to the history.
                        undoHistoryIsNotEmpty = false
                    }
                }
            }
            if (undoHistoryIsNotEmpty) {
                binding.mainView.game.grid.history.add(previousState)
            }

            val scoreKey = "undo_score$gamePrefix$i"
            if (AppPrefs.containsKey(scoreKey)) {
                var scoreValue = AppPrefs.getLongPref(scoreKey)
                // A score entry is added whenever its key exists, independent of whether its
                // snapshot was accepted; a stored -1 becomes 0.
                if (scoreValue == -1L) {
                    scoreValue = 0
                }
                binding.mainView.game.undoScores.add(scoreValue)
            }
        }
    }

    private fun saveGame() {
        // Called before any value is read, so every pref below describes the engine after
        // prepareForSave.
        binding.mainView.game.prepareForSave()
        val gamePrefix = gameMode.prefPrefix
        binding.mainView.let { mainView ->
            for (x in mainView.game.grid.cells.indices) {
                for (y in mainView.game.grid.cells[0].indices) {
                    if (mainView.game.grid.cells[x][y] != null) {
                        // Board cells use "prefix x y" keys directly rather than prefKey, matching
                        // the keys restoreGame reads.
                        AppPrefs.saveInt("$gamePrefix $x $y", mainView.game.grid.cells[x][y]!!.value)
                    } else {
                        AppPrefs.saveInt("$gamePrefix $x $y", 0)
                    }
                }
            }
            saveUndoHistory(gamePrefix)
            AppPrefs.saveLong(prefKey("score_2048", gamePrefix), mainView.game.score)
            // The best score goes through OtherGameType, not a prefKey entry, and restoreGame
            // reads it back through getBestScore.
            OtherGameType.GAME_2048.saveBestScore(mainView.game.highScore, gameMode)
            AppPrefs.saveLong(prefKey("last_score_2048", gamePrefix), mainView.game.lastScore)
            AppPrefs.saveBoolean(prefKey("can_undo_2048", gamePrefix), mainView.game.canUndo)
            AppPrefs.saveInt(prefKey("game_state_2048", gamePrefix), mainView.game.gameState)
            AppPrefs.saveInt(prefKey("last_game_state_2048", gamePrefix), mainView.game.lastGameState)
            // Stored as min(5, historySize), which is the loop count restoreUndoHistory uses.
            AppPrefs.saveInt(prefKey("undo_moves_left_2048", gamePrefix), undoMovesLeft())
        }
    }

    /**
     * Example: 7 recorded history entries give 5, and 2 give 2.
     */
    private fun undoMovesLeft(): Int {
        return min(5, binding.mainView.game.grid.historySize)
    }

    // Preference keys are stored per game mode: the mode prefix followed by the key
    private fun prefKey(key: String, prefix: String): String {
        // No separator is added, so prefix "p" and key "score_2048" give "pscore_2048".
        return prefix + key
    }

    /**
     * This is reached from onGameEnded once no move is left. The rewarded-video limit resets with
     * each game. Without the game-over screen, an interstitial is shown after one second.
     */
    private fun onGameOver() {
        logEvent(ActionEvent.GameOver2048(gameModeType.name).serialize())
        resetRewardCounter()
        if (RemoteConfigValues.is2048GameOverScreenEnabled) {
            val tile = biggestTile()
            // The game-over screen gets the biggest tile, its color and both scores. Its RESTART
            // result comes back through gameOverLauncher, which restarts the board.
            getLauncherForRequest(100)?.launch(
                bundleOf(
                    "is_from_home" to isFromHome,
                    "game_mode_type" to gameModeType,
                    "biggest_tile" to tile,
                    "biggest_tile_color" to binding.mainView.getTileColor(tile),
                    "score" to binding.mainView.game.score,
                    "high_score" to binding.mainView.game.highScore,
                )
            )
        } else {
            lifecycleScope.launch {
                delay(1000)
                showMessage(R.string.iron_source_full_2048_game_over, true)
            }
            // The game is no longer active, so the boosters and the video button are dimmed.
            refreshBoosterButtons()
        }
    }

    private fun showMessage(@StringRes placementId: Int, showNow: Boolean = false) {
        // With no controller nothing is shown. Otherwise the placement from placementId is
        // requested first; showNow returns right after the next call, while the default path also
        // starts a new load if no ad is left loaded.
        val controller = adController
        if (controller != null) {
            controller.showAd(getString(placementId))
            if (showNow) {
                controller.showAd()
                return
            }
            controller.showAd()
            if (!controller.isAdLoaded()) {
                controller.loadAd("")
            }
        }
    }

    private fun showBestTileDialog(tile: Int, isNewTile: Boolean = true) {
        // The dialog is shown only while resumed, since committing a fragment after state has been
        // saved throws. Merges in other states show nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            DialogTileDone2048Redesign.newInstance(
                tile,
                binding.mainView.getTileColor(tile),
                binding.mainView.getTileColor(tile / 2),
                binding.mainView.getTileColor(tile * 2),
                isNewTile,
            ).show(supportFragmentManager, "DialogBestTileV2")
        }
    }

    fun exitGame() {
        // finish leads to onPause, which saves the board unless the tutorial is running.
        showMessage(R.string.iron_source_full_2048_back_from_gameplay)
        finish()
    }

    fun openTutorial() {
        Tutorial2048GameActivity.start(this)
    }

    fun openSettings() {
        SettingsHostActivity.start(this)
    }

    fun restartGame() {
        // Any interstitial currently shown is hidden before the board resets.
        adController?.hideAd()
        binding.mainView.game.newGame(false)
        logEvent(ActionEvent.Started2048(gameModeType.name).serialize())
        // Record and goal go back to their start values, so the first 128 on the new board counts
        // as a new record again.
        biggestTile = 0
        updateScores()
        goalTile = 128
        updateGoalView()
        resetRewardCounter()
    }

    fun onRewardClaimed(diamonds: Int) {
        logEvent(ActionEvent.Claim2048.serialize())
        showMessage(R.string.iron_source_full_2048_after_claim_reward)
        // The claimed amount is animated up from the number currently displayed.
        animateDiamondsIncrease(true, diamonds)
    }

    companion object {

        /**
         * The extra keys match those read in onCreate and by the lazy fields, so an activity
         * started here always finds its mode, both prices and the home flag.
         */
        fun start(
            context: Context,
            gameSize: GameModeType,
            diamondsForBoosterBack: Int,
            diamondsForBoosterClean: Int,
            isHome: Boolean,
        ) {
            val lIntent = Intent(context, Main2048RedesignedActivity::class.java)
            lIntent.putExtra("game_mode_size", gameSize)
            lIntent.putExtra("diamonds_for_booster_back", diamondsForBoosterBack)
            lIntent.putExtra("diamonds_for_booster_clean", diamondsForBoosterClean)
            lIntent.putExtra("is_from_home", isHome)
            context.startActivity(lIntent)
        }
    }
}
