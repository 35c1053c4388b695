package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.TextUtils
import android.util.LayoutDirection
import android.widget.Toast
import com.aldatra.utils.R
import java.util.Locale

/**
 * Helper class for handling intents
 */
object IntentHelper {

    /**
     * A null url is ignored. Launch failures show a toast instead of throwing.
     */
    fun openUrl(context: Context, url: String?) {
        if (url == null) return

        try {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)

            context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.no_activity_found,
                Toast.LENGTH_SHORT).show()
        } catch (e: SecurityException) {
            Toast.makeText(
                context, R.string.security_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        val pm = context.packageManager
        try {
            pm.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
            return true
        } catch (ignored: PackageManager.NameNotFoundException) {
            //not installed
        }
        return false
    }

    /**
     * Launch app if it is installed. If it not installed - open its Google Play page by a link with campaign referrer
     * If the installed app can not be launched - the link is opened by a common view intent
     * @param context context
     * @param packageName package name of app
     * @param projectName unique name of project
     * @param isSmall should we open small banner on Google Play page
     */
    fun openAppInStore(context: Context, packageName: String, projectName: String, isSmall: Boolean) {
        // Built once because both the launch fallback and the store branch use it.
        val url  = buildPlayStoreUrl(packageName, projectName, isSmall)

        if (isPackageInstalled(context, packageName)) {
            try {
                // If the launch throws ActivityNotFoundException, the generic view intent opens
                // the url with any handler, not only the store.
                launchApp(context, packageName)
            } catch (e: ActivityNotFoundException) {
                openUrl(context, url)
            }
        } else {
            openInPlayStore(context, url)
        }
    }

    /**
     * The referrer value is percent-encoded (%3D is '=', %26 is '&'), so the utm string stays one
     * query parameter. projectName is inserted raw and must already be URL-safe. For example,
     * ("a.b", "p", true) gives
     * ...id=a.b&referrer=utm_source%3Dp%26utm_medium%3Dsmallbanner%26utm_campaign%3Dcrosspromo.
     */
    private fun buildPlayStoreUrl(packageName: String, projectName: String, isSmall: Boolean): String {
        val device = if (isSmall) "smallbanner" else "fullscreen"
        return "https://play.google.com/store/apps/details?id=$packageName&" +
                "referrer=utm_source%3D${projectName}%26utm_medium%3D${device}%26utm_campaign%3Dcrosspromo"
    }

    @JvmStatic
    fun openInPlayStore(context: Context, url: String?) {
        if (url == null) return

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Restricted to the Play Store app. Without it, the result is a toast, with no browser
        // fallback.
        intent.setPackage("com.android.vending")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.no_activity_found,
                Toast.LENGTH_SHORT).show()
        } catch (e: SecurityException) {
            Toast.makeText(
                context, R.string.security_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Does nothing for an empty name. A package without a launch intent throws
     * ActivityNotFoundException, as startActivity does when no activity handles the intent; both
     * reach the caller.
     */
    fun launchApp(context: Context, packageName: String) {
        if (!TextUtils.isEmpty(packageName)) {
            val intent: Intent = context.packageManager.getLaunchIntentForPackage(packageName)
                ?: throw ActivityNotFoundException("No launch intent for $packageName")
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetwork ?: return false

        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // Only Wi-Fi, cellular and Ethernet count; other transports such as VPN-only or Bluetooth
        // return false. This does not test real reachability, unlike hasInternetAccess.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    fun hasInternetAccess(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetwork ?: return false

        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // VALIDATED means the system confirmed working internet on this network. A captive portal
        // has INTERNET but not VALIDATED.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Determines whether the current layout direction is RTL (Right-to-Left).
     *
     * This function checks the default locale used by the device or application
     * and returns `true` if the locale's layout direction is RTL, false otherwise
     */
    fun isRtlLayout(): Boolean {
        // Uses the default locale, not a view's resolved layout direction.
        return LayoutDirection.RTL == TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
    }

    /**
     * Send mail from app
     */
    fun sendEmail(context: Context, emailAddress: String, subject: String?, text: String?) {
        // Subject and body are percent-encoded so spaces, '&' and '?' cannot break the mailto
        // query. emailAddress is inserted as given.
        val subjectEncode = if (!subject.isNullOrEmpty()) Uri.encode(subject) else ""
        val textEncode = if (!text.isNullOrEmpty()) Uri.encode(text) else ""
        val data = Uri.parse("mailto:$emailAddress?subject=$subjectEncode&body=$textEncode")
        val intent = Intent(Intent.ACTION_SENDTO, data)

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.no_activity_found,
                Toast.LENGTH_SHORT).show()
        } catch (e: SecurityException) {
            Toast.makeText(context, R.string.security_error,
                Toast.LENGTH_SHORT).show()
        }
    }
}
