/*
 * Wraps a preferences stream as a Flow<Any?> over the crossword's otherValueKey, and subscribes to
 * upstream once per collect call with a new Map6 collector.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap6(
    private val upstream: Flow<Preferences>,
    private val repository: DataSourceRepository
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DataSourceRepositoryMap6Collector(collector, repository))
    }
}
