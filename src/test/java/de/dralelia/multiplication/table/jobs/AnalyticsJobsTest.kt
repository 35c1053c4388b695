/*
 * Robolectric tests that record analytics events while driving app start-up, screen resumes and
 * the process session, then check the event names, the app's user-property log lines and the
 * stored time in app. Each test runs AppHost's providers first and installs TrackedEvents before
 * any activity starts, so every event of the run is captured. Log output kept by ShadowLog serves
 * two checks: the app's own tag is searched for user-property lines, and the "FA" tag is searched
 * for refused names.
 */
package de.dralelia.multiplication.table.jobs

import android.content.Intent
import analytics.ActionEvent
import analytics.AnalyticsScreen
import app.analytics3.AnalyticsHolder
import com.aldatra.analytics.AnalyticsDriver
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.result.GameResultActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.common.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Firebase refused none of the names the app sent (it checks them before anything goes out). */
internal fun firebaseTookAllNames() = ShadowLog.getLogsForTag("FA").none { "will not be logged" in it.msg }

/** Analytics SDK setup and user properties, screen analytics on resume. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {
    /**
     * True when any line logged under the app's tag contains text; the user-property checks below
     * match these log lines word for word, so a change in their wording fails them.
     */
    private fun appLog(text: String) = ShadowLog.getLogsForTag("MultiplicationTable").any { text in it.msg }

    /**
     * Queued starts are cleared first so that followNext only sees what this launch starts, not an
     * activity left over from an earlier launch in the same test.
     */
    private fun startApp() {
        shadowOf(AppHost.app).clearNextStartedActivities()
        val splash = AppHost.launch<android.app.Activity>(AppHost.launcherIntent())
        AppHost.followNext<android.app.Activity>(splash)
    }

    @Test
    fun firstLaunchSetsUpAnalyticsAndUserProperties() {
        AppHost.runProviders()
        shadowOf(AppHost.app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(AnalyticsHolder.analytic is AnalyticsDriver) // set up when the app was created
        // Installed after the providers ran but before the launch, so the splash and first-session
        // events are caught.
        val events = TrackedEvents.install()
        startApp()
        // The recorded names are the failure message, so a missing event shows what was sent
        // instead.
        assertTrue(events.names.toString(), events.names.containsAll(listOf(ActionEvent.SplashStart.serialize().id, ActionEvent.SessionFirst.serialize().id)))
        assertTrue(appLog("updateFirstLaunchUserProperty: true"))
        assertTrue(appLog("updateNightModeUserProperty: false"))
        // the next launch is no first launch any more
        ShadowLog.reset()
        events.logged.clear()
        startApp()
        // Without the log reset and clear just above, the first launch's "true" line and its
        // SessionFirst event would still match here, and these checks would not test the second
        // launch alone.
        assertTrue(appLog("updateFirstLaunchUserProperty: false"))
        assertFalse(events.names.contains(ActionEvent.SessionFirst.serialize().id))
        // Checked last so that refusals from both launches count.
        assertTrue(firebaseTookAllNames())
    }

    @Test
    fun screenSendsItsScreenEventOnEveryResume() {
        AppHost.runProviders()
        val events = TrackedEvents.install()
        // The bare activity only serves as a caller: start records its intent, and the next lines
        // build the result screen from that recorded intent.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).get()
        GameResultActivity.start(caller, GameResult(Complication(10, 2, 7), listOf(MultiplyQuestion("12", "12", "12"))),
            GameType.MULTIPLICATION_TABLE)
        val screen = Robolectric.buildActivity(GameResultActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val id = AnalyticsScreen.GameResultScreen.serialize().id
        // setup runs create, start and resume, so one screen event is expected; a pause and resume
        // must raise the count from 1 to 2.
        assertEquals(1, events.names.count { it == id })
        screen.pause().resume()
        assertEquals(2, events.names.count { it == id })
        AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        assertTrue(events.logged.isNotEmpty())
        assertTrue(firebaseTookAllNames())
    }
}

/**
 * Session and time-in-app tracking, with the ad revenue logging rule that the ad impression listener is in
 * LevelPlay's set only while the app is in the foreground. Alone in its class: the process
 * lifecycle starts here for the first time.
 */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    /**
     * Blocks until the stored time-in-app flow gives its first value.
     */
    private fun spentInApp() = runBlocking { AppPrefs.getSpentInAppTime().first() }

    @Test
    fun processSessionIsLoggedAndTimeInAppAddsUp() {
        AppHost.runProviders()
        val events = TrackedEvents.install()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(AppHost.app, HomeActivity::class.java)).setup()
        assertTrue(events.names.toString(), events.names.contains("app_session_start"))
        // Zero right after setup, since no time-in-app mark has been reached yet.
        assertEquals(0L, spentInApp())
        assertEquals(1, com.ironsource.na.b().a().size)
        AppHost.idle(61_000) // the first time-in-app mark comes after a minute
        val afterMinute = spentInApp()
        assertTrue(afterMinute > 0)
        home.pause().stop()
        // One more second of idling after stop lets the session-end event and the last time update
        // run before they are read.
        AppHost.idle(1_000)
        val end = events.logged.single { it.first == "app_session_end" }
        // duration_sec is stored as a String; it must be at least 61 because 61 000 ms were idled
        // between resume and stop.
        assertTrue(end.second.toString(), (end.second!!["duration_sec"] as String).toLong() >= 61)
        assertTrue(spentInApp() > afterMinute)
        assertTrue(com.ironsource.na.b().a().isEmpty())
        assertTrue(firebaseTookAllNames())
    }
}
