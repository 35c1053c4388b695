package com.aldatra.remoteconfig

import com.aldatra.remoteconfig.localdebugconfig.data.LocalDebugConfigManager
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParamType
import config.AppHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FeatureFlagManager private constructor() {

    companion object {
        /**
         * Volatile lets other threads see the instance once it is set, so the lock is taken only
         * until then.
         */
        @Volatile
        private var instance: FeatureFlagManager? = null

        fun getInstance(): FeatureFlagManager {
            return instance ?: synchronized(this) {
                instance ?: FeatureFlagManager().also { instance = it }
            }
        }
    }

    /**
     * Lazy, so AppHolder.app is first read when the debug config is first used, not when the
     * singleton is built.
     */
    val localDebugConfigManager: LocalDebugConfigManager by lazy {
        LocalDebugConfigManager.getInstance(AppHolder.app.applicationContext)
    }
    val remoteConfigManager: RemoteConfigManager = RemoteConfigManager()

    internal fun getLocalConfigFlow(): Flow<*> {
        return localDebugConfigManager.getLocalConfigFlow()
    }

    internal fun getDefaultValueForLocalConfig(
        name: String,
        paramType: LocalDebugConfigParamType
    ): Any {
        // STRING and JSON both use getValue<Any>, so both are read as strings. NUMBER is read as
        // Long.
        return when (paramType) {
            LocalDebugConfigParamType.STRING, LocalDebugConfigParamType.JSON -> {
                remoteConfigManager.getValue<Any>(name)
            }
            LocalDebugConfigParamType.NUMBER -> {
                remoteConfigManager.getValue<Long>(name)
            }
            LocalDebugConfigParamType.BOOLEAN -> {
                remoteConfigManager.getValue<Boolean>(name)
            }
        }

    }

    internal suspend fun syncLocalDebugConfigCache(reset: Boolean = false){
        localDebugConfigManager.syncLocalDebugConfigCache(reset)
    }

    internal suspend fun overrideRemoteConfigValue(paramName: String?, paramValue: String?){
        localDebugConfigManager.overrideRemoteConfigValue(paramName, paramValue)
    }

    inline fun <reified T: Any> getValue(name: String): T {
        return remoteConfigManager.getValue(name)
    }

    /**
     * The map passes each result through unchanged.
     */
    fun loadConfig(forceUpdate: Boolean = false): Flow<ConfigState> = remoteConfigManager.loadConfig(forceUpdate).map { result ->
        result
    }
}
