package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands version read failures to the shared helper; the collector accepts a null version string.
 */
private suspend fun FlowCollector<String?>.handleQuestionsVersionError(it: Throwable) = emitEmptyOnIoError(it)
