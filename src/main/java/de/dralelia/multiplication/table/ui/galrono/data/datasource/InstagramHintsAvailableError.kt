package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same delegation; this collector accepts null Booleans.
 */
private suspend fun FlowCollector<Boolean?>.handleInstagramHintsAvailableError(it: Throwable) = emitEmptyOnIoError(it)
