package app.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import app.ui.IntentHelper

object StoreNavigator {
    private fun buildStoreUrl(packageName: String): String {
        return "https://play.google.com/store/apps/details?id=%s".format(packageName)
    }

    fun openStore(context: Context, packageName: String) {
        // An installed app is launched directly; if it has no launch intent or no activity handles
        // it, this falls through to the store.
        if (IntentHelper.isPackageInstalled(context, packageName)) {
            try {
                IntentHelper.launchApp(context, packageName)
                return
            } catch (anfe: ActivityNotFoundException) {
            }
        }
        // The store page opens only with a network; otherwise a toast is shown.
        if (IntentHelper.isNetworkAvailable(context)) {
            IntentHelper.openInPlayStore(context, buildStoreUrl(packageName))
        } else {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show()
        }
    }
}
