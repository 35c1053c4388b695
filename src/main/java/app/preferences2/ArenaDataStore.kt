/*
 * Holds the single preferences DataStore backed by the file named arena, handed out per Context.
 */
package app.preferences2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object ArenaDataStore {

    /**
     * The delegate caches one instance per process.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "arena",
    )

    fun getDataStore4(context: Context): DataStore<Preferences> = context.dataStore
}
