package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.privacyDataStore: DataStore<Preferences> by preferencesDataStore(name = "privacy")
