/*
 * Reads a DataStore preference, returning the given default when the key is unset.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences

internal fun <T> Preferences.getValueOrDefault(key: Preferences.Key<T>, default: T): T {
    val value = get(key)
    return value ?: default
}
