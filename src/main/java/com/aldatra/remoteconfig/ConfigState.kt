package com.aldatra.remoteconfig

/** Outcome of one remote config fetch-and-activate. */
sealed class ConfigState {
    object Success : ConfigState()
    class Failed(val exception: Exception?) : ConfigState()
}
