package facebook

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.IntentHelper

object InstagramLauncher {
    /**
     * Opens the page in the Instagram app. Returns true only when the app opened it; false means
     * the browser fallback was attempted, possibly ending in a toast.
     */
    fun openInstagramPage(context: Context, pageUrl: String): Boolean {
        return runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)).setPackage(INSTAGRAM_PACKAGE_NAME)
            )
        }.onFailure { IntentHelper.openUrl(context, pageUrl) }.isSuccess
    }

    private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
}
