/*
 * Robolectric tests of the arena screens, driven by taps and checked by the navigation
 * controller's current destination and by the arena DataStore. The store is cleared before each
 * test, so each test starts as a new user unless it writes values first, as the avatar test does
 * with user_experience. Helpers find the single NavHostFragment, wait on conditions with
 * AppHost.until and answer whichever battle game is showing. The battle test taps answers until
 * navigation leaves the battle, then checks the game-over screen against the result passed to it
 * as an argument.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.preferences2.ArenaStore
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.arena.ArenaHostActivity
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import com.aldatra.arena.model.domain.ArenaBattleResult
import de.dralelia.multiplication.table.AppHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Arena avatars and their unlock dialog, a battle played to its end, battle over (result, XP, rating, continue). */
@RunWith(RobolectricTestRunner::class)
class ArenaBattleJobsTest {
    /**
     * Lazy, so it is first built inside host, after the providers ran; every read and write below
     * goes through this one DataStore.
     */
    private val store by lazy { ArenaStore(AppHost.app).dataStore }

    @Before fun host() {
        AppHost.runProviders()
        // Clearing every key resets experience, games and the selected avatar, so one test's
        // battle or choice does not change another's starting level or counts.
        runBlocking { store.edit { it.clear() } }
    }

    /**
     * A snapshot at call time; it has to be read again after each step to see new writes.
     */
    private fun stored(): Preferences = runBlocking { store.data.first() }

    /**
     * single() fails the test when the activity holds no NavHostFragment or more than one.
     */
    private fun nav(a: ArenaHostActivity): NavController =
        a.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController

    /**
     * Half a second of idling lets the start destination settle before the first check.
     */
    private fun launch(): ArenaHostActivity =
        AppHost.launch<ArenaHostActivity>(Intent(AppHost.app, ArenaHostActivity::class.java)).also { AppHost.idle(500) }

    /**
     * Throws when no destination is current yet.
     */
    private fun at(a: ArenaHostActivity) = nav(a).currentDestination!!.id

    /**
     * Rows exist only once the list has been bound and laid out, so it waits until index is in
     * range; indexes count from 0, so 2 is the third row.
     */
    private fun avatarRow(a: ArenaHostActivity, index: Int): View {
        val list = a.findViewById<RecyclerView>(R.id.arenaAvatarsList)
        until("avatar rows", maxMillis = 15_000) { list.childCount > index }
        return list.getChildAt(index)
    }

    @Test fun avatarsPickAnOpenOneLockedOneAsksForVideo() {
        runBlocking { store.edit { it[intPreferencesKey("user_experience")] = 60 } } // level 2
        val arena = launch()
        Swipes.tap(arena.findViewById<View>(R.id.secondImage))
        AppHost.idle(100)
        assertEquals(R.id.arenaAvatarsFragment, at(arena))

        Swipes.tap(avatarRow(arena, 2)) // avatar_3 opens at level 3
        AppHost.idle(100)
        assertEquals(R.id.arenaUnlockAvatarDialog, at(arena))
        val dialog = nav(arena).currentBackStackEntry!!
        assertEquals("avatar_3", dialog.arguments!!.getString("avatarId"))
        val dialogView = arena.supportFragmentManager.fragments.single { it is NavHostFragment }
            .childFragmentManager.fragments.last().requireView()
        Swipes.tap(dialogView.findViewById<View>(R.id.unlock))
        AppHost.idle(100)
        assertEquals(R.id.arenaAvatarsFragment, at(arena))
        // No rewarded video loads on this machine, so the unlock stops at the message.
        assertEquals(AppHost.app.getString(R.string.arena_unlock_no_video), ShadowToast.getTextOfLatestToast())
        // No key named avatar_3 means the refused unlock stored nothing.
        assertFalse(stored().asMap().keys.any { it.name == "avatar_3" })

        Swipes.tap(avatarRow(arena, 1)) // avatar_2, open at level 2
        AppHost.idle(100)
        Swipes.tap(arena.findViewById<View>(R.id.arenaAvatarsSelect))
        until("return to the profile", maxMillis = 15_000) { at(arena) == R.id.arenaProfileFragment }
        assertEquals("avatar_2", stored()[stringPreferencesKey("selected_avatar_id")])
    }

