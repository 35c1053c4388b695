package com.aldatra.remoteconfig.localdebugconfig.model

/** The stored local debug config: every known param with its local override, if any. */
data class LocalDebugConfig(
    val params: List<LocalDebugConfigParam>
)
