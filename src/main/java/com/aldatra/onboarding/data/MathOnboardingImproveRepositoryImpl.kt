/*
 * Stores the chosen improvement ids in the onboarding preferences DataStore and supplies two fixed
 * option lists: four base entries and six extended ones. Ids are written as a string set, so their
 * order and duplicates are not kept.
 */
package com.aldatra.onboarding.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.aldatra.onboarding.model.domain.ImproveData
import repository.MathOnboardingImproveRepository
import app.onboarding3.OnboardingStore

class MathOnboardingImproveRepositoryImpl(
    private val dataStorePreferences: OnboardingStore,
) : MathOnboardingImproveRepository {

    override suspend fun getImproveOptions(): List<ImproveData> {
        return listOf(
            ImproveData.MATH,
            ImproveData.LOGIC,
            ImproveData.MEMORY,
            ImproveData.PROBLEMS_SOLVING,
        )
    }

    /**
     * Adds REACTION and CRITICAL_THINKING to the four base options, in a different order.
     */
    override suspend fun getExtendedImproveOptions(): List<ImproveData> {
        return listOf(
            ImproveData.MATH,
            ImproveData.REACTION,
            ImproveData.LOGIC,
            ImproveData.PROBLEMS_SOLVING,
            ImproveData.CRITICAL_THINKING,
            ImproveData.MEMORY,
        )
    }

    /**
     * An empty list removes the key rather than storing an empty set; ["MATH","LOGIC","MATH"] is
     * stored as {"MATH","LOGIC"}.
     */
    override suspend fun saveImproveIds(list: List<String>) {
        dataStorePreferences.dataStore.edit { preferences ->
            if (list.isEmpty()) {
                preferences.remove(improveIdsKey)
            } else {
                preferences[improveIdsKey] = list.toSet()
            }
        }
    }

    companion object {
        /**
         * Its name differs from the goal repository's "goal_id_tag", so the two entries do not
         * collide.
         */
        private val improveIdsKey = stringSetPreferencesKey("goal_ids_tag")
    }
}
