/*
 * Drives the more-games flows under Robolectric: the hub's game list and where each row leads, the
 * cross-promo dialog that Home's More games button shows when the remote games list is empty, and
 * the promo interstitial that stands in when leaving MergeBlocks finds no ad to fill. Each test
 * calls AppHost.runProviders() before it sets remote flags through flags(...), and the @After hook
 * wipes those overrides so one test's flags cannot reach the next. Started activities are read off
 * Robolectric shadow queues rather than launched, except where a test builds the started
 * InterstitialActivity itself to drive its screen.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import com.aldatra.remoteconfig.FeatureFlagManager
import kotlinx.coroutines.runBlocking
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import prilavan.MoreExercisesAdapter
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import androidx.lifecycle.MutableLiveData
import app.lanvitec.binding.LanviTecFirstBinding
import com.aldatra.lanvitec.interstitial.InterstitialActivity
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.lanvitec.DialogLanviTecV2
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.MergeBlocksActivity
import promo.PromoInterstitialState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog

/** More-games hub, cross-promo dialog QB, promo interstitial. */
@RunWith(RobolectricTestRunner::class)
class MoreGamesJobsTest {

    /**
     * Resets the local debug config cache after every test, so the overrides a test wrote are gone
     * before the next one starts.
     */
    @After fun resetOverrides() = runBlocking { FeatureFlagManager.getInstance().syncLocalDebugConfigCache(reset = true) }

