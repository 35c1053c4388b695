/*
 * A Robolectric test that opens the arena from the More games list as a new user and follows it
 * from the profile, through match-up loading, into a battle. Each step is checked by the
 * navigation controller's current destination and by on-screen texts, and loading is awaited with
 * AppHost.until because its length is not fixed.
 */
package de.dralelia.multiplication.table.jobs

// Arena profile, match-up loading, battle start
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.arena.ArenaHostActivity
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArenaJobsTest {
    /**
     * Runs before each test so the providers exist before any activity starts.
     */
    @Before fun host() = AppHost.runProviders()

    private fun nav(a: ArenaHostActivity): NavController =
        a.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController

    /** A new user, from the launcher with no override: More games (from the second start) lists the arena. */
    @Test fun profileStartsMatchUpThenBattle() {
        val arena = AppHost.open<ArenaHostActivity>(AppHost.moreGames(), OtherGameType.ARENA)
        AppHost.idle(500)
        assertEquals(R.id.arenaProfileFragment, nav(arena).currentDestination!!.id)
        assertEquals("Level 1", arena.findViewById<TextView>(R.id.titleText).text.toString())
        // valueFive holds the games count, 0 for a new user.
        assertEquals("0", arena.findViewById<TextView>(R.id.valueFive).text.toString())
        // the games count reads with its caption and picture
        assertEquals(arena.getString(R.string.arena_profile_games), arena.findViewById<TextView>(R.id.valueFour).text.toString())
        // A height above zero shows the picture was laid out, not only present in the layout.
        assertTrue(arena.findViewById<android.view.View>(R.id.iconThree).height > 0)
        Swipes.tap(arena.findViewById<android.view.View>(R.id.actionButton))
        AppHost.idle(100)
        assertEquals(R.id.arenaLoadingFragment, nav(arena).currentDestination!!.id)
        // The wait ends as soon as navigation leaves loading; the next line then requires that it
        // went to the battle and not elsewhere.
        AppHost.until("the loading to end", 15_000) { nav(arena).currentDestination!!.id != R.id.arenaLoadingFragment }
        assertEquals(R.id.arenaBattleFragment, nav(arena).currentDestination!!.id)
        AppHost.idle(100)
        // A fresh battle shows a score of 0 through the same format string.
        assertEquals(arena.getString(R.string.arena_score_format, "0"), arena.findViewById<TextView>(R.id.playerScore).text.toString())
    }
}
