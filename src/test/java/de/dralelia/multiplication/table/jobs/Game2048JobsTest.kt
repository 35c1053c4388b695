/*
 * Plays classic 2048 on a four-by-four board in Main2048Activity. Swipes are sent through Swipes
 * and checked against the game model behind MainView: its score and grid cells. One test swipes
 * until tiles merge, then until the Clean booster fills, and checks that its tile buttons replace
 * the back booster. The other scores, opens the restart dialog by its fragment tag, checks its
 * layout and confirms, which must reset the score.
 */
package de.dralelia.multiplication.table.jobs

// Classic 2048: swipes merge tiles and score; Clean opens tile choice; Restart asks, then starts a new board
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.core.view.booster.BoosterView
import com.dralelia.numbergame.game.MainView
import com.dralelia.numbergame.gamesettings.GameModeType
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import de.dralelia.multiplication.table.ui.other_games.game2048.dialog.DialogRestartGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Game2048JobsTest {

    /**
     * The four-by-four mode, the boosters from RemoteConfigValues, and is_from_home set to false.
     */
    private fun launch(): Main2048Activity {
        AppHost.runProviders()
        val intent = Intent(AppHost.app, Main2048Activity::class.java)
            .putExtra("game_mode_size", GameModeType.FOUR)
            .putParcelableArrayListExtra("booster_config", ArrayList(RemoteConfigValues.boostersConfig))
            .putExtra("is_from_home", false)
        return AppHost.launch<Main2048Activity>(intent)
    }

    @Test
    fun swipesMergeTilesAndScore() {
        val activity = launch()
        val tileButtons = listOf(R.id.btnCancelTile, R.id.btnConfirmTile).map { activity.findViewById<View>(it) }
        assertTrue(tileButtons.none { it.isShown })
        val board = activity.findViewById<MainView>(R.id.mainView)
        // Left, up, right and down, 300 px each, used in turn.
        val moves = listOf(-300f to 0f, 0f to -300f, 300f to 0f, 0f to 300f)
        var i = 0
        // Swipes until a merge scores, at most 80 swipes. i carries over into the Clean loop, so
        // both loops together stop at 200 swipes.
        while (board.game.score == 0L && i < 80) {
            val (dx, dy) = moves[i++ % 4]
            Swipes.swipe(activity, board, dx, dy)
        }
        // Flattens the grid and drops empty cells, which are null.
        val tiles = board.game.grid.cells.flatMap { it.toList() }.filterNotNull().map { it.value }
        assertTrue("score after $i swipes", board.game.score > 0)
        // A merge makes a tile of at least 4.
        assertTrue(tiles.any { it >= 4 })
        assertTrue(AppHost.texts(activity).contains(board.game.score.toString()))
        // Clean, unlocked by moves, opens tile choice: the tile buttons show in place of the back booster
        val clean = activity.findViewById<BoosterView>(R.id.btnBoosterClean)
        // Keeps swiping until Clean's progress reaches its maximum; the shared counter caps the
        // total swipes at 200.
        while (clean.progress < clean.maxProgress && i < 200) {
            val (dx, dy) = moves[i++ % 4]
            Swipes.swipe(activity, board, dx, dy)
        }
        Swipes.tap(clean)
        assertTrue(tileButtons.all { it.isShown })
        assertFalse(activity.findViewById<View>(R.id.btnBoosterBack).isShown)
    }

    @Test
    fun restartAsksThenStartsANewBoard() {
        val activity = launch()
        val board = activity.findViewById<MainView>(R.id.mainView)
        Swipes.swipeToScore(activity, board)
        Swipes.tap(activity.findViewById<View>(R.id.btnRestart))
        // The dialog is found by the tag "DialogRestart"; the cast fails if another fragment holds
        // that tag.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("DialogRestart") as DialogRestartGame).requireView()
        // the question and what it costs stand above the buttons
        val title = dialog.findViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.game_2048_restart_title), title.text)
        // The subtitle must end at or above the top of the restart button.
        assertTrue(dialog.findViewById<TextView>(R.id.subTitle).bottom <= dialog.findViewById<View>(R.id.btnRestart).top)
        Swipes.tap(dialog.findViewById<View>(R.id.btnRestart))
        // Confirming restart must bring the score back to 0.
        assertEquals(0L, board.game.score)
    }
}
