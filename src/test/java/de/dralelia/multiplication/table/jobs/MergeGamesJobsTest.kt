/*
 * Drives Merge Blocks, the 2048 games and their side screens, with frames paused until the clock
 * advances. Merge Blocks is tapped column by column through the window until it scores, then until
 * a booster is usable, and then played to game over to check the results screen and its RESTART
 * result. The redesigned 2048 is reached through the More-games hub with redesign and diamond
 * flags, swiped to a score and used to check what the Back booster costs. Other tests launch the
 * game-over screen from its contract, open the tutorial from Help, and try a booster purchase with
 * no store present.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.magicnumbergame.game.MagicGame
import com.aldatra.magicnumbergame.game.MagicView
import com.dralelia.numbergame.game.MainView
import com.dralelia.numbergame.gamesettings.GameModeType
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.exercises.MoreExercisesActivity
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.game2048.GameOver2048Activity
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048RedesignedActivity
import de.dralelia.multiplication.table.ui.other_games.game2048.Tutorial2048GameActivity
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.DialogAddBooster
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.MergeBlocksActivity
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.util.Main2048DiamondsDataBridge
import app.common.AppPrefs
import contracts.GameOverContract
import storage.GameStateStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * Redesigned 2048 (diamonds economy), 2048 tutorial cards, game-over screen (Play again
 * returns RESTART), booster purchase (no store here, unpaid answer), Merge Blocks (by taps to a merge and a score;
 * Clean opens tile choice).
 */
@RunWith(RobolectricTestRunner::class)
class MergeGamesJobsTest {

    // Frames only on clock advance, as on a device: the Merge Blocks tutorial finger loops until a tap.
    @Before fun host() {
        ShadowChoreographer.setPaused(true)
        AppHost.runProviders()
    }

    private fun mergeBlocks(): MergeBlocksActivity {
        val intent = MergeBlocksActivity.createIntent(AppHost.app, RemoteConfigValues.diamondsForBoosterBack,
            RemoteConfigValues.diamondsForBoosterClean, isFromHome = false)
        // The 500 ms idle lets the screen settle before a test reads it.
        return AppHost.launch<MergeBlocksActivity>(intent).also { AppHost.idle(500) }
    }

    /** A finger's tap on column [col] of the board, through the activity's window. */
    private fun tap(a: Activity, board: MagicView, col: Int) {
        val loc = IntArray(2).also { board.getLocationInWindow(it) }
        // step is one cell plus its gap. The columns end at endX, so startX is endX minus all
        // columns' width without a trailing gap. For example, with cellSize 100, spacing 10, endX
        // 600 and 5 columns, startX is 600 − 540 = 60, and column 2 is tapped at 60 + 220 + 50 =
        // 330.
        val step = board.cellSize + board.cellSpacing
        val startX = board.endX - (MagicGame.COLUMNS * step - board.cellSpacing)
        val x = loc[0] + startX + col * step + board.cellSize / 2f
        // Every tap hits the board's vertical middle; only the column matters.
        val y = loc[1] + board.height / 2f
        Swipes.tap(a, x, y, holdMillis = 50)
        // 400 ms lets the dropped block land and any merge finish before the next tap.
        AppHost.idle(400)
    }

    /** Which of [ids] a player sees on [a]'s screen. */
    private fun shown(a: Activity, vararg ids: Int) = ids.filter { a.findViewById<View>(it).isShown }

    private val tileButtons = intArrayOf(R.id.btnCancelTile, R.id.btnConfirmTile)

    private fun main2048(): Main2048Activity = AppHost.launch(Intent(AppHost.app, Main2048Activity::class.java)
        .putExtra("game_mode_size", GameModeType.FOUR)
        .putParcelableArrayListExtra("booster_config", ArrayList(RemoteConfigValues.boostersConfig))
        .putExtra("is_from_home", false))

