package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The ad-personalization consent store read by PrivacyRepository. */
val Context.privacyDataStore: DataStore<Preferences> by preferencesDataStore(name = "privacy")
