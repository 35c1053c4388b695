/*
 * Creates one Preferences DataStore backed by the file named brain_over and exposes it on any
 * Context as mDataStore.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate keeps a single instance per process for this name.
 */
private val Context.dataStore by preferencesDataStore(name = "brain_over")

val Context.mDataStore: DataStore<Preferences>
    get() = dataStore
