package facebook

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.core.content.pm.PackageInfoCompat

object FacebookLauncher {
    /**
     * Returns true only when the app intent started; it returns false even when the browser
     * fallback opens.
     */
    fun openFacebookPage(context: Context, facebookPageId: String): Boolean {
        return runCatching {
            // Throws if the Facebook package is not installed, and runCatching turns that into the
            // web fallback.
            val versionCode = PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(
                    FACEBOOK_PACKAGE_NAME,
                    0
                )
            )
            val uri = if (versionCode >= SUPPORTED_VERSION_CODE) {
                Uri.parse(buildFacebookWebUrl(facebookPageId))
            } else {
                Uri.parse(buildPageUrl(facebookPageId))
            }
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }.onFailure { openUrl(context, buildWebUrl(facebookPageId)) }.isSuccess
    }

    /**
     * Other exception types are not caught here and escape from the onFailure callback.
     */
    private fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(
                context,
                com.aldatra.utils.R.string.no_activity_found,
                Toast.LENGTH_SHORT
            ).show()
        } catch (_: SecurityException) {
            Toast.makeText(
                context,
                com.aldatra.utils.R.string.security_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun buildFacebookWebUrl(facebookPageId: String): String {
        return "fb://facewebmodal/f?href=${buildWebUrl(facebookPageId)}"
    }

    private fun buildPageUrl(facebookPageId: String): String {
        return "fb://page/$facebookPageId"
    }

    private fun buildWebUrl(facebookPageId: String): String {
        return "https://www.facebook.com/$facebookPageId"
    }

    private const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
    private const val SUPPORTED_VERSION_CODE = 3_002_850L
}
