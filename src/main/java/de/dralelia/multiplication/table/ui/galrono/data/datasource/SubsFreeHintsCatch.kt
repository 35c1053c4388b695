/*
 * Passes a preferences failure, this collector and the current continuation to
 * PreferencesErrorHandler.emitEmptyOnIoError.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import app.extensions.PreferencesErrorHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun FlowCollector<Any>.emitEmptyOnPreferencesError(throwable: Throwable) {
    // The handler's return value becomes the suspend result, so it can finish at once or suspend.
    suspendCoroutineUninterceptedOrReturn<Unit> { PreferencesErrorHandler.emitEmptyOnIoError(this@emitEmptyOnPreferencesError, throwable, it) }
}
