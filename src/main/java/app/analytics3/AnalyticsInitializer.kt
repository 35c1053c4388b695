package app.analytics3

import android.content.Context
import app.analytics.firebase.FirebaseAnalyticsTracker
import com.aldatra.analytics.AnalyticsDriver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Builds the app's analytics tracker over Firebase Analytics and keeps it in [AnalyticsHolder].
 */
object AnalyticsInitializer {

    private var firebaseAnalytics: FirebaseAnalytics? = null

    fun setupSdks(context: Context, isDebug: Boolean) {
        val firebase = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics = firebase
        AnalyticsHolder.analytic = AnalyticsDriver(
            mapOf(AnalyticsDriver.Type.FIREBASE to FirebaseAnalyticsTracker(firebase))
        )
        FirebaseCrashlytics.getInstance().setCustomKey("is_debug", isDebug)
    }

    /** Sets the premium user property; does nothing before [setupSdks]. */
    fun setPremiumUser(isPremium: Boolean) {
        firebaseAnalytics?.setUserProperty("premium_user", isPremium.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("premium_user", isPremium)
    }
}
