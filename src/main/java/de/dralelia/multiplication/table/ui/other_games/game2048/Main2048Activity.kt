/*
 * Runs a 2048 game screen around the game engine held by a Main2048View, which it drives from
 * swipes, D-pad keys and buttons. The launching intent supplies the game mode and booster
 * configuration. Board cells, scores, flags and up to five undo snapshots are written to AppPrefs
 * under the mode's prefix on pause and on instance-state save. They are read back on resume,
 * except while the tutorial runs or right after a restart from the game-over screen. Two boosters,
 * Back (undo a move) and Clean (remove a chosen tile), gain one progress step per move. Their
 * unlock flags, counts and progress live in BoosterPreferences and are mirrored in fields here. At
 * game over the code either opens a result screen through GameOverContract or shows an ad message
 * after a delay.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048

import de.dralelia.multiplication.table.config.RemoteConfigValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import analytics.ActionEvent
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.booster.storage.BoosterPreferences
import booster.config.BoosterSettings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.core.view.booster.BoosterConfig
import com.aldatra.core.view.booster.BoosterView
import com.aldatra.core.view.booster.BoosterViewType
import com.aldatra.core.view.booster.BoosterViewType.Back
import com.aldatra.core.view.booster.BoosterViewType.Clean
import com.dralelia.numbergame.game.GameEngine
import com.dralelia.numbergame.gamesettings.GameModeType
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.databinding.BaseLayout2048WithTitleBinding
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.game2048.GameOver2048Activity.GameOverResult
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.DialogAddBooster
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.DialogBoosterReward
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.DialogRestartGame
import de.dralelia.multiplication.table.ui.other_games.game2048.view.Main2048View
import gamedata.BoosterDefaults
import contracts.GameOverContract
import gamemode.GameModeParams
import gamecontrol.MainViewLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.IntentHelper
import app.common.AppPrefs
import app.booster.reward.BoosterRewardInfo
import app.board.Tile
import tooltip.TooltipHelper
import app.ui.rewarded.TooltipViewFactory

class Main2048Activity : BaseActivity(R.layout.base_layout_2048_with_title) {

    /**
     * Built from gameModeType in onCreate; its prefPrefix is prepended to every preference key
     * this screen saves or reads, so each board size keeps its own saved game.
     */
    private lateinit var gameMode: GameModeParams

    private val viewBinding by viewBinding(BaseLayout2048WithTitleBinding::bind, R.id.container)
    /**
     * Highest tile value already rewarded on this board; a move only opens the reward dialog when
     * it creates a tile of at least 128 that is larger than this. It is reset to 0 by restartGame
     * and recomputed by restoreGame.
     */
    private var biggestTile = 0

    private lateinit var gameModeType: GameModeType
    /**
     * Held booster counts; every change is also written to BoosterPreferences, and a count of 0
     * shows "+" on the button.
     */
    private var cleanBoosterCount = 0
    private var backBoosterCount = 0

    /**
     * Registered as a property initializer, so it is in place before the activity starts, as
     * registerForActivityResult requires; results go to onGameOverResult.
     */
    private val gameOverLauncher: ActivityResultLauncher<Bundle> =
        registerForActivityResult(GameOverContract(), ::onGameOverResult)

    private var backPressedCallback: OnBackPressedCallback? = null

    //does not save this param
    //works only during one session
    private var restartRequested = false
    /**
     * Holds the coroutine of the tooltip currently on screen, so showTooltip can cancel the
     * previous hide timer before showing a new one.
     */
    private var tutorialJob: Job? = null
    /**
     * While true, saveGameState and restoreGame are skipped, so the tutorial board never
     * overwrites or replaces the player's saved game; the booster and restart buttons are also
     * disabled.
     */
    private var tutorialActive = false
    /**
     * Set from BoosterPreferences in updateBoosterView and set to true in
     * onBoosterAvailabilityChanged; tapping a locked booster only shows a "not unlocked" tooltip.
     */
    private var cleanBoosterUnlocked = false
    private var backBoosterUnlocked = false
    /**
     * Lazy, so it is first read in setupGameView, after onCreate has set gameMode and
     * gameModeType, which checkTutorialNeeded uses.
     */
    private val tutorialNeeded: Boolean by lazy(::checkTutorialNeeded)
    private val fromHomeScreen: Boolean by lazy(::readIsFromHome)
    /**
     * Built on first use from the "booster_config" list; requireNotNull throws if the extras or
     * the list are absent.
     */
    private val boosterManager: BoosterSettings by lazy(::createBoosterManager)
    private val tooltipTextView: TextView by lazy(::createTooltipView)
    /**
     * Kept so observeBoosters, which runs on every onResume, can remove the earlier observers
     * instead of stacking a new pair each time.
     */
    private var cleanAvailability: LiveData<Boolean>? = null
    private var backAvailability: LiveData<Boolean>? = null

    /**
     * Throws if the intent has no extras, and the cast fails if "game_mode_size" is missing or is
     * not a GameModeType. Both mode fields are set before super.onCreate and setupViews, which
     * read them through setupGameView and tutorialNeeded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        gameModeType = (requireNotNull(intent.extras)
            .getSerializable("game_mode_size") as GameModeType)
        gameMode = GameModeParams(gameModeType)
        super.onCreate(savedInstanceState)
        // When the remote flag does not block back, the callback disables itself and dispatches
        // the press again, so the next handler, or the default finish, handles it. When the flag
        // is set, the press is consumed and nothing happens.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!RemoteConfigValues.is2048BackButtonDisabled) {
                    this.isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }.also { callback ->
            onBackPressedDispatcher.addCallback(this, callback)
        }
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tooltip coroutines run under their own Job rather than under the lifecycle scope's job,
        // so they are cancelled here explicitly.
        tutorialJob?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // D-pad directions map to engine codes 0 up, 1 right, 2 down and 3 left; the menu key is
        // swallowed; all other keys go to the default handling.
        when (keyCode) {
            KeyEvent.KEYCODE_MENU -> return true
            KeyEvent.KEYCODE_DPAD_UP -> viewBinding.gameLayout.mainView.game.move(0, false)
            KeyEvent.KEYCODE_DPAD_DOWN -> viewBinding.gameLayout.mainView.game.move(2, false)
            KeyEvent.KEYCODE_DPAD_LEFT -> viewBinding.gameLayout.mainView.game.move(3, false)
            KeyEvent.KEYCODE_DPAD_RIGHT -> viewBinding.gameLayout.mainView.game.move(1, false)
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Skipped during the tutorial so the practice board does not overwrite the saved game for
        // this mode.
        if (!tutorialActive) {
            saveGameState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts loading an ad if the controller exists and none is loaded yet.
        val loader = adController
        if (loader != null && !loader.isAdLoaded()) {
            loader.loadAd("")
        }
        // Set by onGameOverResult: the fresh board from restartGame must not be replaced by
        // restoreGame with the old saved game. The booster refresh and the observer setup are also
        // skipped on this pass.
        if (restartRequested) {
            restartRequested = false
            return
        }
        if (!tutorialActive) {
            restoreGame()
        }
        updateBoosterViews()
        // A score of 0 is taken to mean a game that has not started, so the start event is logged.
        // This also happens on each resume while the board still has no score.
        if (viewBinding.gameLayout.mainView.game.score == 0L) {
            logEvent(ActionEvent.Started2048(gameMode.gameModeType.name).serialize())
        }
        observeBoosters()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!tutorialActive) {
            saveGameState()
        }
    }

    override val screenEvent: AnalyticsEvent get() {
        val screenName = "2048 %s page".format(gameMode.gameModeType.analyticsName)
        return AnalyticsScreen.Game2048Screen(screenName).serialize()
    }

    /**
     * The tutorial is shown only when the remote flag is on, the tutorial has not been marked as
     * shown, the mode is not custom, and no score has ever been saved for this mode. Anyone with a
     * saved game in this mode skips it.
     */
    private fun checkTutorialNeeded(): Boolean = (RemoteConfigValues.is2048TutorialEnabled
            && !AppPrefs.getBooleanPref("de.dralelia.game_2048_tutorial_showed")
            && !AppPrefs.containsKey(prefKey("score_2048", gameMode.prefPrefix))
            && !gameModeType.isCustom())

    private fun readIsFromHome(): Boolean = intent.getBooleanExtra("is_from_home", false)

    private fun createBoosterManager(): BoosterSettings {
        val boosterConfig = requireNotNull(intent.extras)
            .getParcelableArrayList<BoosterConfig>("booster_config")
        val configs = requireNotNull(boosterConfig).toList()
        return BoosterSettings(configs)
    }

    private fun createTooltipView(): TextView =
        TooltipViewFactory.createTooltipView(this)

    private fun setupViews() {
        with(viewBinding) {
            // Each move adds one step of progress to each booster (see setupGameView), so these
            // maxima set how many moves fill each bar; 7 and 15 are passed to getPrimaryValue for
            // Back and Clean.
            btnBoosterBack.maxProgress = boosterManager.getPrimaryValue(Back, 7)
            btnBoosterClean.maxProgress = boosterManager.getPrimaryValue(Clean, 15)
            setupGameView(gameLayout.mainView)
            titleLayout.btnHelp.setOnClickListener(::openTutorial)

            titleLayout.btnBack.setOnClickListener(::goBack)

            gameLayout.btnRestart.setOnClickListener(::openRestartDialog)
            btnBoosterClean.setOnClickListener(::onBoosterCleanClicked)
            btnConfirmTile.setOnClickListener(::onConfirmTileClicked)
            btnCancelTile.setOnClickListener(::onCancelTileClicked)
            btnBoosterBack.setOnClickListener(::onBackBoosterClicked)
        }
        updateScoreViews()
    }

    private fun setupGameView(mainView: Main2048View) {
        // The game receives tutorialNeeded before the tutorial overlay starts, so the board can be
        // set up for tutorial play.
        mainView.setupGame(gameMode, tutorialNeeded)
        if (tutorialNeeded) {
            startTutorialMode()
        }
        mainView.game.apply {
            // The limit of 5 matches the coerceAtMost(5) caps in getUndoCount and saveUndoHistory
            // and the fallback of 5 in restoreUndoHistory.
            setUndoLimit(5)
            setOnScoreChangedListener { score ->
                viewBinding.gameLayout.tvScore.text = "%s".format(score)
            }
            setGameListener(object : GameEngine.Listener {
                override fun onGameEnded(isGameTerminatedVisible: Boolean, isGameWon: Boolean) {
                    // Game over is handled only when the engine reports that the terminated state
                    // is visible; the isGameWon argument is not used.
                    if (isGameTerminatedVisible) {
                        onGameOver()
                    }
                }

                override fun onScoreChanged() {
                    updateScoreViews()
                }
            })
            setOnMoveListener { grid ->
                val currentBiggestTile = getBiggestTile()
                // Example: biggestTile is 128 and a move makes 256, so the dialog is scheduled 300
                // ms later, unless the game has ended by then. biggestTile is set to 256 at once,
                // so later moves do not trigger it again until a larger tile appears.
                if (currentBiggestTile >= 128 && currentBiggestTile > biggestTile) {
                    lifecycleScope.launch {
                        delay(300)
                        if (!mainView.game.isGameOver()) {
                            showBestTile(currentBiggestTile)
                        }
                    }
                    biggestTile = currentBiggestTile
                }
                // Each move advances both booster bars by one step and then updates the Clean
                // button's brightness.
                viewBinding.btnBoosterBack.progress = viewBinding.btnBoosterBack.progress + 1
                viewBinding.btnBoosterClean.progress = viewBinding.btnBoosterClean.progress + 1
                updateCleanBoosterAlpha()
            }
            // Field changes, such as a removed tile or an undo, can change which boosters can be
            // used, so the dim state and counts are refreshed.
            setOnFieldChangedListener { changed, movedCells ->
                refreshBoosters()
            }
        }
    }

    /**
     * Starts a new board and clears biggestTile, so tile rewards can fire again from 128.
     */
    fun restartGame() {
        logEvent(ActionEvent.Started2048(gameMode.gameModeType.name).serialize())
        viewBinding.gameLayout.mainView.game.newGame(false)
        biggestTile = 0
        updateScoreViews()
    }

    /**
     * Adds to the held count and saves the total; e.g. Back at 2 plus a reward of 3 stores 5, then
     * the buttons are refreshed.
     */
    fun addBooster(count: Int, boosterType: BoosterViewType) {
        val reward = BoosterRewardInfo(count, boosterType)
        when (reward.boosterRewardType) {
            Back -> {
                val newCount = backBoosterCount + reward.boosterRewardCount
                BoosterPreferences.setCount(newCount, Back)
                backBoosterCount = newCount
            }

            Clean -> {
                val newCount = cleanBoosterCount + reward.boosterRewardCount
                BoosterPreferences.setCount(newCount, Clean)
                cleanBoosterCount = newCount
            }
        }
        refreshBoosters()
    }

    /**
     * Only request code 100, used by onGameOver, maps to a launcher; any other code returns null
     * and the launch is skipped by the safe call.
     */
    protected open fun getResultLauncher(requestCode: Int): ActivityResultLauncher<Bundle>? {
        if (requestCode == 100) {
            return gameOverLauncher
        }
        return null
    }

    private fun updateScoreViews() = with(viewBinding.gameLayout) {
        tvBestScore.text = "%s".format(mainView.game.highScore)
        tvScore.text = "%s".format(mainView.game.score)
    }

    private fun openTutorial(view: View) {
        Tutorial2048GameActivity.start(this)
    }

    private fun goBack(view: View) {
        backPressedCallback?.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
    }

    private fun openRestartDialog(view: View) {
        DialogRestartGame.newInstance()
            .show(supportFragmentManager, "DialogRestart")
    }

    /**
     * Ignored while no game is active. For an unlocked booster with a removable tile, a tap leaves
     * selection mode if it is on, enters it if a booster is held, or offers more boosters through
     * a dialog; without internet it shows a tooltip instead. The other two branches only explain,
     * by tooltip, why the booster can't be used.
     */
    private fun onBoosterCleanClicked(view: View) {
        val game = viewBinding.gameLayout.mainView.game
        if (!game.isGameActive()) {
            return
        }
        if (cleanBoosterUnlocked && game.canRemoveTile()) {
            if (game.isTileSelectionMode()) {
                resetTileControls()
            } else if (cleanBoosterCount > 0) {
                enterTileSelectionMode()
            } else {
                if (hasNoInternet()) {
                    showTooltip(R.string.tooltip_no_internet_connection, viewBinding.btnBoosterClean)
                } else {
                    // The secondary config value, with 5 passed as the second argument, goes to
                    // DialogAddBooster together with the booster type.
                    val remoteValue = boosterManager.getSecondaryValue(Clean, 5)
                    DialogAddBooster.newInstance(remoteValue, Clean)
                        .show(supportFragmentManager, "DialogBooster")
                }
            }
        } else if (cleanBoosterUnlocked && !game.canRemoveTile()) {
            showTooltip(R.string.md_tooltip_use_booster_clean_not_available, viewBinding.btnBoosterClean)
        } else if (!cleanBoosterUnlocked) {
            showTooltip(R.string.md_tooltip_use_booster_clean_not_unlock, viewBinding.btnBoosterClean)
        }
    }

    private fun hasNoInternet(): Boolean = !IntentHelper.isNetworkAvailable(this)

    /**
     * The button is fully opaque only when Clean is unlocked, a tile can be removed and the game
     * is active; otherwise it is dimmed to 0.6 but still takes clicks, so the tooltips can explain
     * the reason.
     */
    private fun updateCleanBoosterAlpha() {
        val game = viewBinding.gameLayout.mainView.game
        viewBinding.btnBoosterClean.alpha =
            if (cleanBoosterUnlocked && game.canRemoveTile() && game.isGameActive()) {
                1f
            } else {
                0.6f
            }
    }

    private fun updateCleanBoosterCount() {
        // "+" in place of 0 marks that a tap will offer more boosters instead of using one.
        if (cleanBoosterCount == 0) {
            viewBinding.btnBoosterClean.setSmallCircleText("+")
        } else {
            viewBinding.btnBoosterClean.setSmallCircleText(cleanBoosterCount.toString())
        }
    }

    private fun updateBackBoosterAlpha() {
        viewBinding.btnBoosterBack.alpha =
            if (getUndoCount() > 0 && backBoosterUnlocked && viewBinding.gameLayout.mainView.game.isGameActive()) {
                1f
            } else {
                0.6f
            }
    }

    private fun updateBackBoosterCount() {
        if (backBoosterCount == 0) {
            viewBinding.btnBoosterBack.setSmallCircleText("+")
        } else {
            viewBinding.btnBoosterBack.setSmallCircleText(backBoosterCount.toString())
        }
    }

    private fun onConfirmTileClicked(view: View) {
        val game = viewBinding.gameLayout.mainView.game
        // In selection mode with a tile picked, the tile is removed and the board redrawn, then
        // the held count is decremented and saved before the buttons refresh and selection mode
        // ends. With no tile picked nothing happens and selection stays on; outside selection mode
        // the controls are just reset.
        if (game.isTileSelectionMode()) {
            val selectedTile = game.selectedTile
            if (selectedTile != null) {
                logEvent(GameEvent.BoosterUsed(Clean).serialize())
                game.removeTile(selectedTile)
                game.updateField()
                cleanBoosterCount--
                BoosterPreferences.setCount(cleanBoosterCount, Clean)
                refreshBoosters()
                resetTileControls()
            }
        } else {
            resetTileControls()
        }
    }

    private fun onCancelTileClicked(view: View) {
        // The engine's selection is cancelled before the buttons are restored.
        viewBinding.gameLayout.mainView.game.cancelTileSelection()
        resetTileControls()
    }

    private fun onBackBoosterClicked(view: View) {
        val game = viewBinding.gameLayout.mainView.game
        // Ignored while the game is inactive or while a tile is being chosen for Clean, since the
        // Back button is hidden in that mode.
        if (!game.isGameActive() || game.isTileSelectionMode()) {
            return
        }
        if (backBoosterUnlocked) {
            val canUndo = game.canUndo
            if (canUndo) {
                if (backBoosterCount > 0) {
                    logEvent(GameEvent.BoosterUsed(Back).serialize())
                    // The count is decremented and saved before the undo runs; with no boosters
                    // held the player gets the add-booster dialog, or a tooltip without internet,
                    // instead.
                    backBoosterCount--
                    BoosterPreferences.setCount(backBoosterCount, Back)
                    undoMove()
                    refreshBoosters()
                } else {
                    if (hasNoInternet()) {
                        showTooltip(R.string.tooltip_no_internet_connection, viewBinding.btnBoosterBack)
                    } else {
                        // The secondary config value for Back, with 10 passed as the second
                        // argument, goes to DialogAddBooster.
                        val remoteValue = boosterManager.getSecondaryValue(Back, 10)
                        DialogAddBooster.newInstance(remoteValue, Back)
                            .show(supportFragmentManager, "DialogBooster")
                    }
                }
            } else {
                showTooltip(R.string.md_tooltip_use_booster_move_back_not_available, viewBinding.btnBoosterBack)
            }
        } else {
            showTooltip(R.string.md_tooltip_use_booster_move_back_not_unlock, viewBinding.btnBoosterBack)
        }
    }

    private fun startTutorialMode() {
        applyTutorialState(true)
        val screenName = gameModeType.name
        logEvent(ActionEvent.Tutorial2048Start(screenName).serialize())
    }

    private fun endTutorialMode() {
        applyTutorialState(false)
        val screenName = gameModeType.name
        logEvent(ActionEvent.Tutorial2048Complete(screenName).serialize())
    }

    /**
     * Enabling disables the boosters and restart, shows the overlay and plays the swipe-left
     * animation. The overlay's touch listener wraps the main view: onPauseGame switches to the
     * swipe-up animation, and onResumeGame ends the tutorial and stores the "shown" flag, so
     * checkTutorialNeeded is false from then on.
     */
    private fun applyTutorialState(enabled: Boolean) {
        val target = enabled
        tutorialActive = target
        with(viewBinding) {
            btnBoosterBack.isEnabled = !target
            btnBoosterClean.isEnabled = !target
            gameLayout.btnRestart.isEnabled = !target
            tutorialOverlay.isVisible = target
        }
        if (target) {
            with(viewBinding) {
                tutorialAnimation.setAnimation(R.raw.swipe_left)
                tutorialAnimation.playAnimation()
                tutorialOverlay.setOnTouchListener(object : MainViewLifecycle(gameLayout.mainView) {
                    override fun onPauseGame() {
                        with(viewBinding) {
                            tutorialAnimation.setAnimation(R.raw.swipe_top)
                            tutorialAnimation.playAnimation()
                        }
                    }

                    override fun onResumeGame() {
                        endTutorialMode()
                        AppPrefs.saveBoolean("de.dralelia.game_2048_tutorial_showed", true)
                    }
                })
            }
        } else {
            viewBinding.tutorialAnimation.cancelAnimation()
        }
    }

    /**
     * Runs on every onResume, so earlier observers are removed first. distinctUntilChanged makes
     * onBoosterAvailabilityChanged run for the first value and then only when availability
     * actually flips.
     */
    private fun observeBoosters() {
        cleanAvailability?.removeObservers(this@Main2048Activity)
        backAvailability?.removeObservers(this@Main2048Activity)
        cleanAvailability = viewBinding.btnBoosterClean.availability().distinctUntilChanged().also { it.observe(this@Main2048Activity) { isAvailable ->
            onBoosterAvailabilityChanged(isAvailable, viewBinding.btnBoosterClean)
        } }
        backAvailability = viewBinding.btnBoosterBack.availability().distinctUntilChanged().also { it.observe(this@Main2048Activity) { isAvailable ->
            onBoosterAvailabilityChanged(isAvailable, viewBinding.btnBoosterBack)
        } }
    }

    /**
     * Updates brightness and count text for both boosters from the current fields and game state.
     */
    private fun refreshBoosters() {
        updateBackBoosterAlpha()
        updateBackBoosterCount()
        updateCleanBoosterAlpha()
        updateCleanBoosterCount()
    }

    /**
     * Loads progress and the unlock flag from BoosterPreferences and pushes the flag into the
     * button's availability LiveData, which the observers set up in observeBoosters then receive.
     * An unlocked booster uses its stored count. A locked one falls back to the config's tertiary
     * value, itself defaulting to BoosterDefaults, when no count is stored.
     */
    private fun updateBoosterView(booster: BoosterView) {
        val type = booster.boosterType
        booster.progress = BoosterPreferences.getProgress(type)
        val isAvailable = BoosterPreferences.isAvailable(type)
        booster.availability().value = isAvailable
        when (type) {
            Back -> backBoosterUnlocked = isAvailable
            Clean -> cleanBoosterUnlocked = isAvailable
        }
        val counter = if (isAvailable) {
            BoosterPreferences.getCount(type)
        } else {
            BoosterPreferences.getCountOrDefault(type, boosterManager.getTertiaryValue(type, boosterValue(type)))
        }
        when (type) {
            Back -> backBoosterCount = counter
            Clean -> cleanBoosterCount = counter
        }
    }

    private fun boosterValue(type: BoosterViewType) = BoosterDefaults.getDefaultCount(type)

    /**
     * Each booster's state is loaded before its count text is drawn, since the text comes from the
     * counters set in updateBoosterView.
     */
    private fun updateBoosterViews() {
        updateBoosterView(viewBinding.btnBoosterBack)
        updateBackBoosterCount()
        updateBoosterView(viewBinding.btnBoosterClean)
        updateCleanBoosterCount()
    }

    private fun undoMove() {
        val game = viewBinding.gameLayout.mainView.game
        // The state is captured before undo: if the undone move had ended the game, continueGame
        // makes the board playable again.
        val previousState = game.gameState
        game.undo()
        if (game.isGameEndState(previousState)) {
            game.continueGame()
        }
    }

    /**
     * The prefix comes first, e.g. prefix "x" and name "score_2048" give "xscore_2048".
     */
    private fun prefKey(str: String, prefix: String) = "$prefix$str"

    /**
     * Does nothing without an ad controller. The title text is passed to showAd; in wait mode ads
     * are then resumed, otherwise showAd is called again with no argument and a new load starts if
     * none is ready.
     */
    fun showMessage(title: Int, waitMode: Boolean = false) {
        adController?.let { loader ->
            val text = getString(title)
            loader.showAd(text)
            if (waitMode) {
                loader.resumeAds()
            } else {
                loader.showAd()
                if (!loader.isAdLoaded()) {
                    loader.loadAd("")
                }
            }
        }
    }

    /**
     * Any visible tooltip is hidden. The Back booster is hidden while a tile is being chosen, and
     * the confirm and cancel buttons take its place; resetTileControls restores this layout.
     */
    private fun enterTileSelectionMode() {
        TooltipHelper.hide(viewBinding.tooltipContainer, tooltipTextView)
        viewBinding.gameLayout.mainView.game.enterTileSelectionMode()
        viewBinding.btnBoosterBack.isVisible = false
        viewBinding.btnConfirmTile.isVisible = true
        viewBinding.btnCancelTile.isVisible = true
    }

    private fun resetTileControls() {
        viewBinding.gameLayout.mainView.game.exitTileSelectionMode()
        viewBinding.btnBoosterBack.isVisible = true
        viewBinding.btnConfirmTile.isVisible = false
        viewBinding.btnCancelTile.isVisible = false
    }

    /**
     * Undo history size capped at 5, the same limit set by setUndoLimit; used both for the Back
     * button's brightness and as the saved snapshot count.
     */
    private fun getUndoCount() = viewBinding.gameLayout.mainView.game.grid.historySize.coerceAtMost(5)

    /**
     * Takes the largest value in each row, skipping empty cells, then the largest of those; an
     * empty board gives 0.
     */
    private fun getBiggestTile(): Int {
        val tileList: Array<Array<Tile?>> = viewBinding.gameLayout.mainView.game.grid.cells
        return tileList.mapNotNull { row ->
            row.filterNotNull().maxByOrNull { it.value }?.value
        }.maxOrNull() ?: 0
    }

    private fun saveGameState() {
        // prepareForSave runs first so the engine's fields are final before they are read below.
        viewBinding.gameLayout.mainView.game.prepareForSave()
        val modePrefs = gameMode.prefPrefix
        with(AppPrefs) {
            val mainView: Main2048View = with(viewBinding.gameLayout.mainView) { this }
            // Each cell is stored under "<prefix> <row> <col>", with 0 for an empty cell, which
            // restoreGame turns back into null.
            mainView.game.grid.cells.forEachIndexed { rowIndex, columns ->
                columns.forEachIndexed { colIndex, cell ->
                    if (cell != null) {
                        saveInt("$modePrefs $rowIndex $colIndex", cell.value)
                    } else {
                        saveInt("$modePrefs $rowIndex $colIndex", 0)
                    }
                }
            }
            saveUndoHistory(modePrefs)

            with(mainView.game) {
                saveLong(prefKey("score_2048", modePrefs), score)
                // The best score is stored through OtherGameType for this mode rather than under a
                // prefKey key; restoreGame reads it the same way.
                OtherGameType.GAME_2048.saveBestScore(highScore, this@Main2048Activity.gameMode)
                saveLong(prefKey("last_score_2048", modePrefs), lastScore)
                saveBoolean(prefKey("can_undo_2048", modePrefs), canUndo)
                saveInt(prefKey("game_state_2048", modePrefs), gameState)
                saveInt(prefKey("last_game_state_2048", modePrefs), lastGameState)
                // Tells restoreUndoHistory how many snapshots to read back.
                saveInt(prefKey("undo_moves_left_2048", modePrefs), getUndoCount())
            }
        }
    }

    /**
     * Clears the in-memory history and undo scores, then rebuilds them from the keys written by
     * saveUndoHistory. The snapshot count comes from "undo_moves_left_2048", and a stored -1 is
     * treated as 5. Example: 3 saved snapshots means indices 0, 1 and 2 are read.
     */
    private fun restoreUndoHistory(mode: String) {
        val game = viewBinding.gameLayout.mainView.game

        game.grid.history.clear()
        game.undoScores.clear()

        val undoMovesCount = AppPrefs.getIntPref(prefKey("undo_moves_left_2048", mode)).let { count ->
            if (count == -1) 5 else count
        }

        repeat(undoMovesCount) { undoIndex ->
            val undoTile: Array<Array<Tile?>> =
                Array(game.grid.cells.size) { arrayOfNulls(game.grid.cells[0].size) }

            // A snapshot with any missing cell is incomplete and gets skipped
            val undoAvailable = game.grid.cells.foldIndexed(true) { i, acc, array ->
                val hasVal = array.foldIndexed(true) { j, acc2, _ ->
                    val key = "undo$mode$undoIndex $i $j"
                    // A positive value becomes a tile and 0 an empty cell; any negative value
                    // makes the inner fold return false, which marks the whole snapshot as
                    // incomplete.
                    val score = AppPrefs.getIntPref(key)
                    when {
                        score > 0 -> undoTile[i][j] = Tile(i, j, score)
                        score == 0 -> undoTile[i][j] = null
                        else -> return@foldIndexed false
                    }
                    acc2
                }
                acc && hasVal
            }

            if (undoAvailable) {
                game.grid.history.add(undoTile)
            }

            // Scores are restored by their own key check, separately from whether the snapshot
            // above was added; a stored -1 is read as 0.
            val key = "undo_score$mode$undoIndex"
            if (AppPrefs.containsKey(key)) {
                var score = AppPrefs.getLongPref(key)
                if (score == -1L) {
                    score = 0
                }
                game.undoScores.add(score)
            }
        }
    }

    /**
     * Writes at most 5 snapshots, using the same key scheme as the main board plus an "undo"
     * prefix and the snapshot index. Each snapshot is paired with undoScores at the same index.
     */
    private fun saveUndoHistory(mode: String) {
        val gridSize = viewBinding.gameLayout.mainView.game.grid
        val undoMovesCount = gridSize.historySize.coerceAtMost(5)

        repeat(undoMovesCount) { undoIndex ->
            @Suppress("UNCHECKED_CAST")
            val undoTile = gridSize.history[undoIndex] as Array<Array<Tile?>>
            undoTile.forEachIndexed { rowIndex, cells ->
                cells.forEachIndexed { colIndex, _ ->
                    val key = "undo$mode$undoIndex $rowIndex $colIndex"
                    val score = undoTile[rowIndex][colIndex]
                    if (score != null) {
                        AppPrefs.saveInt(key, score.value)
                    } else {
                        AppPrefs.saveInt(key, 0)
                    }
                }
            }

            val key = "undo_score$mode$undoIndex"
            AppPrefs.saveLong(key, viewBinding.gameLayout.mainView.game.undoScores[undoIndex])
        }
    }

    /**
     * A pending force-new-game flag starts a fresh game and clears the flag. Otherwise cells with
     * a value above 0 become tiles and 0 becomes empty; other stored values leave that cell as it
     * is.
     */
    private fun restoreGame() {
        val modePrefs = gameMode.prefPrefix
        val key = prefKey("force_new_game_2048", modePrefs)
        val forceNewGame = AppPrefs.getBooleanPref(key)
        if (forceNewGame) {
            restartGame()
            AppPrefs.saveBoolean(key, false)
        } else {
            val mainView = viewBinding.gameLayout.mainView
            // Running tile animations are cancelled before the cells are replaced.
            mainView.game.animationGrid.cancelAnimations()
            with(mainView.game.grid) {
                for (row in cells.indices) {
                    for (cols in cells[0].indices) {
                        val value = AppPrefs.getIntPref("$modePrefs $row $cols")
                        if (value > 0) {
                            cells[row][cols] = Tile(row, cols, value)
                        } else if (value == 0) {
                            cells[row][cols] = null
                        }
                    }
                }
            }
            mainView.game.apply {
                // Score, last score and last game state take the larger of the stored and
                // in-memory values, so a restore never lowers them. gameState is only replaced
                // when a saved value exists.
                score = maxOf(AppPrefs.getLongPref(prefKey("score_2048", modePrefs)), score)
                highScore = maxOf(OtherGameType.GAME_2048.getBestScore(gameMode), highScore)
                lastScore = maxOf(AppPrefs.getLongPref(prefKey("last_score_2048", modePrefs)), lastScore)
                canUndo = AppPrefs.getBooleanPref(prefKey("can_undo_2048", modePrefs))
                gameState = if (AppPrefs.containsKey(prefKey("game_state_2048", modePrefs))) {
                    AppPrefs.getIntPref(prefKey("game_state_2048", modePrefs))
                } else gameState
                lastGameState = maxOf(AppPrefs.getIntPref(prefKey("last_game_state_2048", modePrefs)), lastGameState)
            }
            // Undo snapshots are loaded only when the saved state allowed undo.
            if (mainView.game.canUndo) {
                restoreUndoHistory(modePrefs)
            }
            updateScoreViews()

            mainView.game.updateField()
            // Recomputed from the restored board, so tiles already on it do not trigger the reward
            // dialog again.
            biggestTile = getBiggestTile()
        }
    }

    private fun showTooltip(
        textResId: Int,
        target: View,
        smallArrow: Boolean = false,
        arrowDown: Boolean = true
    ) {
        // Any earlier tooltip's job is cancelled so its 3-second hide can't close the new tooltip
        // early.
        val previousTutorialJob = tutorialJob
        previousTutorialJob?.cancel()

        val job = Job()
        // The tooltip is hidden, shown for the target view, and hidden again after 3 seconds.
        lifecycleScope.launch(job) {
            TooltipHelper.hide(viewBinding.tooltipContainer, tooltipTextView)
            TooltipHelper.show(
                viewBinding.tooltipContainer,
                tooltipTextView,
                textResId,
                target,
                smallArrow,
                arrowDown
            )
            delay(3000L)
            TooltipHelper.hide(viewBinding.tooltipContainer, tooltipTextView)
        }
        tutorialJob = job
    }

    private fun showBestTile(tile: Int) {
        // Only shown while resumed, because the move listener's 300 ms delay may end after the
        // activity has paused. The reward is one booster of a randomly picked type.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val color = viewBinding.gameLayout.mainView.getTileColor(tile)
            val boosters = listOf(Back, Clean)
            DialogBoosterReward.newInstance(tile, color, 1, boosters.random())
                .show(supportFragmentManager, "DialogBestTile")
        }
    }

    private fun onBoosterAvailabilityChanged(
        isNowAvailable: Boolean,
        booster: BoosterView
    ) {
        val type = booster.boosterType
        // When availability becomes true, the first unlock is saved and announced with a tooltip.
        // The bar is set to full whether or not this was the first time, and the button's
        // brightness is updated in both cases.
        if (isNowAvailable) {
            lifecycleScope.launch {
                if (!BoosterPreferences.isAvailable(type)) {
                    BoosterPreferences.setAvailable(true, type)
                    when (type) {
                        Back -> {
                            backBoosterUnlocked = true
                            showTooltip(R.string.md_tooltip_use_booster_move_back, booster)
                        }

                        Clean -> {
                            cleanBoosterUnlocked = true
                            showTooltip(R.string.md_tooltip_use_booster_clean, booster)
                        }
                    }
                }
            }
            booster.progress = booster.maxProgress
        }
        when (type) {
            Back -> updateBackBoosterAlpha()
            Clean -> updateCleanBoosterAlpha()
        }
    }

    private fun onGameOver() {
        val screenName = gameMode.gameModeType.name
        logEvent(ActionEvent.GameOver2048(screenName).serialize())
        // With the remote screen enabled, the result activity gets the mode, the biggest tile and
        // its color, and both scores. Otherwise an ad message is shown after 1 second and the
        // boosters are refreshed.
        if (RemoteConfigValues.is2048GameOverScreenEnabled) {
            val biggestTile = getBiggestTile()
            getResultLauncher(100)?.launch(
                bundleOf(
                    "is_from_home" to fromHomeScreen,
                    "game_mode_type" to gameModeType,
                    "biggest_tile" to biggestTile,
                    "biggest_tile_color" to viewBinding.gameLayout.mainView.getTileColor(biggestTile),
                    "score" to viewBinding.gameLayout.mainView.game.score,
                    "high_score" to viewBinding.gameLayout.mainView.game.highScore
                )
            )
        } else {
            lifecycleScope.launch {
                delay(1000)
                showMessage(R.string.iron_source_full_2048_game_over, waitMode = true)
            }
            refreshBoosters()
        }
    }

    private fun onGameOverResult(result: GameOverResult?) {
        // Only RESTART acts; any other result or null leaves the board as it is. The flag makes
        // the next onResume skip restoreGame.
        if (result == GameOverResult.RESTART) {
            restartRequested = true
            restartGame()
        }
    }

    companion object {

        /**
         * Puts the extras that onCreate, createBoosterManager and readIsFromHome read, under the
         * same keys; the booster list is copied into an ArrayList for the parcelable extra.
         */
        fun start(
            context: Context,
            gameSize: GameModeType,
            boosterConfig: List<BoosterConfig>,
            isFromHome: Boolean
        ) {
            val intent = Intent(context, Main2048Activity::class.java)
            with(intent) {
                putExtra("game_mode_size", gameSize)
                putParcelableArrayListExtra("booster_config", ArrayList(boosterConfig))
                putExtra("is_from_home", isFromHome)
            }
            context.startActivity(intent)
        }
    }

}
