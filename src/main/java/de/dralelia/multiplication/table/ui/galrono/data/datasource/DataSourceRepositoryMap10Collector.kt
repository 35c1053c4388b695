/*
 * Turns each preferences snapshot into the set stored under repository.crossword.itemsKey, and
 * emits an empty set instead of null when that key is absent.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap10Collector(
    private val collector: FlowCollector<Set<String>>,
    private val repository: DataSourceRepository,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val emittedValue = value[repository.crossword.itemsKey] ?: emptySet()
        collector.emit(emittedValue)
    }
}
