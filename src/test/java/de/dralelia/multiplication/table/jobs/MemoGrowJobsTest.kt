/*
 * Plays Power Memo and Table of Grow through their real screens, opening each from the More-games
 * hub with a flag list holding only that game. The Before step pauses the Choreographer, so frames
 * come only as the clock advances, then runs the providers. Taps go through the window at a view's
 * centre after a size check. countdown records the 3-2-1 texts until the board view exists,
 * memorize reads cell colours to learn which cells lit up, and lives counts enabled hearts. The
 * tests check levels, lives, best scores and times, and what the game-over screen shows.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.exercises.MoreExercisesActivity
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.other_games.core.OtherGameOverActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.memo.PowerMemoActivity
import de.dralelia.multiplication.table.ui.other_games.memo.view.PowerMemoView
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.TableOfGrowActivity
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.TableOfGrowLevelsActivity
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowTableSize
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.view.TableOfGrowTableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Power Memo; Table of Grow: sizes with best times, playing the table. */
@RunWith(RobolectricTestRunner::class)
class MemoGrowJobsTest {

    @Before fun host() {
        ShadowChoreographer.setPaused(true) // frames on clock advance only, as on a device
        AppHost.runProviders()
    }

    /** Polls the main looper (and real time for background work) until [done]. */
    /** A finger's tap on [v], through the activity's window. */
    private fun tap(a: Activity, v: View) {
        // Only views at least 24 px on each side are tapped, so a tap never goes to a view laid
        // out at zero size.
        assertTrue("a finger-sized target: ${v.width}x${v.height}", v.width >= 24 && v.height >= 24)
        // getLocationInWindow gives the top-left corner in window coordinates, and half the size
        // is added to reach the centre. For example, a 100×100 view at (40, 200) is tapped at (90,
        // 250).
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        val x = loc[0] + v.width / 2f
        val y = loc[1] + v.height / 2f
        // A 30 ms hold sends the down and up events apart, as a finger does.
        Swipes.tap(a, x, y, holdMillis = 30)
        AppHost.idle(50)
    }

    /** Opens [game] from the More-games hub as the user does. */
    private fun <T : Activity> fromMoreGames(game: OtherGameType): T {
        // Only this game is in the free list and the premium list is empty, so it is the hub's row
        // 0.
        flags("other_games_list" to """["${game.name}"]""", "other_games_list_premium" to "[]")
        val hub = AppHost.launch<MoreExercisesActivity>(Intent(AppHost.app, MoreExercisesActivity::class.java))
        val rv = hub.findViewById<RecyclerView>(R.id.recycler)
        // Waits up to 15 seconds for row 0 to be bound before tapping it.
        until("games list", maxMillis = 15_000) { rv.findViewHolderForAdapterPosition(0) != null }
        Swipes.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        return AppHost.followNext(hub, 5_000)
    }

