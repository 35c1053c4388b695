/*
 * Reads feature values from Firebase Remote Config and fetches new ones. The typed getters first
 * ask the local debug config manager, when one is set, for an override. They fall back to the
 * remote value when that returns null, and getValue picks the Firebase getter from the reified
 * type. loadConfig turns one fetchAndActivate call into a flow that emits a single ConfigState and
 * then completes.
 */
package com.aldatra.remoteconfig

import app.logging.Logger2
import com.aldatra.remoteconfig.localdebugconfig.data.LocalDebugConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class RemoteConfigManager{

    /** Set once the local debug config is in use; its overrides win over the remote values. */
    internal var localDebugConfigManager: LocalDebugConfigManager? = null

    fun getString(paramName: String): String =
        localDebugConfigManager?.overriddenValue<String>(paramName) ?: getValue(paramName)

    fun getLong(paramName: String): Long =
        localDebugConfigManager?.overriddenValue<Long>(paramName) ?: getValue(paramName)

    fun getBoolean(paramName: String): Boolean =
        localDebugConfigManager?.overriddenValue<Boolean>(paramName) ?: getValue(paramName)

    inline fun <reified T: Any> getValue(paramName: String):T {
        // Boolean and Long use their own Firebase getters. Every other T, Any included, gets the
        // string value before the cast below.
        val result = when(T::class){
            Boolean::class -> FirebaseRemoteConfig.getInstance().getBoolean(paramName)
            Long::class-> FirebaseRemoteConfig.getInstance().getLong(paramName)
            else -> FirebaseRemoteConfig.getInstance().getString(paramName)
        }
        return result as T
    }

    fun loadConfig(forceUpdate: Boolean = false): Flow<ConfigState> = callbackFlow {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A forced update fetches without the one-hour minimum interval
        val interval = if(forceUpdate) 0L else 3600L
        val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
            setMinimumFetchIntervalInSeconds(interval)
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Defaults come from the bundled XML resource, so getters return them for keys that no
        // fetch has supplied.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener{ fetchTask ->
                if (fetchTask.isSuccessful) {
                    Logger2.logDebug("Config params updated: ${fetchTask.result}")
                    trySend(ConfigState.Success)
                } else {
                    Logger2.logDebug("Config params updated: error")
                    trySend(ConfigState.Failed(fetchTask.exception))
                }
                // Closing after the single send completes the flow for its collector. awaitClose
                // below keeps the callbackFlow producer suspended until this close, so the block
                // does not end before the listener fires.
                close()
            }

        awaitClose()
    }

}
