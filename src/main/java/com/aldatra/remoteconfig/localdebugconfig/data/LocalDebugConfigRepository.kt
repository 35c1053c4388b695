/*
 * Stores the local debug config through one process-wide preferences DataStore, reached by a
 * Context extension property, and exposes it through a singleton repository. Reading maps every
 * DataStore emission to a LocalDebugConfig parsed from the JSON under KEY_LOCAL_CONFIG, and falls
 * back to an empty param list when the key is absent. Saving serialises the whole config and
 * replaces that one string, so there is no write for a single param.
 */
package com.aldatra.remoteconfig.localdebugconfig.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate hands out one DataStore for the file, and getInstance passes only the application
 * context to it.
 */
private val Context.localDebugConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = "local_debug_config")

/**
 * Keeps the local debug config as one JSON string in a preferences DataStore. Each emission is
 * parsed anew, so callers may change the params they get without touching the stored config.
 */
internal class LocalDebugConfigRepository private constructor(
    private val dataStore: DataStore<Preferences>
) {
    private val gson = Gson()

    val localConfigFlow: Flow<LocalDebugConfig>
        get() = dataStore.data.map { preferences ->
            preferences[KEY_LOCAL_CONFIG]
                ?.let { gson.fromJson(it, LocalDebugConfig::class.java) }
                ?: getEmptyLocalConfig()
        }

    suspend fun saveLocalConfig(updateDebugConfig: LocalDebugConfig) {
        dataStore.edit { it[KEY_LOCAL_CONFIG] = gson.toJson(updateDebugConfig) }
    }

    fun getEmptyLocalConfig(): LocalDebugConfig = LocalDebugConfig(params = emptyList())

    companion object {
        private val KEY_LOCAL_CONFIG = stringPreferencesKey("local_config")

        @Volatile
        private var INSTANCE: LocalDebugConfigRepository? = null

        fun getInstance(context: Context): LocalDebugConfigRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocalDebugConfigRepository(
                    context.applicationContext.localDebugConfigDataStore
                ).also { INSTANCE = it }
            }
    }
}
