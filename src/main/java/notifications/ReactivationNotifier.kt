/*
 * Posts a reactivation notification whose text is one of five string resources picked at random,
 * and which opens the home screen when tapped. showNotification creates the channel on Android O
 * and later, then builds the notification with the default sound and expandable text. It posts it
 * only if the notification permission is granted.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.extensions.hasPermission
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.home.HomeActivity

object ReactivationNotifier {

    private fun pickRandomMessage(context: Context): String {
        val resourceList = listOf(
            R.string.notifications_reactivations_message_one,
            R.string.notifications_reactivations_message_two,
            R.string.notifications_reactivations_message_three,
            R.string.notifications_reactivations_message_four,
            R.string.notifications_reactivations_message_five,
        )
        // random() picks evenly from the list, and because the list is never empty it cannot
        // throw.
        return context.getString(resourceList.random())
    }

    fun showNotification(context: Context) {
        // A fixed id means each new notification replaces the previous one instead of stacking.
        val notificationId = 819
        val channelId = "daily_notifications_channel_id"
        val channelName = context.getString(R.string.notifications_reactivations_chanel_name)

        val intent = HomeActivity.newNotificationIntent(context, 5)

        // Android 12 and later require the mutability flag to be set. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing intent with request code 5.
        val pendingIntent = PendingIntent.getActivity(
            context,
            5,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Channels exist only from API 26 on, and creating an existing channel again is harmless,
        // so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, channelName, importance)
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(mChannel)
        }

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val message = pickRandomMessage(context)

        val builder = NotificationCompat.Builder(context, channelId)
            // small status bar icon resource
            .setSmallIcon(R.drawable.ic_notification_small)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setAutoCancel(true)
            .setPriority(
                NotificationCompat.PRIORITY_DEFAULT
            )
            .setSound(soundUri)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)

        val notification = builder.build()

        // Without the permission, the notification is built but not posted.
        if (context.hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)) {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(notificationId, notification)
        }
    }
}
