/*
 * Checks the re-engagement reminders that Home schedules through WorkManager under the tag
 * local_pushes: nine delayed works, re-created rather than added on each Home create, each posting
 * a notification that opens Home and logs a reactivation event. WorkManager is reset before each
 * test and flag overrides are wiped after it. Instead of waiting out the delays, runDueReminders
 * backdates the enqueued works in WorkManager's own database and reschedules them, then polls
 * until they finish. The second test covers the guards: a missing permission, the flag off when a
 * reminder runs, and the flag off when Home is created.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl
import analytics.GameEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.remoteconfig.FeatureFlagManager
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.util.concurrent.TimeUnit

/** Re-engagement reminders: 9 works scheduled on Home create, each shows a reminder that opens Home. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobsTest {
    /**
     * One day in milliseconds, used both to read delays back as whole days and to backdate works.
     */
    private val day = TimeUnit.DAYS.toMillis(1)

    /** WorkManager is set up anew for each test's app, in the app's (main) process as on a device. */
    @Before fun freshWorkManager() {
        // Drops the instance the previous test's app set up, so getInstance builds one for this
        // test's app.
        WorkManagerImpl.setDelegate(null)
        // Both the app info and the shadow report the package as the process name, so WorkManager
        // treats this as the app's main process.
        AppHost.app.applicationInfo.processName = AppHost.PACKAGE
        ShadowApplication.setProcessName(AppHost.PACKAGE)
    }

    @After fun resetOverrides() = runBlocking { FeatureFlagManager.getInstance().syncLocalDebugConfigCache(reset = true) }

    private fun remindersOn(on: Boolean) =
        flags("is_local_notifications_enabled" to on.toString())

    private fun openHome(): HomeActivity = AppHost.launch(Intent(AppHost.app, HomeActivity::class.java))

    /**
     * get() blocks until WorkManager answers the query.
     */
    private fun works() = WorkManager.getInstance(AppHost.app).getWorkInfosByTag("local_pushes").get()

    /**
     * ENQUEUED works are the ones still waiting out their delay.
     */
    private fun pending() = works().filter { it.state == WorkInfo.State.ENQUEUED }

    private val notifications get() = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Lets the reminders' delays pass and has WorkManager run them, as work-testing's setInitialDelayMet does. */
    private fun runDueReminders() {
        val wm = WorkManagerImpl.getInstance(AppHost.app)
        val due = pending().map { it.id.toString() }
        Thread {
            // Setting the last enqueue time 31 days back puts every delay in the past: a 30-day
            // reminder enqueued 31 days ago fell due a day ago. This runs on its own thread
            // because WorkManager's Room database refuses main-thread queries by default.
            due.forEach { wm.workDatabase.workSpecDao().setLastEnqueueTime(it, System.currentTimeMillis() - 31 * day) }
            // Rescheduling makes WorkManager re-read the backdated works and run the ones now due.
            Schedulers.schedule(wm.configuration, wm.workDatabase, wm.schedulers)
        }.apply { start(); join() }
        // Polling stops after 15 s even if some works never finish, and the assertion below then
        // reports it.
        val end = System.currentTimeMillis() + 15_000
        while (works().any { it.id.toString() in due && !it.state.isFinished } && System.currentTimeMillis() < end) {
            AppHost.idle(100); Thread.sleep(50)
        }
        // If nothing was pending, the list is empty and all() passes.
        assertTrue(works().filter { it.id.toString() in due }.all { it.state == WorkInfo.State.SUCCEEDED })
    }

    @Test
    fun homeSchedulesNineRemindersAndOneOpensHome() {
        AppHost.runProviders()
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        remindersOn(true)
        openHome()
        // Integer division turns each delay into days, for example 259,200,000 ms / 86,400,000 =
        // 3; sorting removes any dependence on enqueue order.
        assertEquals(listOf(1L, 3, 5, 7, 10, 14, 21, 25, 30), pending().map { it.initialDelayMillis / day }.sorted())
        openHome() // every Home create schedules anew, it does not stack
        // Still nine after the second create, not eighteen.
        assertEquals(9, pending().size)

        runDueReminders()
        val shown = notifications.single() // each reminder replaces the one before
        val messages = listOf(R.string.notifications_reactivations_message_one, R.string.notifications_reactivations_message_two,
            R.string.notifications_reactivations_message_three, R.string.notifications_reactivations_message_four,
            R.string.notifications_reactivations_message_five).map(AppHost.app::getString)
        // The text must be one of the five reactivation messages; which one is not fixed.
        assertTrue(shown.extras.getString(NotificationCompat.EXTRA_TEXT) in messages)
        assertEquals(AppHost.app.getString(R.string.app_name), shown.extras.getString(NotificationCompat.EXTRA_TITLE))

        // savedIntent is the intent the notification's PendingIntent wraps, so this is what a tap
        // on the notification would start.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        // The tracker is installed before Home launches so the reactivation event sent during
        // launch is caught.
        val events = TrackedEvents.install()
        AppHost.launch<HomeActivity>(tap)
        assertTrue(events.names.contains(GameEvent.Reactivation.serialize().id))
    }

    @Test
    fun noReminderWhenFlagOffOrPermissionMissing() {
        AppHost.runProviders()
        remindersOn(true)
        // POST_NOTIFICATIONS has not been granted in this test yet.
        openHome()
        // permission not granted: the reminder runs but posts nothing
        runDueReminders()
        assertTrue(notifications.isEmpty())
        // the flag turned off after scheduling: a due reminder shows nothing, and Home drops the pending ones
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openHome()
        remindersOn(false)
        runDueReminders()
        assertTrue(notifications.isEmpty())
        // Schedules with the flag on, then creates Home again with it off, which must cancel every
        // pending reminder.
        remindersOn(true)
        openHome()
        remindersOn(false)
        openHome()
        assertTrue(pending().isEmpty())
    }
}
