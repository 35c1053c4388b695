/*
 * Reads repository.crossword.valueKey from each snapshot and forwards the result unchanged, so a
 * snapshot without that key emits null rather than a default.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap5Collector(
    private val collector: FlowCollector<Any?>,
    private val repository: DataSourceRepository,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val emittedValue = value[repository.crossword.valueKey]
        collector.emit(emittedValue)
    }
}
