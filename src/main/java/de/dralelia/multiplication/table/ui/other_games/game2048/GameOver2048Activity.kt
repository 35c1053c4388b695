/*
 * Shows the results screen after a 2048 game ends, or after a merge-blocks game when no game mode
 * type is passed in the intent. The biggest tile, its colour, the score and the best score all
 * come from intent extras and are drawn into the layout on every resume. Opening the screen sets a
 * "force new game" preference to true. Only the play-again button sets it back to false, and that
 * button also returns a RESTART result to the caller. Any other way out moves up to the parent
 * screen and leaves the flag set. Ads resume once the view model reports the end-game state.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import com.dralelia.numbergame.gamesettings.GameModeType
import de.dralelia.multiplication.table.base.activities.BaseActivity
import app.ui.binding2.ResultScreenBinding as GameOverLayout2048Binding
import app.ui.ColorContrastHelper
import gamemode.GameModeParams
import storage.GameStateStorage
import app.common.AppPrefs
import app.view.setRoundedBackground

open class GameOver2048Activity : BaseActivity(R.layout.game_over_layout_2048) {

    private val viewBinding by viewBinding(
        GameOverLayout2048Binding::bind,
        com.aldatra.apps.multiplication.table.times.premium.R.id.container
    )

    /**
     * Missing extras fall back to -1 here and for both scores, so the screen shows the text "-1"
     * rather than failing.
     */
    private val biggestTile by lazy { intent.getIntExtra("biggest_tile", -1) }
    /**
     * A value of 0 means no colour was passed; bindResults then uses cell_rectangle_2 instead.
     */
    private val biggestTileColor by lazy { intent.getIntExtra("biggest_tile_color", 0) }
    private val score by lazy { intent.getLongExtra("score", -1L) }
    private val highScore by lazy { intent.getLongExtra("high_score", -1L) }
    /**
     * API 33 and above use the typed overload. Older versions use the untyped call with a safe
     * cast, so a missing or wrong-typed extra gives null there.
     */
    private val gameModeType by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("game_mode_type", GameModeType::class.java)
        } else {
            intent.getSerializableExtra("game_mode_type") as? GameModeType
        }
    }
    /**
     * Null when no game mode type was passed. Every null branch in this class then uses the
     * merge-blocks preference key and ad placement.
     */
    private val gameTile by lazy { gameModeType?.let { GameModeParams(it) } }

    override val interstitialFrequency: Int
        get() = 1

    override val adPlacementName: String
        get() = if (gameModeType != null) {
            getString(R.string.iron_source_full_2048_game_over)
        } else {
            getString(R.string.iron_source_full_merge_blocks_game_over)
        }

    /**
     * The factory passes biggestTile so the view model can tag its analytics screen with it.
     */
    private val viewModel by viewModels<GameOver2048ViewModel> {
        GameOver2048ViewModel.Factory(application, biggestTile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // System back goes up to the parent through navigateUp, like the back button. No RESTART
        // result is set on that path.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateUp()
                }
            })

        // The flag is keyed per mode (prefix plus "force_new_game_2048") or by the merge-blocks
        // storage key. It stays true unless the player taps play again.
        gameTile?.let {
            AppPrefs.saveBoolean(it.prefPrefix + "force_new_game_2048", true)
        } ?: run {
            AppPrefs.saveBoolean(GameStateStorage.getKey("force_new_game_merge_blocks"), true)
        }
        // Resume ads once the view model reports the end-game state
        viewModel.endGameStates.observe(this) {
            if (it) {
                adController?.resumeAds()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // reportScreen runs on every resume and schedules another delayed true. Because the
        // model's LiveData drops repeated values, the observer above reacts only once per view
        // model.
        viewModel.reportScreen()
        bindResults()
    }

    private fun navigateUp() {
        NavUtils.navigateUpFromSameTask(this)
    }

    private fun finishWithRestart() {
        val intent = Intent()
        intent.putExtra("game_over_result_tag", GameOverResult.RESTART)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Runs again on each resume; setting the listeners and texts again is harmless.
     */
    private fun bindResults() {
        viewBinding.backButton.setOnClickListener { navigateUp() }
        viewBinding.btnPlayAgain.setOnClickListener {
            // The flag is cleared before finishing so the caller can tell a deliberate restart
            // apart from the flag left set in onCreate.
            gameTile?.let {
                AppPrefs.saveBoolean(it.prefPrefix + "force_new_game_2048", false)
            } ?: run {
                AppPrefs.saveBoolean(GameStateStorage.getKey("force_new_game_merge_blocks"), false)
            }
            finishWithRestart()
        }
        // For example, an extra of 0 gives the resource colour, while any non-zero ARGB int is
        // used as it is.
        val tileColor = biggestTileColor.takeIf { it != 0 }
            ?: ContextCompat.getColor(this, R.color.cell_rectangle_2)
        viewBinding.tvTile.setRoundedBackground(
            color = tileColor,
            radius = com.aldatra.remoteconfig.R.dimen.m4
        )
        // The text colour follows the tile's brightness so the number stays readable: black on
        // light tiles, white on dark ones.
        if (ColorContrastHelper.isLightColor(tileColor)) {
            viewBinding.tvTile.setTextColor(ContextCompat.getColor(this, R.color.text_black))
        } else {
            viewBinding.tvTile.setTextColor(ContextCompat.getColor(this, R.color.text_white))
        }
        viewBinding.tvTile.text = biggestTile.toString()
        viewBinding.score.text = score.toString()
        viewBinding.bestScore.text = highScore.toString()
    }

    enum class GameOverResult {
        RESTART, CONTINUE
    }

    companion object
}
