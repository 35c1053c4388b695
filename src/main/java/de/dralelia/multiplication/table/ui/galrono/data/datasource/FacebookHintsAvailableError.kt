package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same delegation; this collector takes a non-null Boolean, unlike the Instagram one.
 */
private suspend fun FlowCollector<Boolean>.handleFacebookHintsAvailableError(it: Throwable) = emitEmptyOnIoError(it)
