/*
 * Turns each Preferences value from upstream into the stored hints count by wrapping the upstream
 * collector, so one Int is emitted per upstream emission, in the same order.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps stored preferences to the hints count, 0 when unset.
internal class DataSourceRepositoryMapFlow(
    private val upstream: Flow<Preferences>,
    private val repository: DataSourceRepository
): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Nothing is read until a downstream collector calls collect.
        upstream.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val prefs = value
                collector.emit(prefs[DataSourceRepository.PreferenceKeys.hintsCountKey] ?: 0)
            }

        })
    }
}
