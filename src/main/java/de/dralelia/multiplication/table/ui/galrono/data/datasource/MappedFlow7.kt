/*
 * Turns a stream of preference snapshots into a stream of the hintForAppSharingAddedKey flag, with
 * one Boolean per snapshot.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow7(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val value2: Boolean? =
                    value[DataSourceRepository.PreferenceKeys.hintForAppSharingAddedKey]
                // A missing key emits false, so collectors get a non-null value for every
                // snapshot.
                collector.emit(value2 ?: false)
            }
        })
    }
}
