/*
 * Passes a flow error, the collector and this coroutine's raw continuation to
 * PreferencesErrorHandler.emitEmptyOnIoError, whose return value decides the result.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.PreferencesErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun <T> FlowCollector<T>.handleCurrentLevelIndexError(cause: Throwable) {
    // If the handler returns COROUTINE_SUSPENDED the caller suspends; any other return resumes it
    // at once.
    suspendCoroutineUninterceptedOrReturn<Unit> { PreferencesErrorHandler.emitEmptyOnIoError(this, cause, it) }
}
