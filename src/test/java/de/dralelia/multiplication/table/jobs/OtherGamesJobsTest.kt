package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.AppPrefs
import app.weldatia.LifeItem
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.exercises.MoreExercisesActivity
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.other_games.core.BaseOtherGameFragment
import de.dralelia.multiplication.table.ui.other_games.core.HintStorage
import de.dralelia.multiplication.table.ui.other_games.core.OtherGameOverActivity
import de.dralelia.multiplication.table.ui.other_games.core.dialog.DialogGetLife
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/**
 * Hard Math (typed answers, score, lives, hint rules), Balance, the get-life dialog,
 * other-game over (score vs best, answers, Play again, Menu, reversed buttons).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text as tall as on a device: legacy lines push the keypad's 0 row off a 640 dp screen
class OtherGamesJobsTest {

    @Before fun host() {
        // frames only on clock advance, as on a device: otherwise each vsync of the running
        // animations moves the paused clock on and the per-question timer runs out at once
        ShadowChoreographer.setPaused(true)
        AppHost.runProviders()
        // a fresh process: the hint store is a process-wide singleton bound to the first context
        HintStorage::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private var last: ActivityController<GameActivity>? = null

    /**
     * Opens the game from More games (a game played before is closed first) and lets the 3-2-1
     * countdown run to the first question.
     */
    private fun play(type: OtherGameType): ActivityController<GameActivity> {
        last?.pause()?.stop()?.destroy()
        val hub = AppHost.launch<MoreExercisesActivity>(Intent(AppHost.app, MoreExercisesActivity::class.java)
            .putExtra("open_game_tag", type))
        AppHost.idle(100)
        val intent = shadowOf(hub).nextStartedActivity
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup().also { last = it; play(4_000) }
    }

    /**
     * Game time passing in steps, as the game's one-second ticks repost themselves; the time bar
     * (a view animation) moves one frame per step, so it needs frame-sized steps.
     */
    private fun play(ms: Int, frame: Int = 100) = repeat(ms / frame) { AppHost.idle(frame.toLong()) }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Taps the keys of [digits] on the game's own keypad. */
    private fun type(a: Activity, digits: String) = digits.forEach { d ->
        val keys = a.findViewById<RecyclerView>(R.id.rv_content_live_list)
        val key = if (d == '0') 10 else d - '1'
        until("key $d laid out") { keys.findViewHolderForAdapterPosition(key) != null }
        Swipes.tap(keys.findViewHolderForAdapterPosition(key)!!.itemView)
        AppHost.idle(50)
    }

    /** What the player works out from the question on screen, e.g. "3 + ? = 7" gives 4. */
    private fun solve(question: String): Int {
        val (left, right) = question.split("=")
        return (0..100_000).first { x -> Math.abs(Expr(left, x).value() - Expr(right, x).value()) < 1e-6 }
    }

    private class Expr(s: String, private val x: Int) {
        private val t = Regex("""\d+|\?|[-+×÷()]""").findAll(s).map { it.value }.toList()
        private var i = 0
        fun value(): Double {
            var a = product()
            while (i < t.size && t[i] in listOf("+", "-")) a = if (t[i++] == "+") a + product() else a - product()
            return a
        }
        private fun product(): Double {
            var a = atom()
            while (i < t.size && t[i] in listOf("×", "÷")) a = if (t[i++] == "×") a * atom() else a / atom()
            return a
        }
        private fun atom(): Double = when (val v = t[i++]) {
            "(" -> value().also { i++ }
            "?" -> x.toDouble()
            else -> v.toDouble()
        }
    }

    private fun answerRight(a: Activity) = type(a, solve(text(a, R.id.tvQuestion)).toString())

    /** An answer of the right length that is not the right one. */
    private fun answerWrong(a: Activity): String {
        val right = solve(text(a, R.id.tvQuestion)).toString()
        val wrong = right.dropLast(1) + ((right.last() - '0' + 1) % 10)
        type(a, wrong)
        return wrong
    }

    private fun gameFragment(a: GameActivity) =
        a.supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseOtherGameFragment

    @Test
    fun hardMathRightAnswersScoreWrongAnswerEndsOnGameOver() {
        flags("is_other_games_lives_enabled" to "false")
        val game = play(OtherGameType.HARD_MATH).get()
        assertEquals("0", text(game, R.id.tvCurrentScore))
        assertEquals(game.getString(R.string.game_skip), text(game, R.id.tvSkip))
        answerRight(game)
        answerRight(game)
        assertEquals("2", text(game, R.id.tvCurrentScore))
        val wrong = answerWrong(game)
        assertTrue(text(game, R.id.tvQuestion).contains(wrong))
        val over = AppHost.followNext<OtherGameOverActivity>(game, 10_000)
        AppHost.idle(300)
        assertEquals("2", text(over, R.id.tvScoreValue))
        assertTrue(text(over, R.id.tvPlayerAnswer).contains(wrong))
        assertEquals(2L, AppPrefs.getGameRecord("de.dralelia.game_hard_math"))
    }

    @Test
    fun balanceAnswerScores() {
        val game = play(OtherGameType.BALANCE).get()
        val question = text(game, R.id.tvQuestion)
        assertTrue(question, question.endsWith("+ ?"))
        answerRight(game)
        assertEquals("1", text(game, R.id.tvCurrentScore))
        assertTrue(text(game, R.id.tvQuestion).endsWith("+ ?"))
    }

    @Test
    fun hintRules_storedCountThenRewardedOfferThenNoAdsCap() {
        flags("other_games_default_hints_count" to "1", "other_games_hints_allowed_attempts_per_game" to "1")
        // with ads: the stored count (first read from the remote default) is spent
        var game = play(OtherGameType.HARD_MATH).get()
        assertEquals("1", text(game, R.id.tvHintCounts))
        val question = text(game, R.id.tvQuestion)
        Swipes.tap(game.findViewById<View>(R.id.btnHint))
        assertEquals(0, HintStorage.get(AppHost.app).getHints())
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.iconHint).visibility)
        assertFalse(text(game, R.id.tvQuestion).contains("?"))
        assertTrue(question, text(game, R.id.tvQuestion).contains(solve(question).toString()))
        play(2_100)
        assertEquals("1", text(game, R.id.tvCurrentScore))

        // with ads and none stored: the button offers a video; there is none to fill here
        game = play(OtherGameType.HARD_MATH).get()
        assertEquals("", text(game, R.id.tvHintCounts))
        Swipes.tap(game.findViewById<View>(R.id.btnHint))
        assertTrue(AppHost.texts(game).contains(game.getString(R.string.tooltip_no_video)))
        assertTrue(text(game, R.id.tvQuestion).contains("?"))

        // without ads (paid by the test only): capped per game, the store left alone
        AppPrefs.setHasSubscription(true)
        game = play(OtherGameType.HARD_MATH).get()
        assertEquals("1", text(game, R.id.tvHintCounts))
        Swipes.tap(game.findViewById<View>(R.id.btnHint))
        assertEquals(View.GONE, game.findViewById<View>(R.id.tvHintCounts).visibility)
        play(2_100)
        Swipes.tap(game.findViewById<View>(R.id.btnHint))
        assertTrue(AppHost.texts(game).contains(game.getString(R.string.other_games_hint_limited_use)))
        assertTrue(text(game, R.id.tvQuestion).contains("?"))
        assertEquals(0, HintStorage.get(AppHost.app).getHints())
    }

    @Suppress("UNCHECKED_CAST")
    private fun lives(a: Activity): List<LifeItem> =
        (a.findViewById<RecyclerView>(R.id.rvLives).adapter as ListAdapter<LifeItem, *>).currentList

    @Test
    fun livesLostByWrongAnswerOrTimeThenWithoutVideoGameOver() {
        flags("is_other_games_lives_enabled" to "true")
        val game = play(OtherGameType.HARD_MATH).get()
        until("3 lives") { lives(game).size == 3 }
        val hearts = game.findViewById<RecyclerView>(R.id.rvLives)
        assertEquals(3, hearts.childCount)
        val skip = game.findViewById<View>(R.id.tvSkip)
        for (left in 2 downTo 1) {
            assertFalse("Skip shown while answering", skip.isShown)
            // a wrong answer costs a life, and so does the question's 10 s running out
            if (left == 2) answerWrong(game) else play(11_000, frame = 16)
            until("$left lives") { lives(game).count { it.isEnabled } == left }
            play(3_600 + 1_500) // the life is restored, then a new countdown under the game's title
            assertTrue(game.findViewById<View>(R.id.tvTutorialTitle).let { it.isShown && it.alpha == 1f })
            play(2_500)
            assertTrue(text(game, R.id.tvQuestion).contains("?"))
        }
        answerWrong(game)
        // no video to offer for a life: no dialog; the game-over countdown shows Skip, whose tap ends it at once
        until("Skip shown") { skip.isShown }
        Swipes.tap(skip)
        assertNotNull(shadowOf(game).peekNextStartedActivity())
        AppHost.followNext<OtherGameOverActivity>(game, 10_000)
        assertNull(gameFragment(game).childFragmentManager.findFragmentByTag("DialogGetLive"))
    }

    /** The dialog as the game shows it once the last life has gone and a video is ready. */
    private fun getLifeDialog(game: GameActivity): DialogGetLife {
        val dialog = DialogGetLife.newInstance(3_600)
        dialog.show(gameFragment(game).childFragmentManager, "DialogGetLive")
        AppHost.idle(300)
        return dialog
    }

    @Test
    fun getLifeDialogGiveUpOrWatchVideoWithoutFillEndsTheGame() {
        var game = play(OtherGameType.HARD_MATH).get()
        Swipes.tap(getLifeDialog(game).requireDialog().findViewById<View>(R.id.btnClose))
        AppHost.idle(300)
        assertNull(gameFragment(game).childFragmentManager.findFragmentByTag("DialogGetLive"))
        AppHost.followNext<OtherGameOverActivity>(game, 10_000)

        game = play(OtherGameType.HARD_MATH).get()
        Swipes.tap(getLifeDialog(game).requireDialog().findViewById<View>(R.id.btnWatchVideo))
        AppHost.idle(300)
        assertEquals(game.getString(R.string.message_error_can_not_load_video), ShadowToast.getTextOfLatestToast())
        AppHost.followNext<OtherGameOverActivity>(game, 10_000)
    }

    private fun gameOver(ctl: ActivityController<GameActivity>, right: Int): OtherGameOverActivity {
        repeat(right) { answerRight(ctl.get()) }
        answerWrong(ctl.get())
        return AppHost.followNext<OtherGameOverActivity>(ctl.get(), 10_000).also { AppHost.idle(300) }
    }

    private fun switcherShowsBest(over: Activity) =
        over.findViewById<ViewSwitcher>(R.id.view_switcher).currentView.id == R.id.header_your_best_score

    @Test
    fun gameOverScoreVsBestAnswersPlayAgainAndMenu() {
        flags("is_other_games_lives_enabled" to "false", "is_other_games_game_over_screen_buttons_reverse" to "false")
        val ctl = play(OtherGameType.HARD_MATH)
        var over = gameOver(ctl, 1)
        assertTrue(switcherShowsBest(over))
        assertEquals(View.VISIBLE, over.findViewById<View>(R.id.answers).visibility)
        assertTrue(text(over, R.id.tvRightAnswer).isNotEmpty())
        Swipes.tap(over.findViewById<View>(R.id.btnPlayAgain))
        val again = shadowOf(over).nextStartedActivity
        assertEquals(GameActivity::class.java.name, again.component!!.className)
        assertEquals(OtherGameType.HARD_MATH, again.getSerializableExtra("de.dralelia.game.type"))
        // singleTop GameActivity under the game-over screen takes the new round
        val before = gameFragment(ctl.get())
        ctl.newIntent(again)
        play(4_000)
        assertTrue(gameFragment(ctl.get()) !== before)
        assertEquals("0", text(ctl.get(), R.id.tvCurrentScore))

        // the same score again is no new best; Menu goes up to Home
        over = gameOver(ctl, 1)
        assertFalse(switcherShowsBest(over))
        assertTrue(AppHost.texts(over).containsAll(listOf(R.string.game_over_your_score, R.string.game_over_your_answer,
            R.string.game_over_right_answer).map(over::getString)))
        // up (the host does not act the up-navigation out) to the screen the manifest names
        Swipes.tap(over.findViewById<View>(R.id.btnClose))
        assertEquals(HomeActivity::class.java.name, over.parentActivityIntent!!.component!!.className)
    }

    @Test
    fun reversedButtonsAndBackGoUp() {
        flags("is_other_games_lives_enabled" to "false", "is_other_games_game_over_screen_buttons_reverse" to "true")
        val over = gameOver(play(OtherGameType.BALANCE), 0)
        assertEquals(View.VISIBLE, over.findViewById<View>(R.id.answers).visibility)
        assertEquals(View.VISIBLE, over.findViewById<View>(R.id.buttonsBarReverse).visibility)
        assertEquals(View.GONE, over.findViewById<View>(R.id.buttonsBar).visibility)
        assertFalse(over.findViewById<View>(R.id.btnPlayAgain).isShown)
        Swipes.tap(over.findViewById<View>(R.id.btnPlayAgainReverse))
        val again = shadowOf(over).nextStartedActivity
        assertEquals(OtherGameType.BALANCE, again.getSerializableExtra("de.dralelia.game.type"))
        over.onBackPressedDispatcher.onBackPressed()
        assertEquals(HomeActivity::class.java.name, over.parentActivityIntent!!.component!!.className)
    }
}
