package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same delegation for the Facebook hints flag.
 */
private suspend fun FlowCollector<Preferences>.handleFacebookHintsAvailableError(it: Throwable) = emitEmptyOnIoError(it)
