package com.aldatra.remoteconfig

import app.logging.Logger2
import g9.RemoteConfigProvider
import g9.RemoteConfigSettings
import config.AppHolder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class RemoteConfigManager{

    /**
     * T must be Boolean, Long or String. Any other type reads a string and the cast below throws
     * ClassCastException.
     */
    inline fun <reified T: Any> getValue(paramName: String):T {
        val result = when(T::class){
            Boolean::class -> RemoteConfigProvider.getInstance(AppHolder).getBoolean(paramName)
            Long::class-> RemoteConfigProvider.getInstance(AppHolder).getLong(paramName)
            else -> RemoteConfigProvider.getInstance(AppHolder).getString(paramName)
        }
        return result as T
    }

    /**
     * Emits exactly one state, Success or Failed, then closes. awaitClose keeps the producer open
     * until the fetch listener calls close.
     */
    fun loadConfig(forceUpdate: Boolean = false): Flow<ConfigState> = callbackFlow {
        val remoteConfig = RemoteConfigProvider.getInstance(AppHolder)
        // A forced update fetches without the one-hour minimum interval
        val interval = if(forceUpdate) 0L else 3600L
        val configSettings: RemoteConfigSettings = RemoteConfigProvider.buildSettings {
            setMinimumFetchInterval(interval)
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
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
                close()
            }

        awaitClose()
    }

}
