package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The JS core's own store: its version, sync flag and migration flag. */
val Context.jsCore: DataStore<Preferences> by preferencesDataStore(name = "js_core")
