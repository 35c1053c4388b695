package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands levels config failures to the shared helper; the collector's type is non-null
 * LevelsConfigPref.
 */
private suspend fun FlowCollector<LevelsConfigPref>.handleLevelsConfigError(it: Throwable) = emitEmptyOnIoError(it)
