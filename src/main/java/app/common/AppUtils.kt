/*
 * Utility objects that read AppPrefs to derive the current locale, ad availability and
 * launch-count-based prompts for rating, more games and promotion, plus store-link and
 * installed-package helpers.
 */
package app.common

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.os.LocaleListCompat
import app.ui.IntentHelper
import java.util.Locale

object AppUtils {
    /**
     * Returns the first locale in the default list that shares the system default's language but
     * is not equal to it, e.g. default en_US with list [en_US, en_GB] yields en_GB; otherwise the
     * system default itself.
     */
    val currentLocale: Locale
        get() {
            val systemDefault = Locale.getDefault()
            val localeList = LocaleListCompat.getDefault()
            for (i in 0 until localeList.size()) {
                val locale = localeList[i]
                if (locale != null && locale != systemDefault && locale.language == systemDefault.language) {
                    return locale
                }
            }
            return systemDefault
        }

    fun getStoreUrl(context: Context): String {
        return "https://play.google.com/store/apps/details?id=%s".format(context.packageName)
    }

    /**
     * Ads are shown exactly when no subscription is stored.
     */
    val isAdsEnabled: Boolean
        get() = !AppPrefs.hasSubscription()

    object RatingHelper {
        fun isIntervalElapsed(days: Int): Boolean {
            // Days converted to milliseconds; the Long literal makes the multiplication Long, so
            // large day counts do not overflow Int.
            val syncInterval = days * 86400000L
            val lastTime = AppPrefs.getRateDialogLastShownTime()
            val currentTime = System.currentTimeMillis()
            // A stored time of zero means the dialog was never shown, so the interval counts as
            // elapsed.
            if (lastTime == 0L) return true
            return (currentTime - lastTime) >= syncInterval
        }

        fun shouldPromptRating(): Boolean {
            if (AppPrefs.isUserRatedApp()) return false
            val launchCount: Int = AppPrefs.getHomeLaunchCount()
            val lastDialogRate: Int = AppPrefs.getLastLaunchDialogRate()
            // Launch 3 prompts only if the last rate dialog was not recorded at launch 3; any
            // positive multiple of 5 (5, 10, 15) prompts regardless.
            return (lastDialogRate != launchCount && launchCount == 3) || (
                    launchCount > 0 && (launchCount % 5 == 0)
                    )
        }

        val isEveryThirdLaunch: Boolean
            get() = (AppPrefs.getHomeLaunchCount() % 3 == 0)
    }

    object MoreExercisesHelper {
        /**
         * More games opens up from the second home launch on, as the home grid shows it.
         */
        fun isAvailable(): Boolean = AppPrefs.getHomeLaunchCount() > 0
    }

    object PromoHelper {
        fun openPromoLink(context: Context) {
            IntentHelper.openUrl(context, "https://app-promo.example/link")
        }

        /**
         * The uri argument is used as a package name; a NameNotFoundException from the lookup
         * yields false.
         */
        fun isPackageInstalled(context: Context, uri: String): Boolean {
            val pm: PackageManager = context.getPackageManager()
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
        }

        fun isBrainstormInstalled(context: Context): Boolean {
            return isPackageInstalled(context, "de.dralelia.brainstorm")
        }

        /**
         * True from the third recorded home launch onward, since the count must exceed 2.
         */
        fun shouldShowRating(): Boolean {
            val appLaunchCount: Int = AppPrefs.getHomeLaunchCount()
            return appLaunchCount > 2
        }
    }
}
