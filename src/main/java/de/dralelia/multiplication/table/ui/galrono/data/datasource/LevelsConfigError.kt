package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands levels config failures to the shared helper.
 */
private suspend fun FlowCollector<Preferences>.handleLevelsConfigError(it: Throwable) = emitEmptyOnIoError(it)
