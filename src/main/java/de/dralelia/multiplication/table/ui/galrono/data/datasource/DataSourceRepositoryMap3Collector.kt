/*
 * Emits the Long stored under subsDailyHintKey in each preferences snapshot, and falls back to 0L
 * when the key is missing, so downstream sees no nulls.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap3Collector(
    private val collector: FlowCollector<Long>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val emittedValue = value[DataSourceRepository.PreferenceKeys.subsDailyHintKey] ?: 0L
        collector.emit(emittedValue)
    }
}
