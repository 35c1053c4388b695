/*
 * Exposes, through a public getter, the single preferences DataStore named "mathOnboarding" that
 * the private delegate creates.
 */
package app.onboarding3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "mathOnboarding")

fun Context.getDataStore3(): DataStore<Preferences> = dataStore
