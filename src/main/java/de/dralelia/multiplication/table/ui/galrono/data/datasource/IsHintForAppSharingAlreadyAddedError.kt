/*
 * Passes failures from reading the app-sharing hint flag to the shared emitEmptyOnIoError helper.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Preferences>.handleIsHintForAppSharingAlreadyAddedError(it: Throwable) =
    emitEmptyOnIoError(it)
