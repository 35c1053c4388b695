/*
 * Exposes the string set saved under the crossword's itemsKey as a cold flow, and each collect
 * call subscribes to upstream again through a fresh mapping collector.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap10(
    private val upstream: Flow<Preferences>,
    private val repository: DataSourceRepository
) : Flow<Set<String>> {

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(DataSourceRepositoryMap10Collector(collector, repository))
    }
}