    @Test
    fun tapsMergeBlocksAndScore() {
        val a = mergeBlocks()
        // one pause and one gem (the default look's), no tile buttons outside tile choice
        assertEquals(emptyList<Int>(), shown(a, R.id.btnPauseRedesign1, R.id.tvDiamondsIconRedesign1, *tileButtons))
        val board = a.findViewById<MagicView>(R.id.magicView)
        var i = 0
        // Taps cycle through the columns, at most 30 times, until the score leaves 0. i is
        // reported if the check fails.
        while (board.game.score == 0L && i < 30) tap(a, board, i++ % MagicGame.COLUMNS)
        assertTrue("score after $i taps", board.game.score > 0)
        // A score only comes from a merge, so some tile holds 4 or more.
        assertTrue(board.game.board.field.any { row -> row.any { it.value() >= 4 } })
        assertTrue(AppHost.texts(a).contains(board.game.score.toString()))
        // once the tutorial is over, Clean opens tile choice: the tile buttons take the boosters' place
        while (!board.game.canUseBooster() && i < 60) tap(a, board, i++ % MagicGame.COLUMNS)
        Swipes.tap(a.findViewById<View>(R.id.btnBoosterClean))
        AppHost.idle(300)
        // With tile choice open, only the two tile buttons are shown and both boosters are hidden.
        assertEquals(tileButtons.toList(), shown(a, R.id.btnBoosterBack, R.id.btnBoosterClean, *tileButtons))
    }

    @Test
    fun gameOverShowsResultsAndPlayAgainRestarts() {
        val game = mergeBlocks()
        val board = game.findViewById<MagicView>(R.id.magicView)
        var i = 0
        // Up to 400 taps are allowed to fill the board.
        while (!board.game.isGameOver && i < 400) tap(game, board, i++ % MagicGame.COLUMNS)
        assertTrue("game over after $i taps", board.game.isGameOver)
        val score = board.game.score
        // The biggest tile is read before the results screen opens, to compare with its text.
        val biggest = board.game.board.field.maxOf { row -> row.maxOf { it.value() } }
        val over = AppHost.followNext<GameOver2048Activity>(game, 5_000)
        val shown = AppHost.texts(over)
        assertTrue(shown.toString(), shown.containsAll(listOf("$score", "${board.game.getHighScore()}", "$biggest")))
        assertTrue(shown.toString(), shown.containsAll(listOf(R.string.game_2048_over_title, R.string.game_2048_over_biggest_tile,
            R.string.game_2048_over_score, R.string.game_2048_over_best_score).map(over::getString)))
        Swipes.tap(over.findViewById<View>(R.id.btnPlayAgain))
        // Play again only sets a result. receiveResult hands it back to the game, as the system
        // would deliver it.
        val result = shadowOf(over).resultIntent
        assertEquals(GameOver2048Activity.GameOverResult.RESTART, result.getSerializableExtra("game_over_result_tag"))
        shadowOf(game).receiveResult(over.intent, shadowOf(over).resultCode, result)
        AppHost.idle(300)
        // The restart leaves a fresh board: score 0 and no game over.
        assertEquals(0L, board.game.score)
        assertTrue(!board.game.isGameOver)
    }