    /**
     * The window manager's part: it tells a new window that it is shown (Robolectric's stand-in
     * session leaves app windows hidden, so drawables such as Lottie's never start).
     */
    private fun shown(a: Activity) {
        // The decor view's parent gets dispatchAppVisibility(true), called by name through
        // ReflectionHelpers.
        ReflectionHelpers.callInstanceMethod<Any>(a.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        AppHost.idle(50)
    }

    /** The 3-2-1 countdown page; returns the numbers it showed. */
    private fun countdown(a: Activity, over: () -> Boolean): List<String> {
        val shown = mutableListOf<String>()
        // Polls every 50 ms. The caller's over() decides when the countdown has ended.
        until("countdown end", step = 50, maxMillis = 15_000) {
            a.findViewById<TextView>(R.id.countDownView)?.text?.toString()?.takeIf { it.isNotBlank() }
                ?.let { if (shown.lastOrNull() != it) shown += it }
            over()
        }
        return shown
    }

    // ---- Power Memo ----

    private fun cells(a: Activity): List<View> {
        // The memo view's first child is the grid, and its children are the cells laid out now.
        val grid = a.findViewById<PowerMemoView>(R.id.powerMemoView).getChildAt(0) as RecyclerView
        return (0 until grid.childCount).map { grid.getChildAt(it) }
    }

    /**
     * Gives null when the cell's image is not a plain colour drawable.
     */
    private fun color(cell: View) = (cell.findViewById<ImageView>(R.id.cell).drawable as? ColorDrawable)?.color

    /**
     * Watches the board until it opens for taps; returns the cells that lit up on it while it was
     * shown to memorize (between the last two times every cell looked alike).
     */
    private fun memorize(a: Activity): List<Int> {
        // closed is the colour all cells share while the board is covered. shown is the largest
        // set of cells seen differing from it. remembered is the last set that ended with a return
        // to all alike.
        var closed: Int? = null
        var shown = emptyList<Int>()
        var remembered = emptyList<Int>()
        until("a round to memorize", step = 20, maxMillis = 15_000) {
            val now = cells(a).map(::color)
            // For example, with 9 cells: one poll sees all of colour C, so closed becomes C. A
            // later poll sees cells 2, 5 and 7 differ, so shown becomes [2,5,7]. The next all-C
            // poll moves that set to remembered and clears shown.
            if (now.isNotEmpty() && now.distinct().size == 1) {
                closed = now[0]
                if (shown.isNotEmpty()) remembered = shown
                shown = emptyList()
            } else if (closed != null) {
                // Only a larger set replaces shown, so cells lighting up over several polls still
                // end as the full set.
                now.indices.filter { now[it] != closed }.let { if (it.size > shown.size) shown = it }
            }
            // The wait ends once a set is recorded and every cell is clickable, that is, when the
            // board takes the player's taps.
            remembered.isNotEmpty() && cells(a).all { it.isClickable }
        }
        return remembered
    }

    /** Lives still shown in the game's lives row. */
    private fun lives(a: Activity): Int {
        val row = a.findViewById<RecyclerView>(R.id.rvLives)
        assertEquals(View.VISIBLE, row.visibility)
        return (0 until row.childCount).count {
            // A heart counts only if its drawable was created from ic_life_enabled; the resource
            // id is compared, not the picture.
            shadowOf(row.getChildAt(it).findViewById<ImageView>(R.id.life).drawable).createdFromResId == R.drawable.ic_life_enabled
        }
    }

    private fun powerMemo(): PowerMemoActivity {
        val game = fromMoreGames<PowerMemoActivity>(OtherGameType.POWER_MEMO)
        shown(game)
        // The countdown is over once powerMemoView exists.
        val numbers = countdown(game) { game.findViewById<View>(R.id.powerMemoView) != null }
        assertEquals(listOf("3", "2", "1"), numbers)
        return game
    }

    @Test
    fun memorizeTapBackLevelGrowsThenGameOver() {
        flags("is_other_games_lives_enabled" to "false")
        val game = powerMemo()
        val first = memorize(game)
        // The first round asks for 3 cells.
        assertEquals(3, first.size)
        first.forEach { tap(game, cells(game)[it]) }
        val second = memorize(game)
        assertEquals(4, second.size) // the next level has one cell more to remember
        // One cleared round shows a score of 1.
        assertEquals("1", game.findViewById<TextView>(R.id.tvCurrentScore).text.toString())
        // The first cell that did not light up is a sure miss.
        val wrong = cells(game).indices.first { it !in second }
        tap(game, cells(game)[wrong])
        val over = AppHost.followNext<OtherGameOverActivity>(game, 10_000)
        assertEquals("1", over.findViewById<TextView>(R.id.tvScoreValue).text.toString())
        // The game over stored 1 as Power Memo's best score.
        assertEquals(1L, OtherGameType.POWER_MEMO.getBestScore())
        // Menu goes up to the screen the manifest names (the host does not act the up-navigation out)
        Swipes.tap(over.findViewById<View>(R.id.btnClose))
        // Only the manifest's parent intent is checked here.
        assertEquals(HomeActivity::class.java.name, over.parentActivityIntent!!.component!!.className)
    }

    @Test
    fun livesReplayTheSameBoardUntilNoneLeftAndABeatenRecordIsANewBest() {
        flags("is_other_games_lives_enabled" to "true")
        val game = powerMemo()
        memorize(game).forEach { tap(game, cells(game)[it]) } // level 1 reached
        var board = memorize(game)
        // With lives on, the round after level 1 starts with 3 lives.
        assertEquals(3, lives(game))
        // Each miss costs one life, 3 to 2 to 1, and each time the same cells light up again.
        for (left in listOf(2, 1)) {
            tap(game, cells(game)[cells(game).indices.first { it !in board }])
            val again = memorize(game)
            assertEquals(board, again) // a spent life replays the board just missed
            assertEquals(left, lives(game))
            board = again
        }
        // The third miss takes the last life.
        tap(game, cells(game)[cells(game).indices.first { it !in board }])
        // no rewarded video can load here, so no extra life is offered: the game ends
        val over = AppHost.followNext<OtherGameOverActivity>(game, 10_000)
        // No fragment tagged DialogGetLive is in any fragment's child manager.
        assertEquals(null, game.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it.tag == "DialogGetLive" })
        assertEquals("1", over.findViewById<TextView>(R.id.tvScoreValue).text.toString())
        assertEquals(1L, OtherGameType.POWER_MEMO.getBestScore())
        // each life lost saved the score; the game over still compares it with the record before the game: a new best
        assertEquals(R.id.header_your_best_score, over.findViewById<ViewSwitcher>(R.id.view_switcher).currentView.id)
        // The new-best text is among the texts shown.
        assertTrue(AppHost.texts(over).contains(over.getString(R.string.game_over_new_best_score)))
        Swipes.tap(over.findViewById<View>(R.id.btnPlayAgain))
        // Play again starts a new PowerMemoActivity.
        assertEquals(PowerMemoActivity::class.java.name, shadowOf(over).nextStartedActivity.component!!.className)
    }

    // ---- Table of Grow ----

    private fun levels(a: Activity): RecyclerView {
        val rv = a.findViewById<RecyclerView>(R.id.recycler)
        // Waits until the size list has rows, then idles once more so they are bound.
        until("sizes", maxMillis = 15_000) { (rv.adapter?.itemCount ?: 0) > 0 }
        AppHost.idle(100)
        return rv
    }