    @Test fun battlePlayedToItsEndShowsResultStoresRatingAndContinues() {
        val arena = launch()
        Swipes.tap(arena.findViewById<View>(R.id.actionButton))
        until("battle", maxMillis = 15_000) { at(arena) == R.id.arenaBattleFragment }
        var answered = 0
        // A real-time bound: the loop ends on leaving the battle screen, and this deadline fails
        // the test instead of looping forever if it never does.
        val end = System.currentTimeMillis() + 15_000
        while (at(arena) == R.id.arenaBattleFragment) {
            assertTrue("battle did not end within 15 s", System.currentTimeMillis() < end)
            // At most 10 answers are given; after that the loop only idles until the battle ends
            // on its own.
            if (answered < 10 && answer(arena)) answered++
            AppHost.idle(200); Thread.sleep(20)
        }
        assertEquals(R.id.arenaGameOverFragment, at(arena))
        // The outcome reaches game-over as a Parcelable argument; its result picks the expected
        // title, for example DRAW maps to R.string.draw.
        val result = nav(arena).currentBackStackEntry!!.arguments!!
            .getParcelable<ArenaBattleExperienceResult>("battleExperienceResult")!!
        val title = mapOf(ArenaBattleResult.WIN to R.string.win, ArenaBattleResult.DRAW to R.string.draw,
            ArenaBattleResult.LOSS to R.string.loss).getValue(result.result)
        assertEquals(AppHost.app.getString(title), arena.findViewById<TextView>(R.id.tvResultTitle).text.toString())
        assertEquals(arena.getString(R.string.arena_rating_format, result.rating().toString()), arena.findViewById<TextView>(R.id.tvRating).text.toString())
        // A missing experience key reads as 0, which matches a result that earned no XP.
        assertEquals(result.experience, stored()[intPreferencesKey("user_experience")] ?: 0)
        // Exactly 1 because the store was cleared before this test.
        assertEquals(1, stored()[intPreferencesKey("games")])
        // No rewarded video here: the double XP is not offered.
        assertEquals(View.INVISIBLE, arena.findViewById<View>(R.id.btnDoubleExperience).visibility)

        Swipes.tap(arena.findViewById<View>(R.id.btnClose))
        until("profile", maxMillis = 15_000) { at(arena) == R.id.arenaProfileFragment }
        // Read as nullable because the profile's views may not be there yet while the wait runs.
        until("one game on the profile", maxMillis = 15_000) { arena.findViewById<TextView?>(R.id.valueFive)?.text?.toString() == "1" }
    }

    /** Answers the open question of whichever game the battle holds, as a player would; false when none is open. */
    private fun answer(a: ArenaHostActivity): Boolean {
        val root = a.window.decorView
        // Choice games show btFirstAnswer and yes/no games show btYes; the first one found
        // decides, and when it is disabled the question is not open yet, so nothing is tapped.
        for (id in intArrayOf(R.id.btFirstAnswer, R.id.btYes)) {
            val button = root.findViewById<View>(id) ?: continue
            if (!button.isEnabled) return false
            Swipes.tap(button)
            return true
        }
        // Input game: an open question shows "?"; typing closes it once the answer's length is reached.
        if (root.findViewById<TextView>(R.id.tvQuestion)?.text?.contains("?") != true) return false
        // The first key of the input grid is tapped four times, enough to reach any answer length
        // up to four digits; whether the answer is right does not matter here.
        val one = root.findViewById<ViewGroup>(R.id.rv_content_live_list).getChildAt(0)
        repeat(4) { Swipes.tap(one) }
        return true
    }
}
