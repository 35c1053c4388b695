/*
 * Forwards a failure from the user-hints-count flow to PreferencesErrorHandler.emitEmptyOnIoError,
 * together with the collector and raw continuation.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.PreferencesErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun <T> FlowCollector<T>.handleUserHintsCountError(cause: Throwable) {
    suspendCoroutineUninterceptedOrReturn<Unit> { PreferencesErrorHandler.emitEmptyOnIoError(this, cause, it) }
}
