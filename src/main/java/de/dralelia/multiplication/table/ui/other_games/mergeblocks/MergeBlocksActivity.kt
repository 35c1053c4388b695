/*
 * Runs the merge-blocks game screen: it binds a MagicView, registers the game's listeners (score,
 * next tile, merges, game over, booster state and tutorial steps) and routes each callback into a
 * UI update. The saved board is loaded through GameStateStorage in onResume and written back in
 * onPause and onSaveInstanceState, except while the first-launch finger tutorial is active. The
 * goal tile starts at 128 and then becomes double the biggest tile reached. Two boosters, undo and
 * remove-a-tile, are paid from a diamond balance kept in Main2048DiamondsDataBridge, and the
 * on-screen counter is animated to follow each change. Rewarded videos and fullscreen ads feed the
 * view model and the diamond counter, and a remote redesign state picks which of two header view
 * sets is shown and read.
 */
package de.dralelia.multiplication.table.ui.other_games.mergeblocks

import app.analytics3.AnalyticsHolder
import de.dralelia.multiplication.table.config.RemoteConfigValues
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.ads.rewarded.ironsource.collectIn
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.core.view.booster.BoosterViewType
import com.aldatra.magicnumbergame.game.MagicGame
import com.aldatra.magicnumbergame.game.MagicView
import com.aldatra.utils.extensions.EventResumedObserver
import com.unity3d.mediation.rewarded.LevelPlayReward
import contracts.GameOverContract
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.config.GameplayMergeBlocksRedesignState
import app.ui.binding2.GameScreenBinding2 as LayoutGamePlayMergeBlocksBinding
import de.dralelia.multiplication.table.ui.other_games.game2048.GameOver2048Activity
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.util.Main2048DiamondsDataBridge
import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity
import analytics.ActionEvent
import analytics.GameEvent
import analytics.AnalyticsScreen
import app.extensions.dpToPx
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.AppPrefs
import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import score.HighScoreStorage
import app.sound.SoundEffectPlayer
import storage.GameStateStorage
import app.ui.AnimationUtils2
import app.ui.ColorContrastHelper
import app.ui.IntentHelper
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.MergeBlocksViewModel
import app.view.setRoundedBackground
import app.view.setRoundedBackground as setRoundedBackgroundColor

/**
 * Activity for the "Merge Blocks" magic-number game.
 *
 * The activity hosts the whole game screen, shows tutorials, handles booster usage,
 * shows diamonds dialogs, manages rewarded ads and keeps the booster buttons updated
 * in sync with the MagicView game state.
 */
@SuppressLint("ClickableViewAccessibility")
class MergeBlocksActivity : BaseActivity(R.layout.layout_game_play_merge_blocks) {

    /**
     * Holds rewarded-video availability, the pending reward amount, the per-game count of
     * add-diamonds videos and the new-game event flag; as an AndroidX ViewModel it is scoped to
     * this activity.
     */
    private val viewModel: MergeBlocksViewModel by viewModels()
    /**
     * Binds against the R.id.container view of the layout passed to BaseActivity, using the
     * aliased binding type.
     */
    private val binding: LayoutGamePlayMergeBlocksBinding by viewBinding(
        LayoutGamePlayMergeBlocksBinding::bind,
        R.id.container
    )

    /**
     * Read once when the activity is built; grantDiamondsOnce flips it and the stored flag
     * together, so the starting diamonds are considered at most once per install.
     */
    private var diamondsAchieved: Boolean = AppPrefs.getBooleanPref("is_2048_diamonds_achieved")
    private val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    /**
     * Lazy, so it is read once per activity instance; a tutorial finishing later does not change
     * it until the activity is recreated.
     */
    private val isTutorialNotShown: Boolean by lazy { !AppPrefs.getBooleanPref("tutorial_magic_showed") }

    /**
     * Registered at construction, as the activity result API requires. Only a RESTART result is
     * acted on. The flag is set before restartGame so that the next onResume skips startGame,
     * which would otherwise load the saved board over the new one.
     */
    private val gameOverLauncher =
        registerForActivityResult(GameOverContract()) { result ->
            if (result == GameOver2048Activity.GameOverResult.RESTART) {
                restartRequested = true
                restartGame()
            }
        }

    /**
     * Booster prices come from createIntent extras; 100 and 150 are used only when the extras are
     * absent.
     */
    private val diamondsForBoosterBack: Int by lazy {
        intent.getIntExtra(DIAMONDS_FOR_BOOSTER_BACK_KEY, 100)
    }
    private val diamondsForBoosterClean: Int by lazy {
        intent.getIntExtra(DIAMONDS_FOR_BOOSTER_CLEAN_KEY, 150)
    }
    private val isFromHome: Boolean by lazy {
        intent.getBooleanExtra(IS_FROM_HOME_KEY, false)
    }

    /**
     * Installed on the tutorial overlay only while the finger animation is waiting for a tap
     * (enableTutorialTouch) and removed between steps.
     */
    private val touchListener: View.OnTouchListener by lazy {
        View.OnTouchListener { v, event -> handleTouch(v, event) }
    }

