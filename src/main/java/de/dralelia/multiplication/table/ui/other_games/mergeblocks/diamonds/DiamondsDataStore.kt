/*
 * Keeps a single lazily created holder for the preferences DataStore taken from a context, reused
 * by every later call. The repository reaches the diamond store only through getInstance.
 */
package de.dralelia.multiplication.table.ui.other_games.mergeblocks.diamonds

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import storage.dataStore

class DiamondsDataStore private constructor(context: Context) {
    val dataStore: DataStore<Preferences> = context.dataStore

    companion object {
        @Volatile
        private var INSTANCE: DiamondsDataStore? = null

        // Double-checked locking so the lock is only taken on first creation
        fun getInstance(context: Context): DiamondsDataStore {
            return INSTANCE ?: synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    // The context given on the first call is the one used; contexts passed on
                    // later calls are ignored.
                    instance = DiamondsDataStore(context)
                    INSTANCE = instance
                }
                instance
            }
        }
    }
}
