package com.aldatra.remoteconfig.localdebugconfig.model

/**
 * One remote config param of the local debug config. A null value means no local override; any
 * other value replaces the fetched one.
 */
data class LocalDebugConfigParam(
    val name: String,
    val type: LocalDebugConfigParamType,
    var value: String? = null
) {
    val isSwitcherAvailable: Boolean
        get() = type == LocalDebugConfigParamType.BOOLEAN

    val isSwitcherSelected: Boolean
        get() = value.toBoolean()
}