    private val magicFingerDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_magic_finger)
    }

    /**
     * Read once from remote config; the three header TextView getters and applyLayoutVariant all
     * switch on it, so they stay consistent for this instance.
     */
    private var redesignState: GameplayMergeBlocksRedesignState = RemoteConfigValues.gameplayMergeBlocksRedesignState

    private val magicFingerPressed: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_magic_finger_pressed)
    }

    private val boosterClickListener = View.OnClickListener { onBoosterClick(it) }

    private val pauseClickListener = View.OnClickListener { onPauseClick(it) }

    /**
     * Biggest tile seen after the previous merge; onGoalCheck compares against it so the tile-done
     * dialog fires only for a new maximum.
     */
    private var lastBiggestTile: Int = 0
    /**
     * Shown target: 128 until a tile of at least 128 exists, then twice the biggest tile (biggest
     * 256 gives goal 512).
     */
    private var goalTile: Int = 0
    private var nextTileView: TextView? = null
    private var restartRequested: Boolean = false
    /**
     * Diamond counter animation; kept so a new change cancels it instead of starting a second
     * animation from a half-counted value.
     */
    private var tileAnimator: Animator? = null
    private var tutorialActive: Boolean = false
    /**
     * Both tutorial animators are kept so cancelTutorialAnimations can stop the self-repeating
     * click loop.
     */
    private var tutorialMoveAnimator: ViewPropertyAnimator? = null
    private var circleAnimator: ObjectAnimator? = null
    private var soundPlayer: SoundEffectPlayer? = null
    private var rewardedAd: RewardedAdManager? = null

    /**
     * Capped at 5, matching setUndoLimit(5); with movesCount 3 it is 3, with 8 it is 5. When it is
     * 0, updateBackButton dims the undo booster.
     */
    private val maxBoosterCount: Int
        get() = min(5, binding.magicView.game.board.movesCount())

    /**
     * Same formula as maxBoosterCount; this value is the one handed to GameStateStorage.save.
     */
    private val maxBoosterCountDiamonds: Int
        get() = min(5, binding.magicView.game.board.movesCount())

    /**
     * Resolved on every access, so callers always write to the header view of the active layout
     * variant.
     */
    private val diamondsTextView: TextView
        get() = when (redesignState) {
            GameplayMergeBlocksRedesignState.DEFAULT -> binding.tvDiamondsDefault
            GameplayMergeBlocksRedesignState.REDESIGN -> binding.tvDiamondsRedesign1
        }

    private val highScoreTextView: TextView
        get() = when (redesignState) {
            GameplayMergeBlocksRedesignState.DEFAULT -> binding.tvHighScoreDefault
            GameplayMergeBlocksRedesignState.REDESIGN -> binding.tvHighScoreRedesign1
        }

    private val scoresTextView: TextView
        get() = when (redesignState) {
            GameplayMergeBlocksRedesignState.DEFAULT -> binding.tvScoreDefault
            GameplayMergeBlocksRedesignState.REDESIGN -> binding.tvScoreRedesign1
        }

    /**
     * Compares the stored shadow preference (default true) with what the view currently draws;
     * onResume recreates the activity when they differ, for example after the setting was changed
     * on the settings screen.
     */
    private val isShadowSettingChanged: Boolean
        get() = AppPrefs.getBooleanPrefOrDefault("is_tiles_with_shadow_selected", true) !=
                binding.magicView.isCellsWithShadow()

    override val interstitialFrequency: Int get() = 1

    override val screenEvent: AnalyticsEvent get() = AnalyticsScreen.MergeBlocksScreen.serialize()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preloads the clean, back and tile-done sounds; adding it as a lifecycle observer ties
        // the player to this activity's lifecycle.
        soundPlayer = SoundEffectPlayer(
            application,
            1,
            *intArrayOf(R.raw.clean_booster, R.raw.back_booster, R.raw.tile_done)
        ).also(lifecycle::addObserver)
        // When the fullscreen-ad flag is off, back shows an ad and then passes the press on. The
        // callback disables itself first; otherwise re-dispatching would call this same callback
        // again. When the flag is on, back passes through only during the tutorial and is
        // otherwise swallowed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val isFullscreenAdIronSourceEnabled = RemoteConfigValues.isFullscreenAdIronSourceEnabled
                if (!isFullscreenAdIronSourceEnabled) {
                    isEnabled = false
                    onRestartClicked(R.string.iron_source_full_back_from_merge_blocks)
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    if (tutorialActive) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        })

        // Once the ad SDK reports it is initialized, the rewarded manager is created and a
        // fullscreen ad is loaded if none is ready; a false value asks for re-initialization after
        // 30 seconds. Observing with this activity ties the observer to its lifecycle.
        val manager = ironSourceInitManager
        manager.initializedLiveData.observe(this) { isInitialized ->
            if (isInitialized) {
                loadRewardedAd()
                adController?.takeIf { !it.isAdLoaded() }?.loadAd("")
            } else {
                manager.initIronSource(delay = 30000L)
            }
        }

        // Views and game listeners are set up before the tutorial starts, so tutorial-step
        // callbacks from the game already have onTutorialStep registered.
        initViews()

        if (isTutorialNotShown) {
            startTutorial()
            // During the tutorial the goal is fixed at 128; startGame is skipped while
            // tutorialActive, so it does not recompute the goal.
            goalTile = 128
            updateGoal()
        }

        observeEvents()
        applyLayoutVariant()
        // The counter is restored from prefs so that the per-game video limit in
        // showDiamondsDialog survives the activity being recreated; game over and restart reset
        // it.
        viewModel.setDiamondsVideoCounter(AppPrefs.getIntPrefOrDefault("diamonds_for_reward_video_counter", 0))
    }

    private fun initViews() {
        with(binding) {
            // positionNextTile reads magicView.endX and startY, which only make sense once the
            // board has been laid out.
            magicView.doOnLayout { positionNextTile() }
            setupMagicView(magicView)
            updateDiamondsText()

            containerGoal.setOnClickListener { onGoalClick() }
            btnPauseDefault.setOnClickListener(pauseClickListener)
            framePauseRedesign1.setOnClickListener(pauseClickListener)
            tvHighScoreDefault.setRoundedBackground(R.dimen.gameplay_info_corner_size, R.color.gameplay_info_background)
            frameDiamondsDefault.setRoundedBackground(R.dimen.gameplay_info_corner_size, R.color.gameplay_info_background)
            nextTiles.setRoundedBackground(R.dimen.next_tiles_corner, R.color.next_tiles_background_color)
            containerGoal.setRoundedBackground(R.dimen.gameplay_info_corner_size, R.color.gameplay_info_background)

            btnBoosterClean.setOnClickListener { onCleanClick() }
            btnCancelTile.setOnClickListener(cancelTileClickListener)

            // The diamond frames only react to taps when the add-diamonds feature is available;
            // otherwise they stay inert.
            if (viewModel.isAddDiamondsAvailable()) {
                frameDiamondsDefault.setOnClickListener(boosterClickListener)
                frameDiamondsRedesign1.setOnClickListener(boosterClickListener)
            }

            btnConfirmTile.setOnClickListener { onConfirmTileClick() }
            btnBoosterBack.setOnClickListener(backBoosterClickListener)

            // Shows the prices received through the intent, the same values the click handlers
            // charge.
            btnBoosterBackPrice.text = diamondsForBoosterBack.toString()
            btnBoosterCleanPrice.text = diamondsForBoosterClean.toString()
            updateScores()
        }
    }

    private fun setupMagicView(magicView: MagicView) {
        with(magicView) {
            // High score is kept in a single long preference, so it is shared by every game
            // started on this screen.
            setup(object : HighScoreStorage {
                override fun load(): Long =
                    AppPrefs.getLongPref("de.dralelia.game_2048_high_magic_score")

                override fun save(score: Long) {
                    AppPrefs.saveLong("de.dralelia.game_2048_high_magic_score", score)
                }
            }, false)
            setCellsWithShadow(AppPrefs.getBooleanPrefOrDefault("is_tiles_with_shadow_selected", true))
            setMergeBlocksHarder(true)
            // An undo limit of 5 lines up with the cap of 5 used for maxBoosterCount.
            game.setUndoLimit(5)

            // Function references route each game event to its handler; every UI reaction to the
            // game starts from one of these six listeners.
            game.setOnScoreChangeListener(::onScoreChanged)
            game.setOnNextTileChangeListener(::onNextTileChanged)
            game.setOnGameOverListener(::onGameOverChanged)
            game.setOnTutorialStepListener(::onTutorialStep)
            game.setOnTilesMergedListener(::onGoalCheck)
            game.setOnBoosterStateListener(::onBoosterUsed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling marks the click animator as cancelled, so its end listener does not start
        // another loop after destruction.
        cancelTutorialAnimations()
    }

    override fun onPause() {
        super.onPause()
        // Once the board reports tiles that can be cleaned, the tutorial flag is stored so the
        // tutorial is not replayed on the next launch.
        if (binding.magicView.game.hasTilesToClean()) {
            if (!AppPrefs.getBooleanPrefOrDefault("tutorial_magic_showed", false)) {
                AppPrefs.saveBoolean("tutorial_magic_showed", true)
            }
        }
        // The tutorial board is never saved, so it cannot overwrite the player's stored game.
        if (!tutorialActive) {
            saveGame()
        }
    }

    override fun onResume() {
        super.onResume()

        adController?.takeIf { !it.isAdLoaded() }?.loadAd("")

        // Returns immediately after recreate so the game is not started on a view that is about to
        // be discarded; state was already saved in onPause.
        if (isShadowSettingChanged) {
            recreate()
            return
        }

        adController?.takeIf { !it.isAdLoaded() }?.loadAd("")

        // Consumes the one-shot flag from the game-over result; the board restartGame just built
        // is kept instead of reloading saved state.
        if (restartRequested) {
            restartRequested = false
        } else {
            if (!tutorialActive) {
                startGame()
            }
            // The start event is logged only for a fresh board (score 0) and only when the view
            // model still has the event pending.
            if (binding.magicView.game.score == 0L && viewModel.isNewGameEventPending()) {
                logEvent(ActionEvent.StartedMergeBlocks.serialize())
            }
        }

        // The view model's rewarded-video-showing flag is cleared on every resume.
        viewModel.setRewardedVideoShowing(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveGame()
    }

    /**
     * With onLoad true, the not-enough-diamonds toast is suppressed when the add-diamonds feature
     * is off. When it is on, the dialog opens only below the per-game limit: with a limit of 3 and
     * a counter of 3, the limited-use toast is shown instead.
     */
    private fun showDiamondsDialog(onLoad: Boolean = false) {
        if (viewModel.isAddDiamondsAvailable()) {
            if (viewModel.getDiamondsVideoCounter() < RemoteConfigValues.diamondsForRewardedVideoAttemptsPerGame) {
                DialogAddDiamonds.newInstance().show(supportFragmentManager, "DialogAddDiamonds")
            } else {
                Toast.makeText(this, R.string.other_games_hint_limited_use, Toast.LENGTH_SHORT).show()
            }
        } else if (!onLoad) {
            Toast.makeText(this, R.string.game_merge_blocks_not_enough_diamonds, Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveGame() {
        GameStateStorage.save(binding.magicView.game, prefs, maxBoosterCountDiamonds)
    }

    private fun startGame() {
        // Undo history is cleared first, so the back booster cannot step into moves from before
        // this load.
        binding.magicView.game.history.clear()
        val forceNewGameKey = GameStateStorage.getKey("force_new_game_merge_blocks")
        // The force-new-game flag is one-shot: it is cleared right after the restart so later
        // resumes load the saved game again.
        if (AppPrefs.getBooleanPrefOrDefault(forceNewGameKey, false)) {
            restartGame()
            AppPrefs.saveBoolean(forceNewGameKey, false)
        } else {
            GameStateStorage.load(binding.magicView.game, prefs)
            binding.magicView.game.resume()
            lastBiggestTile = biggestTile
            // Rebuilds the goal from the loaded board: biggest tile 64 gives 128, and 256 gives
            // 512.
            goalTile = if (lastBiggestTile >= 128) lastBiggestTile * 2 else 128
            updateGoal()
            updateScores()
        }
    }

    // Largest tile value on the board, or 0 when the board is empty
    private val biggestTile: Int
        get() = binding.magicView.game.board.field
            .mapNotNull { row -> row.maxByOrNull { tile -> tile.value() }?.value() }
            .maxOrNull() ?: 0

    private fun updateScores() {
        highScoreTextView.text = String.format("%s", binding.magicView.game.getHighScore())
        scoresTextView.text = String.format("%s", binding.magicView.game.score)
    }

    private fun updateGoal() {
        with(binding) {
            goalText.text = goalTile.toString()
            // The goal swatch uses the board's own colour for the goal value, so it matches the
            // tile the player is aiming for.
            goalImage.setRoundedBackgroundColor(
                com.aldatra.remoteconfig.R.dimen.m4,
                magicView.getTileColor(goalTile)
            )
        }
    }

    private fun updateDiamondsText() {
        // The one-time starting grant runs before the balance is read, so the first display
        // already includes it.
        grantDiamondsOnce()
        diamondsTextView.text = Main2048DiamondsDataBridge.getActualDiamonds(this).toString()
    }

    private fun updateBackButton() {
        with(binding) {
            // Dims the button rather than disabling it; the click listener re-checks the same
            // conditions and shows a toast or dialog when the booster can't be used.
            btnBoosterBack.alpha = if (maxBoosterCount > 0 && magicView.game.canUseBooster()) 1.0f else 0.6f
        }
    }

    private fun updateCleanButton() {
        with(binding) {
            // Full opacity needs both cleanable tiles and the game's permission to use a booster;
            // otherwise the button is drawn at 0.6.
            btnBoosterClean.alpha =
                if (magicView.game.hasTilesToClean() && magicView.game.canUseBooster()) 1.0f else 0.6f
        }
    }

    private fun updateBoosterButtons() {
        updateBackButton()
        updateCleanButton()
    }

    /**
     * Paired with a 500 ms delayed re-enable in both booster handlers, so rapid double taps cannot
     * start two booster actions.
     */
    private fun setBoosterEnabled(enable: Boolean) {
        binding.run {
            btnBoosterBack.isEnabled = enable
            btnBoosterClean.isEnabled = enable
        }
    }

    private fun hideBoosterButtons() {
        binding.run {
            // Enters the game's tile-selection mode and swaps the booster buttons for confirm and
            // cancel; diamonds are charged only on confirm.
            magicView.game.startTileSelection()
            btnBoosterBack.visibility = View.GONE
            btnBoosterBackPrice.visibility = View.GONE
            btnBoosterClean.visibility = View.GONE
            btnBoosterCleanPrice.visibility = View.GONE
            btnConfirmTile.visibility = View.VISIBLE
            btnCancelTile.visibility = View.VISIBLE
        }
    }

    private fun showBoosterButtons() {
        binding.run {
            // Leaves tile-selection mode and restores the booster buttons; confirm, cancel and a
            // second clean tap all end here.
            magicView.game.stopTileSelection()
            btnBoosterBack.visibility = View.VISIBLE
            btnBoosterBackPrice.visibility = View.VISIBLE
            btnBoosterClean.visibility = View.VISIBLE
            btnBoosterCleanPrice.visibility = View.VISIBLE
            btnConfirmTile.visibility = View.GONE
            btnCancelTile.visibility = View.GONE
        }
    }

    private fun animateDiamonds(isIncrease: Boolean, diamonds: Int) {
        try {
            if (isIncrease) {
                // If a count is still running, it is cancelled and the text jumps to the stored
                // balance, because the on-screen text is only an intermediate value.
                if (tileAnimator != null && tileAnimator?.isRunning == true) {
                    tileAnimator?.cancel()
                    updateDiamondsText()
                } else {
                    // Counts up from the displayed number: 120 shown plus 50 animates from 120 to
                    // 170 over 500 ms. A text that doesn't parse as an int lands in the catch,
                    // which writes the stored balance.
                    val diamondsCurrent = diamondsTextView.text.toString().toInt()
                    tileAnimator = AnimationUtils2.startCounterAnimation(
                        diamondsTextView,
                        diamondsCurrent,
                        diamondsCurrent + diamonds,
                        "%s",
                        "",
                        500L
                    )
                }
            } else {
                // A decrease request does not animate here; the text is set straight from storage.
                updateDiamondsText()
            }
        } catch (e: Throwable) {
            updateDiamondsText()
        }
    }

    private fun animateDiamondsIncrease(diamonds: Int) = animateDiamonds(true, diamonds)

    private fun animateDiamondsDecrease(diamonds: Int) {
        try {
            // Mirrors the increase path: with 300 shown and a clean price of 150, the counter runs
            // from 300 down to 150 over 500 ms.
            if (tileAnimator != null && tileAnimator?.isRunning == true) {
                tileAnimator?.cancel()
                updateDiamondsText()
            } else {
                val diamondsCurrent = diamondsTextView.text.toString().toInt()
                tileAnimator = AnimationUtils2.startCounterAnimation(
                    diamondsTextView,
                    diamondsCurrent,
                    diamondsCurrent - diamonds,
                    "%s",
                    "",
                    500L
                )
            }
        } catch (e: Throwable) {
            updateDiamondsText()
        }
    }

    // Places the goal container at the right edge of the field, above its top border
    private fun positionNextTile() {
        with(binding) {
            // Measuring with 0, 0 (unspecified) gives the container its natural size before
            // placement. Its right edge is set to magicView.endX, and its bottom sits the m4
            // margin above startY plus the bottom of the visible score text.
            containerGoal.measure(0, 0)
            val yBase = if (redesignState == GameplayMergeBlocksRedesignState.DEFAULT) {
                tvScoreDefault.top + tvScoreDefault.height
            } else {
                tvScoreRedesign1.top + tvScoreRedesign1.height
            }
            containerGoal.x = (magicView.endX - containerGoal.measuredWidth).toFloat()
            containerGoal.y = (magicView.startY + yBase - containerGoal.measuredHeight -
                    resources.getDimensionPixelSize(com.aldatra.remoteconfig.R.dimen.m4)).toFloat()
            containerGoal.clipToOutline = true
        }
    }

    private fun positionTutorialText() {
        with(binding) {
            // Puts the text three rows down the board: with startY 20, cellSize 100 and
            // cellSpacing 10 it lands at y = 350.
            tutorialText.y = (magicView.startY + (magicView.cellSize + magicView.cellSpacing) * 3).toFloat()
        }
    }

    /**
     * Shows one header set and hides the other, then reconnects the board's top constraint to the
     * bottom of the visible score view, so the board always sits under the header that is actually
     * shown.
     */
    private fun applyLayoutVariant() {
        with(binding) {
            when (redesignState) {
                GameplayMergeBlocksRedesignState.DEFAULT -> {
                    tvHighScoreDefault.isVisible = true
                    tvScoreDefault.isVisible = true
                    frameDiamondsDefault.isVisible = true
                    framePauseDefault.isVisible = true

                    framePauseRedesign1.isVisible = false
                    frameDiamondsRedesign1.isVisible = false

                    tvHighScoreRedesign1.isVisible = false
                    tvScoreRedesign1.isVisible = false

                    // ConstraintSet needs clone, connect and applyTo in this order; applying
                    // copies every constraint of the container back, changing only the board's top
                    // link.
                    with(ConstraintSet()) {
                        clone(container)
                        connect(magicView.id, ConstraintSet.TOP, tvScoreDefault.id, ConstraintSet.BOTTOM)
                        applyTo(container)
                    }

                    tvHighScoreDefault.setRoundedBackground(
                        R.dimen.gameplay_info_corner_size,
                        R.color.gameplay_info_background
                    )
                    tvHighScoreDefault.clipToOutline = true

                    frameDiamondsDefault.setRoundedBackground(
                        R.dimen.gameplay_info_corner_size,
                        R.color.gameplay_info_background
                    )
                }

                GameplayMergeBlocksRedesignState.REDESIGN -> {
                    tvHighScoreDefault.isVisible = false
                    tvScoreDefault.isVisible = false
                    frameDiamondsDefault.isVisible = false
                    framePauseDefault.isVisible = false

                    framePauseRedesign1.isVisible = true
                    frameDiamondsRedesign1.isVisible = true

                    tvHighScoreRedesign1.isVisible = true
                    tvScoreRedesign1.isVisible = true

                    with(ConstraintSet()) {
                        clone(container)
                        connect(magicView.id, ConstraintSet.TOP, tvScoreRedesign1.id, ConstraintSet.BOTTOM)
                        applyTo(container)
                    }

                    frameDiamondsRedesign1.setRoundedBackground(
                        R.dimen.gameplay_info_corner_size,
                        R.color.gameplay_info_background
                    )
                }
            }
        }
    }

    private fun showNextTileValue(view: TextView, value: Int) {
        val color = binding.magicView.getTileColor(value)
        view.setRoundedBackgroundColor(com.aldatra.remoteconfig.R.dimen.m4, color)
        view.text = value.toString()
        // Picks white text on dark tile colours and black on light ones, so the value stays
        // readable on any tile colour.
        if (!ColorContrastHelper.isLightColor(color)) {
            view.setTextColor(ContextCompat.getColor(this, R.color.text_white))
        } else {
            view.setTextColor(ContextCompat.getColor(this, R.color.text_black))
        }
    }

    private fun isPointInView(view: View, x: Float, y: Float): Boolean {
        // left, right, top and bottom are relative to the view's parent, so the test holds only
        // when x and y are in that same parent's coordinates.
        return x >= view.left && x <= view.right && y >= view.top && y <= view.bottom
    }

    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        // Only the finger lift is forwarded to the board and consumed; every other action returns
        // false and is left to the overlay's default handling.
        if (event.action == MotionEvent.ACTION_UP) {
            if (isPointInView(binding.magicView, event.x, event.y)) {
                binding.magicView.dispatchTouchEvent(event)
            }
            return true
        }
        return false
    }

    private fun startTutorial() {
        with(binding) {
            // Set before anything else, because onPause and onResume read it to skip saving and
            // loading while the tutorial runs.
            tutorialActive = true
            logEvent(ActionEvent.TutorialMergeBlocksStart.serialize())
            tutorialFrame.isVisible = true
            magicView.game.startTutorial()
        }
    }

    private fun startTutorialDelayed() {
        // Fades the overlay out over 1.5 s and ends the tutorial only when the fade finishes.
        AnimationUtils2.fadeOut(
            binding.tutorialFrame,
            1500L,
            AnimationUtils2.AnimationEndListener { onTutorialFinished() },
            false
        )
    }

    private fun onTutorialFinished() {
        with(binding) {
            logEvent(ActionEvent.TutorialMergeBlocksComplete.serialize())
            // Clearing the flag lets the next onPause save the board and the next onResume start
            // the saved game.
            tutorialActive = false
            tutorialFrame.isVisible = false
        }
    }

    private fun onTutorialStep(step: MagicGame.TutorialStep?) {
        with(binding) {
            when (step) {
                MagicGame.TutorialStep.FIRST -> {
                    // The first step waits for the overlay's layout, because the text position and
                    // the finger target both depend on measured sizes.
                    tutorialFrame.doOnLayout {
                        positionTutorialText()
                        showTutorialText(step)
                        animateTutorialClick(step)
                    }
                }

                MagicGame.TutorialStep.SECOND, MagicGame.TutorialStep.THIRD -> {
                    // Touch is removed while the next hint fades in, so taps during the 1.5 s
                    // pause don't reach the board; the new click loop re-enables it.
                    disableTutorialTouch()
                    cancelTutorialAnimations()
                    showTutorialText(step)

                    // Coroutines in lifecycleScope are cancelled when the activity is destroyed,
                    // so a delayed step won't run on a dead screen.
                    lifecycleScope.launch {
                        delay(1500L)
                        animateTutorialClick(step)
                    }
                }

                // A null step ends the tutorial: the flag is stored at once, the closing text is
                // shown, and the overlay fades out 1.5 s later.
                null -> {
                    AppPrefs.saveBoolean("tutorial_magic_showed", true)
                    showTutorialText(null)
                    cancelTutorialAnimations()
                    disableTutorialTouch()

                    lifecycleScope.launch {
                        delay(1500L)
                        startTutorialDelayed()
                    }
                }
            }
        }
    }

    /**
     * Any step other than the three named ones, including null, maps to the closing fourth text.
     */
    private fun getTutorialText(step: MagicGame.TutorialStep?) = getString(
        when (step) {
            MagicGame.TutorialStep.FIRST -> R.string.tutorial_magic_first_step
            MagicGame.TutorialStep.SECOND -> R.string.tutorial_magic_second_step
            MagicGame.TutorialStep.THIRD -> R.string.tutorial_magic_third_step
            else -> R.string.tutorial_magic_fourth_step
        }
    )

    private fun showTutorialText(step: MagicGame.TutorialStep?) {
        binding.tutorialText.text = getTutorialText(step)
        AnimationUtils2.fadeIn(binding.tutorialText, 750L)
    }

    private fun animateTutorialClick(step: MagicGame.TutorialStep) {
        with(binding) {
            // Cancels first so only one move-and-click loop runs at a time; each call restarts the
            // loop from the parked finger position.
            cancelTutorialAnimations()

            val point = magicView.getTutorialPoint(step)
            // The finger is shifted left by a third of its width so its tip, not its corner, lands
            // on the target point.
            val x = point.x.toFloat() - tutorialFinger.width / 3
            val y = point.y.toFloat()

            tutorialFinger.animate()
                .x(x)
                .y(y)
                .withEndAction {
                    // The click-circle animation is offset up and left from the finger by the
                    // finger's size plus 4 and 8 dp.
                    tutorialClickCirclesAnimation.x =
                        x - tutorialFinger.width - this@MergeBlocksActivity.dpToPx(4f)
                    tutorialClickCirclesAnimation.y =
                        y - tutorialFinger.height - this@MergeBlocksActivity.dpToPx(8f)
                    tutorialClickCirclesAnimation.setAnimation(R.raw.click_circles)
                    tutorialClickCirclesAnimation.playAnimation()
                    tutorialClickCirclesAnimation.isVisible = true

                    // An alpha animation from 1 to 1 changes nothing visible and acts as a timer:
                    // 750 ms with repeatCount 1 gives about 1.5 s of tapping before the loop
                    // restarts.
                    circleAnimator = ObjectAnimator
                        .ofFloat(tutorialFinger, View.ALPHA, 1f, 1f, 1f)
                        .also {
                            it.duration = 750L
                            it.addListener(object : Animator.AnimatorListener {
                                // The flag separates a natural end, which restarts the loop for
                                // the same step, from a cancel, which must stop it.
                                private var isCancelled = false
                                override fun onAnimationCancel(animation: Animator) {
                                    isCancelled = true
                                }
                                override fun onAnimationEnd(animation: Animator) {
                                    if (!isCancelled) {
                                        animateTutorialClick(step)
                                    }
                                }
                                // The overlay accepts taps only once the finger is tapping, so an
                                // early tap can't skip ahead of the animation.
                                override fun onAnimationStart(animation: Animator) = enableTutorialTouch()
                                override fun onAnimationRepeat(animation: Animator) = Unit
                            })

                            // First half of each cycle shows the pressed finger
                            it.addUpdateListener { valueAnimator ->
                                if (valueAnimator.animatedFraction < 0.5f) {
                                    tutorialFinger.setImageDrawable(magicFingerPressed)
                                } else if (valueAnimator.animatedFraction >= 0.5f && valueAnimator.animatedFraction < 1) {
                                    tutorialFinger.setImageDrawable(magicFingerDrawable)
                                }
                            }

                            it.repeatCount = 1
                            it.start()
                        }
                }
                .setDuration(1500L).also { it.start() }
                .also { tutorialMoveAnimator = it }
        }
    }

    private fun cancelTutorialAnimations() {
        with(binding) {
            circleAnimator?.cancel()
            tutorialMoveAnimator?.cancel()

            tutorialFinger.setImageDrawable(magicFingerDrawable)
            // Parks the finger beyond the overlay's bottom-right corner and resets its image, so
            // the next loop starts from a clean state.
            tutorialFinger.x = (tutorialFrame.width + tutorialFinger.width).toFloat()
            tutorialFinger.y = (tutorialFrame.height + tutorialFinger.height).toFloat()

            tutorialClickCirclesAnimation.cancelAnimation()
            tutorialClickCirclesAnimation.isVisible = false
        }
    }

    private fun enableTutorialTouch() {
        binding.tutorialFrame.setOnTouchListener(touchListener)
    }

    private fun disableTutorialTouch() {
        binding.tutorialFrame.setOnTouchListener(null)
    }

    private fun onScoreChanged(value: Long) {
        scoresTextView.text = String.format("%s", value)
    }

    private fun onGameOver() {
        logEvent(ActionEvent.GameOverMergeBlocks.serialize())
        // The add-diamonds video limit is per game, so the counter resets when a game ends.
        resetDiamondsVideoCounter()
        val biggest = biggestTile
        // The game-over screen gets the biggest tile, its colour, the score and the high score;
        // the game mode is passed as null.
        Bundle().apply {
            putBoolean(IS_FROM_HOME_KEY, isFromHome)
            putSerializable(GAME_MODE_KEY, null)
            putInt("biggest_tile", biggest)
            putInt("biggest_tile_color", binding.magicView.getTileColor(biggest))
            putLong("score", binding.magicView.game.score)
            putLong("high_score", binding.magicView.game.getHighScore())
        }.also { arguments ->
            lifecycleScope.launch {
                // The result screen opens 1.2 s after game over; its RESTART answer returns
                // through gameOverLauncher.
                delay(1200L)
                gameOverLauncher.launch(arguments)
            }
        }
    }

    private fun resetDiamondsVideoCounter() {
        AppPrefs.saveInt("diamonds_for_reward_video_counter", 0)
        viewModel.setDiamondsVideoCounter(0)
    }

    /**
     * Both parameters are ignored; the button alphas are recomputed from the game's current state.
     */
    private fun onBoosterUsed(isUsed: Boolean, boostersLeft: Int) {
        updateBoosterButtons()
    }

    private fun onGameOverChanged(isGameOver: Boolean, isProcessed: Boolean) {
        if (isGameOver) {
            onGameOver()
        }
    }

    private fun onNextTileChanged(nextTileValue: Int, nextNextTileValue: Int, skipAnimation: Boolean) {
        animateNextTile(nextTileValue, nextNextTileValue, skipAnimation)
    }

    private fun animateNextTile(nextTileValue: Int, nextNextTileValue: Int, skipAnimation: Boolean) {
        with(binding) {
            // With skipAnimation both slots are filled directly, with no temporary view.
            if (skipAnimation) {
                showNextTileValue(tvNextTile, nextTileValue)
                showNextTileValue(tvNextToNextTile, nextNextTileValue)
            } else {
                container.removeView(container)
                // Temporary copy of the next-to-next tile that flies into the next tile slot
                val tempView = layoutInflater.inflate(
                    R.layout.tile_temp_view,
                    container,
                    false
                ) as TextView

                // The copy starts at the next-to-next slot's absolute position: the nextTiles
                // container offset plus the child's offset inside it.
                tempView.background = tvNextToNextTile.background
                tempView.text = tvNextToNextTile.text
                tempView.x = nextTiles.x + tvNextToNextTile.x
                tempView.y = nextTiles.y + tvNextToNextTile.y
                tempView.setTextColor(tvNextToNextTile.textColors)
                container.addView(tempView)

                // Scale is the width ratio times 1.1, so a 60 px next slot and a 40 px
                // next-to-next slot give 1.5 × 1.1 = 1.65. Only x is animated.
                tempView.animate()
                    .scaleX(tvNextTile.width.toFloat() / tvNextToNextTile.width * 1.1f)
                    .scaleY(tvNextTile.height.toFloat() / tvNextToNextTile.height * 1.1f)
                    .x(
                        nextTiles.x + tvNextTile.x +
                                tempView.resources.getDimensionPixelOffset(com.aldatra.remoteconfig.R.dimen.m3)
                    )
                    .setDuration(750L)
                    .withStartAction {
                        // The vacated next-to-next slot shows its new value as soon as the flight
                        // begins.
                        showNextTileValue(tvNextToNextTile, nextNextTileValue)
                    }
                    .withEndAction {
                        // On landing the copy is removed and the next slot receives the new value,
                        // so the flying copy is replaced by the real view.
                        lifecycleScope.launch {
                            container.removeView(tempView)
                            showNextTileValue(tvNextTile, nextTileValue)
                        }
                    }
                    .start()
                nextTileView = tempView
            }
        }
    }

    private fun onGoalCheck(values: List<*>) {
        // The merged values passed in are ignored and the board is rescanned. With last 128 and a
        // new 256 tile, the goal becomes 512 and the dialog and sound play; a tile below 128 never
        // triggers them.
        val tile = biggestTile
        if (tile >= 128 && tile > lastBiggestTile) {
            goalTile = tile * 2
            updateGoal()
            showTileDoneDialog(tile)
            playSound(R.raw.tile_done)
        }
        // Updated on every merge, so an undo that lowers the maximum lets the same tile trigger
        // the dialog again.
        lastBiggestTile = tile
    }

    private fun onBoosterClick(view: View) {
        // Only opens the diamonds dialog when the balance is below the undo price, and passes
        // onLoad true so no toast appears when the feature is off.
        if (Main2048DiamondsDataBridge.getActualDiamonds(this) < diamondsForBoosterBack) {
            showDiamondsDialog(true)
        }
    }

    private fun onPauseClick(view: View) {
        openPause()
    }

    private fun openPause() {
        DialogPause.newInstance().show(supportFragmentManager, "DialogPause")
    }

    private fun onGoalClick() {
        logEvent(GameEvent.GoalMergeBlocks.serialize())
        // Opens the dialog without granting diamonds, so viewing the goal can't be used to earn
        // them.
        showTileDoneDialog(goalTile, false)
    }

    private fun onCleanClick() {
        with(binding) {
            // Ignored while the board animates or the game blocks boosters. A second tap during
            // selection leaves it, and entering needs at least the clean price in diamonds.
            if (!magicView.isAnimating() && magicView.game.canUseBooster()) {
                setBoosterEnabled(false)
                if (magicView.game.hasTilesToClean()) {
                    if (magicView.game.isTileSelectionActive()) {
                        showBoosterButtons()
                    } else if (Main2048DiamondsDataBridge.getActualDiamonds(this@MergeBlocksActivity) >= diamondsForBoosterClean) {
                        hideBoosterButtons()
                    } else {
                        showDiamondsDialog()
                    }
                } else {
                    Toast.makeText(
                        this@MergeBlocksActivity,
                        R.string.md_tooltip_use_booster_clean_not_available,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Re-enabling runs on every branch, including the toast path, so the buttons never
                // stay disabled.
                lifecycleScope.launch {
                    delay(500L)
                    setBoosterEnabled(true)
                }
            }
        }
    }

    private fun onConfirmTileClick() {
        with(binding) {
            // Diamonds are charged only when a tile is actually selected; an active selection with
            // no tile keeps selection mode open.
            if (magicView.game.isTileSelectionActive()) {
                val tile = magicView.game.getSelectedTile()
                if (tile != null) {
                    logEvent(GameEvent.BoosterUsed(BoosterViewType.Clean, true).serialize())
                    magicView.game.removeTile(tile)
                    playSound(R.raw.clean_booster)
                    // The balance is stored first, and the counter then animates down by the same
                    // price from the value shown.
                    Main2048DiamondsDataBridge.removeDiamonds(
                        this@MergeBlocksActivity,
                        diamondsForBoosterClean
                    )
                    animateDiamondsDecrease(diamondsForBoosterClean)
                    updateBoosterButtons()
                    showBoosterButtons()
                }
            } else {
                showBoosterButtons()
            }
        }
    }

    private fun playSound(sound: Int) {
        soundPlayer?.play(sound)
    }

    private val cancelTileClickListener: View.OnClickListener = View.OnClickListener {
        // Leaves selection without removing a tile or charging diamonds.
        binding.magicView.game.cancelTileSelection()
        showBoosterButtons()
    }

    private val backBoosterClickListener: View.OnClickListener = View.OnClickListener {
        with(binding) {
            // Ignored during animation, while boosters are blocked, or while tile selection is
            // active, so the two boosters can't overlap.
            if (!magicView.isAnimating() && magicView.game.canUseBooster() &&
                !magicView.game.isTileSelectionActive()
            ) {
                setBoosterEnabled(false)
                // With no undo available a toast explains it and nothing is charged; with too few
                // diamonds the diamonds dialog opens instead.
                if (magicView.game.canUndo) {
                    if (Main2048DiamondsDataBridge.getActualDiamonds(this@MergeBlocksActivity) >= diamondsForBoosterBack) {
                        logEvent(GameEvent.BoosterUsed(BoosterViewType.Back, true).serialize())
                        // Undo runs before the charge; both happen within this same click.
                        undoMove()
                        playSound(R.raw.back_booster)
                        Main2048DiamondsDataBridge.removeDiamonds(
                            this@MergeBlocksActivity,
                            diamondsForBoosterBack
                        )
                        animateDiamondsDecrease(diamondsForBoosterBack)
                        updateBoosterButtons()
                    } else {
                        showDiamondsDialog(onLoad = false)
                    }
                } else {
                    Toast.makeText(
                        this@MergeBlocksActivity,
                        R.string.md_tooltip_use_booster_move_back_not_available,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                lifecycleScope.launch {
                    delay(500L)
                    setBoosterEnabled(true)
                }
            }
        }
    }

    private fun undoMove() {
        binding.magicView.game.undo()
    }

    fun restartGame() {
        adController?.hideAd()
        // Besides the new board, the goal progress and the per-game video counter are reset, so
        // the new game starts at goal 128.
        binding.magicView.game.newGame(true)
        logEvent(ActionEvent.StartedMergeBlocks.serialize())
        updateScores()
        lastBiggestTile = 0
        goalTile = 128
        updateGoal()
        resetDiamondsVideoCounter()
    }

    fun openSettings() {
        SettingsHostActivity.start(this)
    }

    private fun showTileDoneDialog(
        biggestTile: Int,
        grantDiamonds: Boolean = true,
    ) {
        // Showing a DialogFragment after the activity's state is saved throws, so the dialog is
        // shown only while the activity is resumed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // Passes the colours of half, equal and double the tile value alongside the tile
            // itself.
            DialogTileDoneMergeBlocks
                .createDialog(
                    biggestTile,
                    binding.magicView.getTileColor(biggestTile),
                    binding.magicView.getTileColor(biggestTile / 2),
                    binding.magicView.getTileColor(biggestTile * 2),
                    grantDiamonds
                )
                .show(supportFragmentManager, "DialogBestTileV2")
        }
    }

    private fun observeEvents() {
        // The observer acts only while resumed, and getContentIfNotHandled hands each reward
        // amount over once, so a reward is never animated twice.
        viewModel.getRewardClaimedEvent().observe(this, EventResumedObserver(this) {
            it.getContentIfNotHandled()?.let(::animateDiamondsIncrease)
        })
    }

    fun claimMergeBlocks(value: Int) {
        logEvent(ActionEvent.ClaimMergeBlocks.serialize())
        // Shows a fullscreen ad, then animates the counter up by value; the stored balance is not
        // changed here.
        onRestartClicked(R.string.iron_source_full_merge_blocks_after_claim_reward)
        animateDiamonds(true, value)
    }

    private fun loadRewardedAd() {
        // getOrCreate returns a shared manager; its availability and reward callbacks are
        // forwarded to the view model, which owns that state.
        val manager = RewardedAdManager.getOrCreate(
            applicationContext as Application,
            getString(R.string.ad_unit_id_rewarded),
            AnalyticsHolder.analytic
        )
        manager.collectIn(
            this,
            object : RewardedAdListener {
                override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
                    viewModel.onRewardedVideoAvailabilityChanged(isAvailable)
                }

                override fun onRewardEarned(reward: LevelPlayReward) {
                    viewModel.onRewarded(reward)
                }
            }
        )
        rewardedAd = manager
    }

    private fun loadRewardedVideo() {
        rewardedAd?.loadAd()
    }

    // Reloads the video when it is missing while online; true only when offline without a video
    private fun isNoInternet(): Boolean {
        val isOnline = IntentHelper.isNetworkAvailable(this)
        val isVideoAvailable = viewModel.isRewardedVideoAvailable()
        if (!isVideoAvailable && isOnline) {
            loadRewardedVideo()
        }
        return !isVideoAvailable && !isOnline
    }

    fun showRewardedDoubleDiamonds(diamonds: Int) {
        // With a video ready, the reward amount is recorded before the ad opens, and the counter
        // is refreshed from storage. Without one, a toast explains why and the counter animates up
        // by diamonds.
        if (viewModel.isRewardedVideoAvailable()) {
            logEvent(ActionEvent.ClaimMergeBlocksX2.serialize())
            viewModel.setRewardAmount(diamonds)
            rewardedAd?.showAd(this, getString(R.string.rewarded_double_diamonds))
            animateDiamonds(false, diamonds)
        } else {
            logEvent(ActionEvent.ClaimMergeBlocksX2NoVideo.serialize())
            // The no-internet toast appears only when offline with no video; when online,
            // isNoInternet also asks for a new video.
            if (isNoInternet()) {
                Toast.makeText(this, R.string.tooltip_no_internet_connection, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, R.string.tooltip_no_video, Toast.LENGTH_LONG).show()
            }
            animateDiamonds(true, diamonds)
        }
    }

    fun showRewardedAddDiamonds() {
        if (viewModel.isRewardedVideoAvailable()) {
            // The counter is raised and stored when the ad is shown, not when the reward arrives:
            // a counter of 2 becomes 3 in prefs even if the video is then closed early.
            viewModel.setRewardAmount(RemoteConfigValues.diamondsForRewardedVideo)
            rewardedAd?.showAd(this, getString(R.string.rewarded_add_diamonds))
            viewModel.setDiamondsVideoCounter(viewModel.getDiamondsVideoCounter() + 1)
            AppPrefs.saveInt("diamonds_for_reward_video_counter", viewModel.getDiamondsVideoCounter())
        } else if (isNoInternet()) {
            Toast.makeText(this, R.string.tooltip_no_internet_connection, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, R.string.tooltip_no_video, Toast.LENGTH_LONG).show()
        }
    }

    private fun grantDiamondsOnce() {
        if (!diamondsAchieved) {
            // The starting diamonds are added only when the balance is exactly 0. The flag is
            // stored either way, so a player who already has diamonds never receives them later.
            if (Main2048DiamondsDataBridge.getActualDiamonds(this) == 0) {
                Main2048DiamondsDataBridge.addDiamonds(this, RemoteConfigValues.diamondsOnStart)
            }
            AppPrefs.saveBoolean("is_2048_diamonds_achieved", true)
            diamondsAchieved = true
        }
    }

    fun exitGame() {
        // Shows a fullscreen ad before the activity finishes.
        onRestartClicked(R.string.iron_source_full_back_from_merge_blocks)
        finish()
    }

    companion object {
        /**
         * Extra keys shared by createIntent and the lazy readers above; GAME_MODE_KEY and
         * IS_FROM_HOME_KEY are also reused as keys in the game-over bundle.
         */
        private const val DIAMONDS_FOR_BOOSTER_BACK_KEY: String = "diamonds_for_booster_back"
        private const val DIAMONDS_FOR_BOOSTER_CLEAN_KEY: String = "diamonds_for_booster_clean"
        private const val IS_FROM_HOME_KEY: String = "is_from_home"
        private const val GAME_MODE_KEY: String = "game_mode_type"

        fun createIntent(
            context: Context,
            diamondsForBoosterBack: Int,
            diamondsForBoosterClean: Int,
            isFromHome: Boolean
        ): Intent = Intent(context, MergeBlocksActivity::class.java).apply {
            putExtra(DIAMONDS_FOR_BOOSTER_BACK_KEY, diamondsForBoosterBack)
            putExtra(DIAMONDS_FOR_BOOSTER_CLEAN_KEY, diamondsForBoosterClean)
            putExtra(IS_FROM_HOME_KEY, isFromHome)
        }
    }

    private fun onRestartClicked(eventTextRes: Int) {
        // Returns silently when no ad controller exists; after showing, a fresh ad is requested
        // whenever none is loaded.
        val adController = adController ?: return
        adController.showAd(getString(eventTextRes))
        adController.showAd()
        if (!adController.isAdLoaded()) {
            adController.loadAd("")
        }
    }
}
