/*
 * Keeps three JS core settings in a preferences DataStore: a version string, a synced flag and a
 * migration flag. Each is read as a Flow of the stored value or a default, with read failures
 * passed to handlePreferencesError. Each suspend setter writes one key in its own edit, which the
 * flows then re-emit. One shared instance comes from getOrCreate.
 */
package com.aldatra.jscore.remote.repo

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.extensions.emitEmptyOnIoError as handlePreferencesError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import storage.jsCore

internal class RemoteQuestionsRepository private constructor(
    context: Context,
    defaultCoreVersion: String,
) {
    private val dataStore = context.jsCore

    val jsCoreVersionFlow =
        dataStore.data.catch { handlePreferencesError(it) }.map {
            // A missing key yields the defaultCoreVersion given to the first getOrCreate call.
            it[PreferenceKeys.jsCoreVersionKey] ?: defaultCoreVersion
        }

    val isJsCoreSyncedFlow =
        dataStore.data.catch { handlePreferencesError(it) }.map {
            // A missing flag counts as synced, so the flow reports true until false is written.
            it[PreferenceKeys.isJsCoreSyncedKey] ?: true
        }

    val isLocalCoreMigratedFlow =
        dataStore.data.catch { handlePreferencesError(it) }.map {
            it[PreferenceKeys.localCoreMigratedKey] ?: false
        }

    suspend fun setJsCoreVersion(value: String) {
        dataStore.edit {
            it[PreferenceKeys.jsCoreVersionKey] = value
        }
    }

    /**
     * No method here sets this flag back to false.
     */
    suspend fun setLocalCoreMigratedToInternalStore() {
        dataStore.edit {
            it[PreferenceKeys.localCoreMigratedKey] = true
        }
    }

    suspend fun setJsCoreSynced(value: Boolean) {
        dataStore.edit {
            it[PreferenceKeys.isJsCoreSyncedKey] = value
        }
    }

    private object PreferenceKeys {
        val jsCoreVersionKey = stringPreferencesKey("js_core_version")
        val isJsCoreSyncedKey = booleanPreferencesKey("js_core_synced")
        val localCoreMigratedKey = booleanPreferencesKey("js_local_core_migrated_to_internal_store")
    }

    companion object {
        @Volatile
        private var INSTANCE: RemoteQuestionsRepository? = null

        fun getOrCreate(
            context: Context,
            defaultCoreVersion: String,
        ): RemoteQuestionsRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: RemoteQuestionsRepository(context, defaultCoreVersion).also { INSTANCE = it }
            }
    }
}