    @Test
    fun sizesListBestTimesAndTapStartsTheTable() {
        // A stored best of 83,456 for SIZE_5 is read back below as 01:23:45, while sizes with no
        // record show 00:00:00.
        OtherGameType.TABLE_OF_GROW.saveBestScore(83_456L, TableOfGrowTableSize.SIZE_5, true)
        val list = fromMoreGames<TableOfGrowLevelsActivity>(OtherGameType.TABLE_OF_GROW)
        val rv = levels(list)
        assertEquals(TableOfGrowTableSize.entries.size, rv.adapter!!.itemCount)
        val texts = AppHost.texts(list)
        val best = listOf("01:23:45", "00:00:00").map { list.getString(R.string.game_best_result, it) }
        assertTrue(texts.toString(), texts.containsAll(listOf("3x3", "10x10") + best))
        // Row 1 is the second size, so the started game carries SIZE_4 in extra_table_size.
        Swipes.tap(rv.findViewHolderForAdapterPosition(1)!!.itemView)
        val started = shadowOf(list).nextStartedActivity
        assertEquals(TableOfGrowActivity::class.java.name, started.component!!.className)
        assertEquals(TableOfGrowTableSize.SIZE_4, started.getSerializableExtra("extra_table_size"))
    }

    private fun table(size: TableOfGrowTableSize): TableOfGrowActivity {
        val list = fromMoreGames<TableOfGrowLevelsActivity>(OtherGameType.TABLE_OF_GROW)
        // The rows follow enum order, so size.ordinal is that size's row.
        Swipes.tap(levels(list).findViewHolderForAdapterPosition(size.ordinal)!!.itemView)
        val game = AppHost.followNext<TableOfGrowActivity>(list, 5_000)
        assertEquals(listOf("3", "2", "1"), countdown(game) { game.findViewById<View>(R.id.tableView) != null })
        // The grid is ready once it holds cellCount children, for example 9 for SIZE_3.
        until("grid", maxMillis = 15_000) { (game.findViewById<RecyclerView>(R.id.tableView).childCount) == size.cellCount }
        return game
    }

    /** The grid cell showing [n]. */
    private fun box(a: Activity, n: Int): View {
        val grid = a.findViewById<TableOfGrowTableView>(R.id.tableView)
        // Looks among the bound cells for the one whose number text equals n. first throws if none
        // does.
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_number) }
            .first { it.text.toString() == "$n" }
    }

    @Test
    fun tapOneToNineInOrderStoresBestTimeThenGameOver() {
        val size = TableOfGrowTableSize.SIZE_3
        val game = table(size)
        for (n in 1..size.cellCount) {
            // Before each tap, the prompt names the number to find next.
            assertTrue(AppHost.texts(game).contains(game.getString(R.string.shulte_table_find_number) + " $n"))
            // The idle lets clock time pass between taps, so the timer moves.
            AppHost.idle(200)
            tap(game, box(game, n))
        }
        tap(game, box(game, size.cellCount)) // a quick second tap on the last number ends nothing more
        // The timer no longer reads formatTime(0).
        assertTrue(game.findViewById<TextView>(R.id.tv_timer).text.toString() != TableOfGrowTableSize.formatTime(0))
        val over = AppHost.followNext<OtherGameOverActivity>(game, 5_000)
        // No second Intent waits after followNext, so only one game over was started.
        assertNull("one game over", shadowOf(game).nextStartedActivity)
        val best = OtherGameType.TABLE_OF_GROW.getBestScore(size)
        assertTrue("best $best", best > 0)
        // The game-over score is the stored best time, in the same format.
        assertEquals(TableOfGrowTableSize.formatTime(best), over.findViewById<TextView>(R.id.tvScoreValue).text.toString())
    }

    @Test
    fun threeMissesLoseKeepTheRecordAndMenuListsIt() {
        val size = TableOfGrowTableSize.SIZE_3
        // This record of 4,321 must not be overwritten by a lost game.
        OtherGameType.TABLE_OF_GROW.saveBestScore(4_321L, size, true)
        val game = table(size)
        tap(game, box(game, 1))
        // Tapping 9 while 2 is expected is a miss, and three misses lose the game.
        repeat(3) { tap(game, box(game, 9)) }
        assertEquals(game.getString(R.string.title_wrong), ShadowToast.getTextOfLatestToast())
        val over = AppHost.followNext<OtherGameOverActivity>(game, 5_000)
        // A lost game shows the life title in the score field instead of a time.
        assertEquals(over.getString(R.string.game_over_live_title), over.findViewById<TextView>(R.id.tvScoreValue).text.toString())
        assertEquals(4_321L, OtherGameType.TABLE_OF_GROW.getBestScore(size))
        Swipes.tap(over.findViewById<View>(R.id.btnClose))
        // Close leads back to the size list, where 4,321 still shows as 00:04:32.
        val list = AppHost.followNext<TableOfGrowLevelsActivity>(over, 5_000)
        levels(list)
        assertTrue(AppHost.texts(list).contains(list.getString(R.string.game_best_result, "00:04:32")))
    }
}
