package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.PreferencesErrorHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * The receiver is the downstream collector, so any fallback value reaches the flow's consumer.
 */
internal suspend fun FlowCollector<Any>.emitEmptyOnPreferencesError(throwable: Throwable) {
    PreferencesErrorHandler.emitEmptyOnIoError(this@emitEmptyOnPreferencesError, throwable)
}
