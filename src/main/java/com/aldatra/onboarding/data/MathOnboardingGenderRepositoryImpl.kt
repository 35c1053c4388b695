/*
 * Offers three gender options and keeps the selected gender id in the onboarding preferences
 * DataStore. saveGenderId writes or clears the id, and getSelectedGenderId reads it back through
 * the same key.
 */
package com.aldatra.onboarding.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.aldatra.onboarding.model.domain.GenderData
import repository.MathOnboardingGenderRepository
import app.onboarding3.OnboardingStore
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class MathOnboardingGenderRepositoryImpl(
    private val dataStorePreferences: OnboardingStore
) : MathOnboardingGenderRepository {

    override suspend fun saveGenderId(genderId: String?) {
        dataStorePreferences.dataStore.edit {
            // Removing the key on null makes a later getSelectedGenderId return null.
            if (genderId == null) {
                it.remove(genderIdKey)
            } else {
                it[genderIdKey] = genderId
            }
        }
    }

    override suspend fun getGenders(): List<GenderData> {
        // OTHER is always in this list; this method does not check isOtherGenderEnabled.
        return listOf(GenderData.MALE, GenderData.FEMALE, GenderData.OTHER)
    }

    override suspend fun getSelectedGenderId(): String? {
        // Takes only the first snapshot, suspending until DataStore has loaded. Read errors go to
        // emitEmptyOnIoError, and an absent key gives null.
        return dataStorePreferences.dataStore.data
            .catch { emitEmptyOnIoError(it) }
            .map { it[genderIdKey] }
            .first()
    }

    private companion object {
        /**
         * saveGenderId and getSelectedGenderId share this key, so renaming it would lose ids that
         * were already saved.
         */
        val genderIdKey = stringPreferencesKey("gender_id_tag")
    }
}
