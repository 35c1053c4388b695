package app.extensions

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

/**
 * For DataStore flows in catch: a read failure (IOException) becomes one emission of empty
 * preferences, so the flow goes on with defaults; any other error is rethrown.
 */
suspend fun FlowCollector<Preferences>.emitEmptyOnIoError(error: Throwable) {
    if (error !is IOException) throw error
    emit(emptyPreferences())
}
