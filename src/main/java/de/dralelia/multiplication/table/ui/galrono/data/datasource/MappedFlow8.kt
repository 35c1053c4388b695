/*
 * Maps each preference snapshot to the facebookHintsAvailableKey flag. When the key is missing, it
 * writes true through the repository before emitting true, so the default is stored on first read.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow8(
    private val flow: Flow<Preferences>,
    private val repository: DataSourceRepository,
) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val z: Boolean
                val value2: Boolean? =
                    value[DataSourceRepository.PreferenceKeys.facebookHintsAvailableKey]
                // A stored value, true or false, is passed on as it is.
                if (value2 != null) {
                    val value3: Boolean? =
                        value[DataSourceRepository.PreferenceKeys.facebookHintsAvailableKey]
                    z = value3 ?: false
                } else {
                    // No stored value yet: persist the default and emit it
                    repository.updateFacebookHintsAvailable(true)
                    z = true
                }
                // Emits exactly one Boolean for each upstream snapshot, in order.
                collector.emit(z)
            }
        })
    }
}
