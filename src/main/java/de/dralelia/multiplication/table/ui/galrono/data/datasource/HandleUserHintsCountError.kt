package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.PreferencesErrorHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Meant for the catch step of the user hints count flow; handling is shared.
 */
internal suspend fun <T> FlowCollector<T>.handleUserHintsCountError(cause: Throwable) {
    PreferencesErrorHandler.emitEmptyOnIoError(this, cause)
}
