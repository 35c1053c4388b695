/*
 * Keeps an in-memory snapshot of local debug overrides for remote config parameters, backed by a
 * repository flow. The cache starts null, so overriddenValue returns null until
 * syncLocalDebugConfigCache has run. That sync seeds the repository from a raw JSON resource when
 * asked to, or when the stored config has no params. After every save the cache is re-read from
 * the flow, so it matches what the repository emits.
 */
package com.aldatra.remoteconfig.localdebugconfig.data

import android.content.Context
import com.aldatra.remoteconfig.R
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.lang.ref.WeakReference

internal class LocalDebugConfigManager private constructor(
    context: Context,
    private val localDebugConfigRepository: LocalDebugConfigRepository
) {
    private val contextReference: WeakReference<Context> = WeakReference(context)

    private var localDebugConfigCache: LocalDebugConfig? = null
    val localConfigCache: LocalDebugConfig?
        get() = localDebugConfigCache

    internal val localConfigFlow: Flow<LocalDebugConfig>
        get() = localDebugConfigRepository.localConfigFlow

    private suspend fun loadLocalDebugConfigFromResources() {
        // A missing context or a parse error falls back to the repository's empty config, which is
        // saved in place of the parsed one.
        val newConfig = runCatching {
            contextReference.get()!!.resources.openRawResource(R.raw.local_config_defaults)
                .bufferedReader().use {
                    LocalDebugConfigParser.parseLocalConfig(it.readText())
                }
        }.getOrElse {
            localDebugConfigRepository.getEmptyLocalConfig()
        }
        localDebugConfigRepository.saveLocalConfig(updateDebugConfig = newConfig)
    }

    internal suspend fun syncLocalDebugConfigCache(loadFromResources: Boolean = false) {
        if (loadFromResources) {
            loadLocalDebugConfigFromResources()
        } else {
            val config = localDebugConfigRepository.localConfigFlow.first()
            if (config.params.isEmpty()) {
                loadLocalDebugConfigFromResources()
            }
        }
        // Read back after any save so the cache holds the stored config, not the parsed object.
        localDebugConfigCache = localDebugConfigRepository.localConfigFlow.first()
    }

    /**
     * Example: "42" requested as Long gives 42L, while "abc" fails toLong and yields null. For
     * Boolean, only text equal to "true", ignoring case, gives true. Other types return the raw
     * string through a checked cast, so a mismatch such as Int also ends as null.
     */
    inline fun <reified T> overriddenValue(paramName: String): T? {
        val override = localConfigCache?.params
            ?.find { it.name == paramName && it.value != null }?.value ?: return null
        return runCatching {
            when (T::class) {
                Long::class -> override.toLong()
                Boolean::class -> override.toBoolean()
                else -> override
            } as T
        }.getOrNull()
    }

    /**
     * An unknown name changes nothing, but the config is saved anyway. A null value drops the
     * override.
     */
    internal suspend fun overrideRemoteConfigValue(param: String?, value: String?) {
        // The matching param is changed in place on the emitted object before that object is
        // saved.
        localDebugConfigRepository.localConfigFlow.first()
            .apply { params.find { it.name == param }?.value = value }
            .also { localDebugConfigRepository.saveLocalConfig(it) }
        localDebugConfigCache = localDebugConfigRepository.localConfigFlow.first()
    }

    companion object {
        @Volatile
        private var INSTANCE: LocalDebugConfigManager? = null

        internal fun getInstance(context: Context): LocalDebugConfigManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocalDebugConfigManager(
                    context,
                    LocalDebugConfigRepository.getInstance(context)
                ).also {
                    INSTANCE = it
                }
            }
    }
}
