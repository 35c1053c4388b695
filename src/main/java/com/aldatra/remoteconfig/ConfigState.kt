package com.aldatra.remoteconfig

/**
 * Outcome of one remote config fetch: the fetched values were activated, or the fetch failed
 * with the exception the task reported.
 */
sealed class ConfigState {
    data object Success : ConfigState()

    data class Failed(val exception: Exception?) : ConfigState()
}
