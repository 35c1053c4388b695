/*
 * Starts a coroutine that waits timeMillis, then runs block; cancelling the returned Job before
 * the wait ends skips the block.
 */
package com.aldatra.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.launchWithDelay(
    timeMillis: Long,
    block: suspend () -> Unit
) = launch {
    delay(timeMillis)
    block()
}
