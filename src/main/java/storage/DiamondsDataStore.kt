package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The diamonds balance store that DiamondsDataStore wraps, shared by Merge Blocks and 2048. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "diamonds")