    private fun redesigned2048(vararg diamonds: Pair<String, String>): Main2048RedesignedActivity {
        // The redesign state and the diamond flags are set before the hub opens.
        flags("gameplay_2048_redesign_state" to "1", *diamonds)
        // the 2048 shortcut: More games opens the game it is given
        val hub = AppHost.launch<MoreExercisesActivity>(Intent(AppHost.app, MoreExercisesActivity::class.java)
            .putExtra("open_game_tag", OtherGameType.GAME_2048))
        return AppHost.followNext<Main2048RedesignedActivity>(hub, 5_000).also { AppHost.idle(300) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured in real fonts: the goal chip's width is its number's
    fun redesigned2048SwipesToScoreAndBackBoosterCostsDiamonds() {
        val a = redesigned2048("diamonds_on_start" to "500", "diamonds_for_booster_back" to "100")
        // one pause and one gem (this look's), no tile buttons outside tile choice, Undo clear of the board
        assertEquals(emptyList<Int>(), shown(a, R.id.btnBoosterPause, R.id.tvDiamondsIconRedesign2, *tileButtons))
        val board = a.findViewById<MainView>(R.id.main_view)
        assertTrue(a.findViewById<View>(R.id.btnBoosterBack).bottom <= board.top)
        // the goal chip ("128") is placed left of the board's first tile: the board leaves it that room, so it lies whole on screen
        val goal = a.findViewById<View>(R.id.containerGoal)
        assertTrue("goal ${goal.width} px, room ${board.tileTopLeftX} px", goal.isShown && board.tileTopLeftX >= goal.width && goal.x >= 0)
        Swipes.swipeToScore(a, board)
        // 500 on screen is the starting diamond balance.
        assertTrue(AppHost.texts(a).contains("500"))
        Swipes.tap(a.findViewById<View>(R.id.btnBoosterBack))
        AppHost.idle(1_000)
        // One Back costs the flag's 100 diamonds, so 500 − 100 = 400, both in storage and on the
        // label.
        assertEquals(400, Main2048DiamondsDataBridge.getActualDiamonds(a))
        assertEquals("400", a.findViewById<TextView>(R.id.tvDiamondsRedesign1).text.toString())
    }

    @Test
    fun backBoosterWithoutEnoughDiamondsKeepsMoveAndBalance() {
        // A cost of 100,000 can never be paid from 50 diamonds.
        val a = redesigned2048("diamonds_on_start" to "50", "diamonds_for_booster_back" to "100000")
        val board = a.findViewById<MainView>(R.id.main_view)
        Swipes.swipeToScore(a, board)
        val score = board.game.score
        val balance = Main2048DiamondsDataBridge.getActualDiamonds(a)
        Swipes.tap(a.findViewById<View>(R.id.btnBoosterBack))
        AppHost.idle(600)
        // Neither the balance nor the score changes, so the move is not undone.
        assertEquals(balance, Main2048DiamondsDataBridge.getActualDiamonds(a))
        assertEquals(score, board.game.score)
        assertEquals(a.getString(R.string.game_merge_blocks_not_enough_diamonds), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backFromGameOverGoesUpAndKeepsTheFreshBoardFlag() {
        // The contract turns these into the game-over intent: score 36, best 120 and biggest tile
        // 16.
        val input = androidx.core.os.bundleOf("score" to 36L, "high_score" to 120L, "biggest_tile" to 16)
        val over = AppHost.launch<GameOver2048Activity>(GameOverContract().createIntent(AppHost.app, input))
        assertTrue(AppHost.texts(over).containsAll(listOf("36", "120", "16")))
        // back goes up (the host does not act the up-navigation out) to the screen the manifest names
        over.onBackPressedDispatcher.onBackPressed()
        assertEquals(HomeActivity::class.java.name, over.parentActivityIntent!!.component!!.className)
        // After back, force_new_game_merge_blocks reads true.
        assertTrue(AppPrefs.getBooleanPref(GameStateStorage.getKey("force_new_game_merge_blocks")))
    }

    @Test
    fun helpButtonListsTutorialCards() {
        val game = main2048()
        Swipes.tap(game.findViewById<View>(R.id.btnHelp))
        val tutorial = AppHost.followNext<Tutorial2048GameActivity>(game, 5_000)
        val rv = tutorial.findViewById<RecyclerView>(R.id.recycler)
        // A 4000 px layout by hand makes the cards exist as children for texts.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        // Six tutorial cards, the first shown as "1. " plus its text.
        assertEquals(6, rv.adapter!!.itemCount)
        assertTrue(AppHost.texts(tutorial).contains("1. " + tutorial.getString(R.string.tutorial_2048_first)))
    }

    @Test
    fun boosterPurchaseWithoutStoreLeavesBoostersUnpaid() {
        // a player who unlocked the back booster and spent it
        val boosters = AppHost.app.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE)
        // commit writes synchronously, so the game sees the booster as available with 0 moves from
        // its start.
        boosters.edit().putBoolean("2048_booster_available", true).putInt("2048_booster_moves", 0).commit()
        val game = main2048()
        Swipes.swipeToScore(game, game.findViewById(R.id.mainView))
        Swipes.tap(game.findViewById<View>(R.id.btnBoosterBack))
        AppHost.idle(300)
        // With 0 moves left, Back opens the DialogBooster purchase dialog.
        val dialog = game.supportFragmentManager.findFragmentByTag("DialogBooster") as DialogAddBooster
        Swipes.tap(dialog.requireDialog().findViewById<View>(R.id.btnBuy))
        AppHost.idle(1_000)
        // With no store answer the dialog stays added and the moves stay 0; a missing key would
        // read -1 instead.
        assertTrue(dialog.isAdded)
        assertEquals(0, boosters.getInt("2048_booster_moves", -1))
        assertTrue(ShadowToast.getTextOfLatestToast() != game.getString(R.string.boosters_successfully_added))
    }
}
