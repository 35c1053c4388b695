package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The diamonds balance shared by Merge Blocks and the redesigned 2048 (DiamondsDataStore). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "diamonds")
