/*
 * Feeds a list screen from FeatureFlagManager: it starts a cache sync on creation, combines the
 * stored local config with the search text into the shown list, and sends every edit back through
 * overrideRemoteConfigValue. The same object serves as the row click listener. All work on
 * FeatureFlagManager runs in viewModelScope and so stops when the view model is cleared.
 */
package com.aldatra.remoteconfig.localdebugconfig.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.Event
import com.aldatra.remoteconfig.FeatureFlagManager
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParam
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParamType
import com.aldatra.remoteconfig.localdebugconfig.ui.listeners.LocalDebugConfigItemClickListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Lists the local debug config params filtered by the search text, each showing its override or,
 * without one, the current remote value. A switch param is toggled on click; the other types open
 * an edit dialog through [configClickEvent].
 */
class LocalDebugConfigActivityViewModel : ViewModel(), LocalDebugConfigItemClickListener {

    private val featureFlagManager = FeatureFlagManager.getInstance()

    private val searchText = MutableStateFlow("")

    /**
     * Recomputed whenever the stored config or the search text emits; the match ignores case, and
     * an empty text keeps every param.
     */
    val filteredLocalConfigParams: LiveData<List<LocalDebugConfigParam>> =
        combine(featureFlagManager.getLocalConfigFlow(), searchText) { config, text ->
            config.params
                .filter { it.name.contains(text, ignoreCase = true) }
                .map {
                    // Fills a missing value on a copy, so the params held by the stored config
                    // keep null as their no-override mark.
                    it.copy(
                        value = it.value
                            ?: featureFlagManager.getDefaultValueForLocalConfig(it.name, it.type).toString()
                    )
                }
        }.asLiveData()

    private val _configClickEvent = MutableLiveData<Event<ConfigClickEvent>?>()
    val configClickEvent: LiveData<Event<ConfigClickEvent>?> = _configClickEvent

    init {
        viewModelScope.launch { featureFlagManager.syncLocalDebugConfigCache() }
    }

    override fun onLocalConfigItemClick(localConfigItem: LocalDebugConfigParam) {
        when (localConfigItem.type) {
            // The row's value is already filled in, so the switch flips what is shown: "true"
            // writes "false", and any text other than true, in any case, writes "true".
            LocalDebugConfigParamType.BOOLEAN ->
                changeConfigValue(localConfigItem.name, (!localConfigItem.isSwitcherSelected).toString())
            LocalDebugConfigParamType.NUMBER ->
                _configClickEvent.value = Event(ConfigClickEvent.Number(localConfigItem))
            LocalDebugConfigParamType.STRING ->
                _configClickEvent.value = Event(ConfigClickEvent.String(localConfigItem))
            LocalDebugConfigParamType.JSON ->
                _configClickEvent.value = Event(ConfigClickEvent.Json(localConfigItem))
        }
    }

    /**
     * Launches the write and returns at once; the list changes only when the local config flow
     * emits again.
     */
    fun changeConfigValue(configName: String, configValue: String) {
        viewModelScope.launch { featureFlagManager.overrideRemoteConfigValue(configName, configValue) }
    }

    fun onSearchTextChanged(text: CharSequence) {
        // A StateFlow ignores a value equal to its current one, so retyping the same text does not
        // filter again.
        searchText.value = text.toString()
    }

    /** Drops every override: the params are reloaded from the defaults in the resources. */
    fun onForceDefaultClick() {
        viewModelScope.launch { featureFlagManager.syncLocalDebugConfigCache(reset = true) }
    }

    /**
     * Inside this class the names Number and String mean these subclasses, so code added here must
     * write kotlin.String for the text type.
     */
    sealed class ConfigClickEvent(val localConfigItem: LocalDebugConfigParam) {
        class Number(localConfigItem: LocalDebugConfigParam) : ConfigClickEvent(localConfigItem)
        class String(localConfigItem: LocalDebugConfigParam) : ConfigClickEvent(localConfigItem)
        class Json(localConfigItem: LocalDebugConfigParam) : ConfigClickEvent(localConfigItem)
    }
}
