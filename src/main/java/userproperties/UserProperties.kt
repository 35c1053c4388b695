/*
 * Each call overwrites one user property with a string value.
 */
package userproperties

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/** Firebase Analytics user properties set at app start. */
object UserProperties {

    fun setFirstLaunchTime() {
        // Stores the epoch milliseconds as text, so a later call replaces the earlier value.
        Firebase.analytics.setUserProperty("first_launch_time", System.currentTimeMillis().toString())
    }

    fun setNightMode(isNightMode: Boolean) {
        // Recorded as the text true or false.
        Firebase.analytics.setUserProperty("night_mode", isNightMode.toString())
    }
}
