/*
 * Exposes the string set under the crossword's otherItemsKey as a cold flow, and each collect call
 * subscribes to upstream once through a new Map4 collector.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap4(
    private val upstream: Flow<Preferences>,
    private val repository: DataSourceRepository
) : Flow<Set<String>> {

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(DataSourceRepositoryMap4Collector(collector, repository))
    }
}
