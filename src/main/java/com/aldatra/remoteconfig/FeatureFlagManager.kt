package com.aldatra.remoteconfig

import com.aldatra.remoteconfig.localdebugconfig.data.LocalDebugConfigManager
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfig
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
     * singleton is built. From then on the remote config manager reads the overrides through it.
     */
    internal val localDebugConfigManager: LocalDebugConfigManager by lazy {
        LocalDebugConfigManager.getInstance(AppHolder.app.applicationContext)
            .also { remoteConfigManager.localDebugConfigManager = it }
    }
    val remoteConfigManager: RemoteConfigManager = RemoteConfigManager()

    internal fun getLocalConfigFlow(): Flow<LocalDebugConfig> {
        return localDebugConfigManager.localConfigFlow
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

    /**
     * The params are loaded from the resources first if none are stored yet, so a known name is
     * found on the very first override.
     */
    internal suspend fun overrideRemoteConfigValue(paramName: String?, paramValue: String?){
        localDebugConfigManager.syncLocalDebugConfigCache()
        localDebugConfigManager.overrideRemoteConfigValue(paramName, paramValue)
    }

    inline fun <reified T: Any> getValue(name: String): T {
        return remoteConfigManager.getValue(name)
    }

    /**
     * The map passes each result through unchanged, after loading the local overrides into their
     * cache so that they apply to every value read from then on.
     */
    fun loadConfig(forceUpdate: Boolean = false): Flow<ConfigState> = remoteConfigManager.loadConfig(forceUpdate).map { result ->
        syncLocalDebugConfigCache()
        result
    }
}
