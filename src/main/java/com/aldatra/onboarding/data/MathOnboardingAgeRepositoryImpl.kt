/*
 * Supplies the fixed age choices and stores the chosen age id in the onboarding preferences
 * DataStore under a single string key.
 */
package com.aldatra.onboarding.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.aldatra.onboarding.model.domain.AgeData
import repository.MathOnboardingAgeRepository
import app.onboarding3.OnboardingStore

internal class MathOnboardingAgeRepositoryImpl(
    private val dataStorePreferences: OnboardingStore
) : MathOnboardingAgeRepository {

    /**
     * Returns the five age groups from youngest to oldest; this method reads nothing from storage.
     */
    override suspend fun getAges(): List<AgeData> {
        return listOf(
            AgeData.AGE_UNDER_13,
            AgeData.AGE_13_17,
            AgeData.AGE_18_24,
            AgeData.AGE_25_35,
            AgeData.AGE_OVER_35,
        )
    }

    override suspend fun saveAgeId(ageId: String?) {
        dataStorePreferences.dataStore.edit {
            // A String preference cannot hold null, so a null id removes the key instead of
            // writing a value.
            if (ageId == null) {
                it.remove(ageIdKey)
            } else {
                it[ageIdKey] = ageId
            }
        }
    }

    private companion object {
        val ageIdKey = stringPreferencesKey("age_id_tag")
    }
}
