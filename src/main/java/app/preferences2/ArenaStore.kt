/*
 * Exposes the arena preferences DataStore for the given Context.
 */
package app.preferences2

import android.content.Context

class ArenaStore(context: Context) {
    val dataStore = ArenaDataStore.getDataStore4(context)
}
