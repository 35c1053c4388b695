/*
 * Saves one selected goal id in the onboarding preferences DataStore and reads it back, while the
 * offered goals come from a fixed in-code list. Saving null deletes the entry, so a later read
 * returns null.
 */
package com.aldatra.onboarding.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.aldatra.onboarding.model.domain.GoalData
import app.extensions.emitEmptyOnIoError as emptyOnIoError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import repository.MathOnboardingGoalRepository
import app.onboarding3.OnboardingStore

class MathOnboardingGoalRepositoryImpl(
    private val dataStorePreferences: OnboardingStore,
) : MathOnboardingGoalRepository {

    /**
     * The edit block runs as one DataStore transaction and suspends until the change is written.
     */
    override suspend fun saveGoalId(goalId: String?) {
        dataStorePreferences.dataStore.edit { preferences ->
            if (goalId == null) {
                preferences.remove(goalIdKey)
            } else {
                preferences[goalIdKey] = goalId
            }
        }
    }

    override suspend fun getAvailableGoals(): List<GoalData> {
        return listOf(GoalData.IQ, GoalData.FUN, GoalData.EDUCATION, GoalData.OTHER)
    }

    /**
     * Errors from the data flow go to emptyOnIoError, and first() returns the id from the first
     * snapshot, or null if the key is absent.
     */
    override suspend fun getSelectedGoalId(): String? {
        return dataStorePreferences.dataStore.data
            .catch { emptyOnIoError(it) }
            .map { preferences ->
                preferences[goalIdKey]
            }
            .first()
    }

    companion object {
        /**
         * Renaming this key leaves earlier saved ids unreadable.
         */
        private val goalIdKey = stringPreferencesKey("goal_id_tag")
    }
}
