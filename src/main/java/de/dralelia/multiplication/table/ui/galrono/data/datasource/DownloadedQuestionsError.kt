package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands this flow's failures to the shared I/O error helper.
 */
private suspend fun FlowCollector<Preferences>.handleDownloadedQuestionsError(it: Throwable) = emitEmptyOnIoError(it)
