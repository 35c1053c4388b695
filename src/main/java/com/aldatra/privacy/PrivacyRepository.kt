/*
 * Stores and exposes a single personalized-ads preference in a Preferences DataStore, shared
 * through one lazily created instance. Reads come as a Flow that treats a missing key as false,
 * and writes go through an edit transaction on the same key.
 */
package com.aldatra.privacy

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import storage.privacyDataStore

class PrivacyRepository private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: PrivacyRepository? = null

        fun getInstance(context: Context): PrivacyRepository {
            // Double-checked locking with the volatile field creates one instance; the context
            // from the first call is kept and later ones are ignored.
            return instance ?: synchronized(this) {
                instance ?: PrivacyRepository(context).also { instance = it }
            }
        }
    }

    private val dataStore: DataStore<Preferences> = context.privacyDataStore

    /**
     * Upstream read errors are handed to emitEmptyOnIoError inside catch before any value is
     * mapped.
     */
    val isPersonalizedAdsAvailable: Flow<Boolean> = dataStore.data
        .catch { emitEmptyOnIoError(it) }
        .map { preferences ->
            preferences[PreferenceKeys.personalizationKey] ?: false
        }

    /**
     * Suspends until the edit is written, after which collectors of isPersonalizedAdsAvailable see
     * the new value.
     */
    suspend fun changePersonalizedAdsAvailable(personalizedAdsAvailable: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.personalizationKey] = personalizedAdsAvailable
        }
    }

    private object PreferenceKeys {
        val personalizationKey = booleanPreferencesKey("personalization_availability_flag")
    }
}
