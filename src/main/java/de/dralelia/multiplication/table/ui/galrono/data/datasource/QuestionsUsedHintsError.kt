package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands failures to the shared helper; both the map and its set values may be null.
 */
private suspend fun FlowCollector<Map<String, Set<String>?>?>.handleQuestionsUsedHintsError(it: Throwable) =
    emitEmptyOnIoError(it)
