/*
 * Declares a single Preferences DataStore, stored under the name courses, and exposes it to the
 * module as coursesDataStore.
 */
package course.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "courses")

internal val Context.coursesDataStore: DataStore<Preferences> get() = dataStore
