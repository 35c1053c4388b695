/*
 * Keeps the diamond count as one integer preference, with a missing key read as zero. Adds and
 * removes run as read-modify-write edits on the shared DiamondsDataStore instance, and reads
 * expose the count as a flow. The view model adds diamonds here after a rewarded video.
 */
package de.dralelia.multiplication.table.ui.other_games.mergeblocks.diamonds

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

object DiamondsRepository {

    private val DIAMONDS_KEY = intPreferencesKey("diamonds")

    suspend fun addDiamonds(context: Context, diamonds: Int) {
        DiamondsDataStore.getInstance(context).dataStore.edit { preferences ->
            val currentDiamonds = preferences[DIAMONDS_KEY] ?: 0
            preferences[DIAMONDS_KEY] = currentDiamonds + diamonds
        }
    }

    suspend fun getDiamonds(context: Context): Flow<Int> {
        return DiamondsDataStore.getInstance(context).dataStore.data
            .catch { error -> emitEmptyOnIoError(error) }
            .map { preferences -> preferences[DIAMONDS_KEY] ?: 0 }
    }

    suspend fun removeDiamonds(context: Context, diamonds: Int) {
        DiamondsDataStore.getInstance(context).dataStore.edit { preferences ->
            val currentDiamonds = preferences[DIAMONDS_KEY] ?: 0
            // Removal floors at zero: with 3 stored and 5 removed, the count becomes 0, not -2.
            preferences[DIAMONDS_KEY] = maxOf(0, currentDiamonds - diamonds)
        }
    }
}
