/*
 * Replaces any earlier reminder work with nine one-shot WorkManager requests, delayed from 1 to 30
 * days. All of them share one tag so the next call can cancel them. When the remote flag is off,
 * nothing is enqueued, but earlier work is still cancelled.
 */
package notifications

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.notifications.LocalNotificationsWorker
import java.util.concurrent.TimeUnit

class LocalNotificationScheduler(private val appContext: Context) {

    private fun buildWorkRequests(): List<OneTimeWorkRequest> {
        // Delays in days
        return listOf(1L,//day 1
            3L,//day 3
            5L,//day 5
            7L,//day 7
            10L,//day 10
            14L,//day 14
            21L,//day 21
            25L,//day 25
            30L//day 30
        )
            .map { delayDays ->
                OneTimeWorkRequestBuilder<LocalNotificationsWorker>()
                    .setInitialDelay(delayDays, TimeUnit.DAYS)
                    .addTag(TAG)
                    .build()
            }
    }

    fun scheduleNotifications() {
        // Cancelling first stops repeated calls from stacking duplicate reminders.
        WorkManager.getInstance(appContext)
            .cancelAllWorkByTag(TAG)

        if (RemoteConfigValues.isLocalNotificationsEnabled) {
            val requests: List<OneTimeWorkRequest> = buildWorkRequests()
            val workManager = WorkManager.getInstance(appContext)
            workManager.enqueue(requests)
        }
    }

    companion object {
        /**
         * This one tag links the enqueued requests to the later cancel call.
         */
        private const val TAG = "local_pushes"
    }

}
