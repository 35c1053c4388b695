package com.aldatra.remoteconfig.localdebugconfig.ui.listeners

/** Receives a value entered in one of the edit dialogs. */
interface LocalDebugConfigChangeListener {
    fun onConfigChangeListener(configName: String, configValue: String)
}
