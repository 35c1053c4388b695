/*
 * Checks Home's offers against remote flags: the paywall on the Nth Home open, the Disable-ads
 * button's session, and hint grants. Each openHome launches a new HomeActivity, which counts as
 * one more open or session. started drains what that screen launched. Subscription is set only by
 * the test, through AppPrefs and premiumState. Hint counts are read from the JS game's DataSource
 * store and from HintStorage.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common.AppPrefs
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.other_games.core.HintStorage
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Paywall every Nth Home open, Disable-ads button, hint grants on Home. */
@RunWith(RobolectricTestRunner::class)
class HomeOffersJobsTest {
    /**
     * A new HomeActivity per call; the 300 ms idle lets its start-up offers run before the checks.
     */
    private fun openHome(): HomeActivity =
        AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java)).also { AppHost.idle(300) }

    /** Class names of the activities [from] started since the last call. */
    private fun started(from: Activity): List<String?> =
        generateSequence { shadowOf(from).nextStartedActivity }.map { it.component?.className }.toList()

    /**
     * The paywall activity's class name, compared with the started names.
     */
    private val paywall = SubscriptionActivity::class.java.name

    @Test
    fun secondOpenShowsPaywallAndDisableAdsOpensIt() {
        AppHost.runProviders()
        // Paywall on the second open; the Disable-ads button from the first session.
        flags("on_which_start_show_subscription" to "2", "show_disable_ads_button_on_session" to "1")
        val first = openHome()
        assertFalse(paywall in started(first))
        val disableAds = first.findViewById<View>(R.id.btnDisableAd)
        assertEquals(View.VISIBLE, disableAds.visibility)
        Swipes.tap(disableAds)
        // The tap starts exactly one activity, the paywall.
        assertEquals(listOf(paywall), started(first))
        assertTrue(paywall in started(openHome()))
    }

    @Test
    fun subscriberGetsNeitherPaywallNorButtonAndButtonWaitsForItsSession() {
        AppHost.runProviders()
        // With the paywall set for the first open, only the subscription can keep it away.
        flags("on_which_start_show_subscription" to "1", "show_disable_ads_button_on_session" to "1")
        // the process starts first, so the app's billing mirror has given its start-up answer (unpaid)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup(); AppHost.idle(300)
        // paid only by the test, as a purchase would set it (no store here)
        AppPrefs.setHasSubscription(true)
        // Both the stored flag and the live premium state are set, since Home may read either.
        AppHost.app.premiumState.value = true
        val subscriber = openHome()
        assertFalse(paywall in started(subscriber))
        assertTrue(subscriber.findViewById<View>(R.id.btnDisableAd).visibility != View.VISIBLE)

        AppPrefs.setHasSubscription(false)
        AppHost.app.premiumState.value = false
        // The button now waits for session 3. The second open still shows the paywall once
        // unsubscribed, but not the button.
        flags("show_disable_ads_button_on_session" to "3")
        val secondOpen = openHome()
        assertTrue(paywall in started(secondOpen))
        assertTrue(secondOpen.findViewById<View>(R.id.btnDisableAd).visibility != View.VISIBLE)
    }

    @Test
    fun startHintsOnFirstSessionThenDailySubscriberHints() {
        AppHost.runProviders()
        // 5 hints on first start, 3 daily subscriber hints, 2 default hints for other games.
        flags("hints_count_on_start" to "5", "subs_daily_hints_count" to "3", "other_games_default_hints_count" to "2")
        // Builds a new repository on each call, so every read goes to stored data.
        val store = { DataSourceRepository.create(AppHost.app, JsGame.BRAIN_OVER) }
        val jsHints = { runBlocking { store().userHintsCountFlow.first() } }
        openHome()
        until("start hints", maxMillis = 15_000) { jsHints() == 5 }
        AppPrefs.setHasSubscription(true) // paid only by the test: no store here
        openHome()
        // the claim time is the grant's last write, after both hint stores
        until("subscriber hints", maxMillis = 15_000) { runBlocking { store().subsFreeHintsRewardClaimedTimestampFlow.first() } != 0L }
        // 8 = the 5 start hints plus the 3 daily subscriber hints.
        assertEquals(8, jsHints())
        // The other games' hint store reads 5 after the grant.
        assertEquals(5, HintStorage.get(AppHost.app).getHints())
        openHome() // same day: no second grant
        AppHost.idle(500)
        // Still 8: the daily grant is given once per day.
        assertEquals(8, jsHints())
    }
}
