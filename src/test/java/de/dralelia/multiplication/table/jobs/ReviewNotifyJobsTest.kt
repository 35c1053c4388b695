/*
 * Robolectric tests check when the result screen and Home ask the Play review API, when Home shows
 * the rate-us dialog, and when Home requests the notification permission. Each test seeds AppPrefs
 * counters (Home launch count, last rate-dialog time, rated flag) and remote-config overrides
 * before it launches an activity. A review request is seen only through a log line.
 * reviewRequested polls for it with real sleeps as well as looper idling, so work finishing off
 * the main thread has time to log. The @After hook clears overrides so they do not reach the next
 * test in the class.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import app.common.AppPrefs
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.remoteconfig.FeatureFlagManager
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.rateus.DialogRateUs
import de.dralelia.multiplication.table.ui.result.GameResultActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Native review after a result, Home review or update prompt, rate-us dialog, notification permission. */
@RunWith(RobolectricTestRunner::class)
class ReviewNotifyJobsTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. Backdating the last-shown time by
     * this amount keeps it inside a 30-day restriction.
     */
    private val day = 86_400_000L

    /**
     * runBlocking is needed because the cache sync suspends; reset = true drops the overrides that
     * flags set during the test.
     */
    @After fun resetOverrides() = runBlocking { FeatureFlagManager.getInstance().syncLocalDebugConfigCache(reset = true) }

    /** The Play review API was asked (and, with no Play Store here, answered). */
    private fun reviewRequested(): Boolean {
        // The wait is bounded by 3 s of wall time, so every negative check costs at least 3 s.
        // When the time runs out, the result is false.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            // Only this exact message counts. The log buffer is not cleared here, so a second call
            // in one test would still see an earlier message; homePromptBranches calls
            // ShadowLog.reset before it checks again.
            if (ShadowLog.getLogsForTag("MultiplicationTable").any { it.msg == "requestReviewFlow complete" }) return true
            // Idling the looper runs posted callbacks, while the real sleep lets other threads
            // progress between polls.
            AppHost.idle(100); Thread.sleep(20)
        }
        return false
    }

    private fun showResult(): GameResultActivity {
        // A bare activity serves only as the caller. start records the intent it would launch, and
        // that intent, with its extras, is then launched through AppHost.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).get()
        GameResultActivity.start(caller, GameResult(Complication(10, 2, 7), listOf(MultiplyQuestion("12", "12", "12"))),
            GameType.MULTIPLICATION_TABLE)
        return AppHost.launch(shadowOf(caller).nextStartedActivity)
    }

    private fun openHome(): HomeActivity = AppHost.launch(Intent(AppHost.app, HomeActivity::class.java))

    /** Third Home start, the native review asked for yesterday and restricted for 30 days. */
    private fun homeOnThirdStartWithNativeReviewRestricted(): HomeActivity {
        // Providers must run before flags and prefs are written. Setting the count to 2 makes the
        // open below the third start.
        AppHost.runProviders()
        flags("app_native_review_flow_restriction_in_days" to "30")
        AppPrefs.setRateDialogLastShownTime(System.currentTimeMillis() - day)
        AppPrefs.setHomeLaunchCount(2)
        // The 500 ms idle lets the rate-us dialog attach under its tag before callers look it up.
        return openHome().also { AppHost.idle(500) }
    }

    @Test
    fun resultScreenRequestsNativeReview() {
        AppHost.runProviders()
        showResult()
        assertTrue(reviewRequested())
        // Play has no review to give on this machine, so the shown time is not stored.
        assertEquals(0L, AppPrefs.getRateDialogLastShownTime())
    }

    @Test
    fun noReviewOffThirdLaunchOrWithinRestriction() {
        AppHost.runProviders()
        // A launch count of 4 alone suppresses the request. A count of 3 with a review shown one
        // day into a 30-day restriction suppresses it too. Each case opens a fresh result screen.
        AppPrefs.setHomeLaunchCount(4)
        showResult()
        assertFalse(reviewRequested())
        AppPrefs.setHomeLaunchCount(3)
        flags("app_native_review_flow_restriction_in_days" to "30")
        AppPrefs.setRateDialogLastShownTime(System.currentTimeMillis() - day)
        showResult()
        assertFalse(reviewRequested())
    }

    @Test
    fun thirdHomeStartShowsRateUsAndHighRatingOpensStore() {
        val home = homeOnThirdStartWithNativeReviewRestricted()
        val dialog = home.supportFragmentManager.findFragmentByTag("rateUs") as DialogRateUs
        // Setting the rating directly fires the bar's change listener. At 4 stars the dialog marks
        // the app rated, opens the store listing for this package and dismisses itself.
        dialog.requireView().findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        AppHost.idle()
        assertTrue(AppPrefs.isUserRatedApp())
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.dataString!!.endsWith(AppHost.PACKAGE))
        assertNull(home.supportFragmentManager.findFragmentByTag("rateUs"))
    }

    @Test
    fun laterAndLowRatingCloseWithoutRating() {
        val home = homeOnThirdStartWithNativeReviewRestricted()
        val later = home.supportFragmentManager.findFragmentByTag("rateUs") as DialogRateUs
        val btnLater = later.requireView().findViewById<android.widget.TextView>(R.id.btnLater)
        assertTrue(btnLater.text.isNotBlank())
        Swipes.tap(btnLater)
        AppHost.idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("rateUs"))
        // Later removed the first dialog, so a new one is shown under the same tag for the
        // low-rating case.
        DialogRateUs.create().show(home.supportFragmentManager, "rateUs")
        AppHost.idle()
        val low = home.supportFragmentManager.findFragmentByTag("rateUs") as DialogRateUs
        // At 2 stars the dialog closes without marking the app rated and without opening the
        // store.
        low.requireView().findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        AppHost.idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("rateUs"))
        assertFalse(AppPrefs.isUserRatedApp())
        // generateSequence stops at the first null, so this drains every started intent and checks
        // none goes to the store package.
        assertTrue(generateSequence { shadowOf(home).nextStartedActivity }.none { it.`package` == "com.android.vending" })
    }

    @Test
    fun homePromptBranches() {
        AppHost.runProviders()
        // update flow on, but the store offers no update here: the native review runs instead
        flags("is_app_update_flow_enabled" to "true")
        // With the update flow on and a launch count of 4, no update is offered, so the review
        // request follows. The update timestamp stays at its unset value of 0.
        AppPrefs.setHomeLaunchCount(4)
        openHome()
        assertTrue(reviewRequested())
        assertEquals(0L, AppPrefs.getInAppUpdateDisplayedTimestamp())
        // a user who rated gets no prompt
        ShadowLog.reset()
        AppPrefs.setUserRatedApp(true)
        // Once the user has rated, even a ninth launch asks nothing.
        AppPrefs.setHomeLaunchCount(9)
        openHome()
        assertFalse(reviewRequested())
    }

    @Test
    fun homeAsksForNotificationPermissionOnceNotGranted() {
        AppHost.runProviders()
        val home = openHome()
        // The first Home start on a host without the grant requests POST_NOTIFICATIONS.
        assertTrue(shadowOf(home).lastRequestedPermission!!.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // lastRequestedPermission belongs to this new activity's shadow, so null means the second
        // Home asked for nothing once the permission was granted.
        assertNull(shadowOf(openHome()).lastRequestedPermission)
    }
}
