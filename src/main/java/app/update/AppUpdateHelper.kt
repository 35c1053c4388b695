package app.update

import android.app.Application
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import launcher.GameStarter

/**
 * Play In-App Update flow of the given [updateType] (AppUpdateType.FLEXIBLE or IMMEDIATE).
 * [onUpdateStarted] runs once the Play update screen has been launched.
 */
class AppUpdateHelper(
    application: Application,
    private val updateType: Int,
    private val onUpdateStarted: () -> Unit,
) {
    private val appUpdateManager = AppUpdateManagerFactory.create(application)

    /** The update the store offers for this type, or null when there is none or Play can't be asked. */
    suspend fun checkUpdateAvailable(context: Context): AppUpdateInfo? = suspendCancellableCoroutine { cont ->
        AppUpdateManagerFactory.create(context).appUpdateInfo
            .addOnSuccessListener { info ->
                val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(updateType)
                cont.resume(if (available) info else null)
            }
            .addOnFailureListener { cont.resume(null) }
    }

    fun startUpdate(info: AppUpdateInfo, starter: GameStarter) {
        val started = appUpdateManager.startUpdateFlowForResult(
            info, starter, AppUpdateOptions.newBuilder(updateType).build()
        )
        if (started) onUpdateStarted()
    }
}
