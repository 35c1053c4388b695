/*
 * A WorkManager job that, while remote config enables local notifications, logs the run, sends a
 * reactivation analytics event and shows the reactivation notification, and otherwise does
 * nothing.
 */
package de.dralelia.multiplication.table.notifications

import android.content.Context
import analytics.ActionEvent
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics3.AnalyticsHolder
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.logging.Logger2
import notifications.ReactivationNotifier

class LocalNotificationsWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        private const val WORK_TAG = "LocalNotificationsWork"
    }

    override fun doWork(): Result {

        if (RemoteConfigValues.isLocalNotificationsEnabled) {

            Logger2.tag(WORK_TAG).log("doWork")

            AnalyticsHolder.analytic?.logAnalyticsEvent(ActionEvent.Reactivation.serialize())

            ReactivationNotifier.showNotification(applicationContext)
        }

        // Success is returned even when the flag is off, so a disabled run counts as done and is
        // not retried.
        return Result.success()
    }
}
