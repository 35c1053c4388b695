package com.aldatra.remoteconfig.localdebugconfig.ui.listeners

import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParam

/** Receives a click on a row of the config list. */
interface LocalDebugConfigItemClickListener {
    fun onLocalConfigItemClick(localConfigItem: LocalDebugConfigParam)
}
