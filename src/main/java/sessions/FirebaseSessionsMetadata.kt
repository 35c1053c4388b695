/*
 * Reads Firebase Sessions settings from the app manifest's meta-data bundle, which is loaded once
 * at construction. Each property returns null when its key is absent, so callers can tell an unset
 * value from one that was set.
 */
package sessions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FirebaseSessionsMetadata(appContext: Context) : SessionConfig {
    /**
     * An application without meta-data yields null, which is replaced by an empty Bundle so the
     * getters only ever see missing keys.
     */
    private val metaData =
        with(appContext.packageManager) {
            val applicationInfo = getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData
        } ?: Bundle.EMPTY

    override val sessionsEnabled: Boolean?
        get() = if (metaData.containsKey("firebase_sessions_enabled")) {
            metaData.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    override val sessionRestartTimeout: Duration?
        get() = if (metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored integer counts seconds, so 1800 becomes a 30-minute Duration.
            metaData.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
        } else {
            null
        }
    override val samplingRate: Double?
        get() = if (metaData.containsKey("firebase_sessions_sampling_rate")) {
            metaData.getDouble("firebase_sessions_sampling_rate")
        } else {
            null
        }

    private companion object
}
