package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands this flow's failures to the shared I/O error helper, typed for a nullable string set.
 */
private suspend fun FlowCollector<Set<String>?>.handleDownloadedQuestionsError(it: Throwable) = emitEmptyOnIoError(it)
