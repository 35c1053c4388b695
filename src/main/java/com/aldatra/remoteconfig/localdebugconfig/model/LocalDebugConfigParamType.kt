package com.aldatra.remoteconfig.localdebugconfig.model

/** Value types of remote config params, spelled as in the config template's "valueType". */
enum class LocalDebugConfigParamType {
    BOOLEAN,
    NUMBER,
    STRING,
    JSON
}