    /** A new user, from the launcher with no override but the lock list: the hub lists every game, then QB. */
    @Test
    fun hubListsGamesOpensThemAndLockedOpensPaywall() {
        AppHost.runProviders()
        // BALANCE is on the premium list, so for a new user its row is locked and must lead to the
        // paywall, while 2048 stays free.
        flags("other_games_list_premium" to """["BALANCE"]""")
        val hub = AppHost.moreGames()
        val rv = hub.findViewById<RecyclerView>(R.id.recycler)
        // The adapter must hold exactly the supported games, in the order
        // OtherGameType.supportedGames declares them; a missing, extra or reordered game fails
        // here.
        assertEquals(OtherGameType.supportedGames, (rv.adapter as MoreExercisesAdapter).currentList.map { it.gameExerciseType })
        assertTrue(AppHost.texts(hub).containsAll(listOf("2048", hub.getString(R.string.game_balance))))
        Swipes.tap(AppHost.row(hub, OtherGameType.GAME_2048))
        // The idle lets the row's click handler run and start its activity before the shadow queue
        // is read.
        AppHost.idle(200)
        // nextStartedActivity takes the start off the queue, so the BALANCE check below sees only
        // the start caused by its own tap.
        assertEquals(Main2048Activity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        Swipes.tap(AppHost.row(hub, OtherGameType.BALANCE))
        AppHost.idle(200)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    /**
     * Opens the dialog twice: Play must start an ACTION_VIEW link and dismiss the dialog, while
     * Close must dismiss it and start nothing.
     */
    @Test
    fun crossPromoPlayOpensPromoLinkCloseDismisses() {
        AppHost.runProviders()
        // an empty remote games list: Home's More games (shown from the first session on) shows the cross-promo dialog
        flags("other_games_list" to "[]", "is_more_exercises_always_available" to "true")
        val home = AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        // The cast fails with an exception if the tap did not show a DialogLanviTecV2 under the
        // tag lanviTec, so each call also checks that the dialog appeared.
        fun open(): DialogLanviTecV2 {
            Swipes.tap(home.findViewById<View>(R.id.btnMoreGames))
            AppHost.idle(300)
            return home.supportFragmentManager.findFragmentByTag("lanviTec") as DialogLanviTecV2
        }
        // Clears whatever Home started while launching, so the next start read is the one Play
        // caused.
        shadowOf(home).clearNextStartedActivities()
        val promo = open().requireDialog()
        assertEquals(home.getString(R.string.type_quick_brain), promo.findViewById<android.widget.TextView>(R.id.title).text.toString())
        Swipes.tap(promo.findViewById<View>(R.id.btnPlay))
        AppHost.idle(300)
        val link = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // Only the https scheme is checked, not the link itself.
        assertTrue(link.dataString!!.startsWith("https://"))
        assertNull(home.supportFragmentManager.findFragmentByTag("lanviTec"))
        Swipes.tap(open().requireDialog().findViewById<View>(R.id.btnClose))
        AppHost.idle(300)
        assertNull(home.supportFragmentManager.findFragmentByTag("lanviTec"))
        // A null here proves Close started nothing, since the queue was emptied when the Play link
        // was read.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    /**
     * Launches MergeBlocks and presses back once the ad SDK counts as initialised; with no ad to
     * fill, the game either starts the promo interstitial or just finishes, which the two tests
     * below tell apart by the flags they set.
     */
    private fun backFromMergeBlocksWithoutAdFill(): MergeBlocksActivity {
        val game = AppHost.launch<MergeBlocksActivity>(MergeBlocksActivity.createIntent(AppHost.app, 100, 150, false))
        // the ad SDK reports itself initialised (it can't on this machine); it has no ad to fill
        (game.ironSourceInitManager.initializedLiveData as MutableLiveData).value = true
        // The idle lets observers of the initialised value react before back is pressed.
        AppHost.idle(300)
        game.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(300)
        return game
    }

    @Test
    fun noAdFillHandsOverToPromoInterstitial() {
        ShadowChoreographer.setPaused(true) // frames on clock advance only: the game's tutorial finger loops
        AppHost.runProviders()
        // Turns the promo on and gives it CROSSWORD as the game to promote.
        flags("is_promo_interstitial_enabled" to "true", "promo_interstitial_games_list" to """["CROSSWORD"]""")
        val game = backFromMergeBlocksWithoutAdFill()
        // Robolectric only records the start, so the recorded intent is built into a real activity
        // and set up to drive its screen.
        val shown = Robolectric.buildActivity(InterstitialActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        val promo = shown.get()
        // The shared state marks the promo as shown while the activity is alive.
        assertTrue(PromoInterstitialState.instance.isShown)
        // The content view's first child is bound to LanviTecFirstBinding to reach the screen's
        // action button and icon.
        val screen = LanviTecFirstBinding.bind(promo.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        AppHost.idle(100) // frames run on clock advance only here: one lays the screen out, one more after each tap runs its click
        Swipes.tap(screen.actionButton); AppHost.idle(100)
        // The action button must open a link through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(promo).nextStartedActivity.action)
        Swipes.tap(screen.iconImage); AppHost.idle(100)
        // Tapping the icon must finish the promo.
        assertTrue(promo.isFinishing)
        shown.pause().stop().destroy()
        // Tearing the activity down must clear isShown again, or the shared state would report a
        // promo that is no longer on screen.
        assertFalse(PromoInterstitialState.instance.isShown)
    }

    @Test
    fun returnToHomeLoadsOnceAndItsFailedLoadShowsOnePromo() {
        ShadowChoreographer.setPaused(true)
        AppHost.runProviders()
        // A capping of 0 minutes keeps the time cap from blocking the promo, so only the failed
        // load decides whether one appears.
        flags("is_promo_interstitial_enabled" to "true", "promo_interstitial_games_list" to """["CROSSWORD"]""",
            "promo_interstitial_capping_in_minutes" to "0")
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(AppHost.app, HomeActivity::class.java)).setup()
        (home.get().ironSourceInitManager.initializedLiveData as MutableLiveData).value = true
        AppHost.idle(300)
        // Empties the app-wide start queue so only starts after the return to Home are counted.
        shadowOf(AppHost.app).clearNextStartedActivities()
        // Counts ad load calls through the ad SDK's log lines, since ShadowLog keeps every log
        // call made so far.
        val loads = { ShadowLog.getLogs().count { it.tag.startsWith("LevelPlaySDK") && "LevelPlayInterstitialAd.loadAd()" in it.msg } }
        val before = loads()
        home.pause().stop().restart().resume() // a return to Home (restart also starts)
        // Waits until the app logs a failed interstitial load, which must come from the load the
        // return just made.
        AppHost.until("a failed load") { ShadowLog.getLogsForTag("MultiplicationTable").any { "onInterstitialAdLoadFailed()" in it.msg } }
        // the failed load starts no next one before the next return, and one promo stands in
        repeat(20) { AppHost.idle(100); Thread.sleep(50) }
        // Exactly one new load call means the return loaded once and the failure did not start
        // another.
        assertEquals(before + 1, loads())
        // Drains the whole start queue so the count sees every activity started after the return.
        val started = generateSequence { shadowOf(AppHost.app).nextStartedActivity }.toList()
        assertEquals(1, started.count { it.component?.className == InterstitialActivity::class.java.name })
    }

    @Test
    fun promoNeedsTheFlagAndAKnownGame() {
        ShadowChoreographer.setPaused(true)
        AppHost.runProviders()
        // Two settings that must both yield no promo: the flag off with CROSSWORD listed, and the
        // flag on with a list holding QUICK_BRAIN and a name that matches no game.
        for (setting in listOf("false" to """["CROSSWORD"]""", "true" to """["QUICK_BRAIN","NO_SUCH_GAME"]""")) {
            flags("is_promo_interstitial_enabled" to setting.first, "promo_interstitial_games_list" to setting.second)
            val game = backFromMergeBlocksWithoutAdFill()
            assertTrue(game.isFinishing)
            // The setting pair is the failure message, so a failing run names which case broke.
            assertNull(setting.toString(), shadowOf(game).nextStartedActivity)
        }
    }
}
