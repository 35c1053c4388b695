package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap2Collector(
    private val collector: FlowCollector<Int>,
    private val repository: DataSourceRepository,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Stores the starting hint count when none is saved; the emitted value still comes from this snapshot
        if (value[DataSourceRepository.PreferenceKeys.hintsCountKey] == null) {
            repository.updateHintsCount(2)
        }
        // A missing count falls back to 0, so a snapshot with no saved count emits 0 rather than
        // 2.
        val emittedValue = value[DataSourceRepository.PreferenceKeys.hintsCountKey] ?: 0
        collector.emit(emittedValue)
    }
}
