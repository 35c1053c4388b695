/*
 * Emits, for each preferences snapshot, the set under repository.crossword.otherItemsKey, or an
 * empty set when it is unset; the key is read again on each emission.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap4Collector(
    private val collector: FlowCollector<Set<String>>,
    private val repository: DataSourceRepository,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val emittedValue = value[repository.crossword.otherItemsKey] ?: emptySet()
        collector.emit(emittedValue)
    }
}
