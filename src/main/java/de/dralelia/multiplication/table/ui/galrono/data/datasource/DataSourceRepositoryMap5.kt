/*
 * Wraps a preferences stream as a Flow<Any?> carrying the value under the crossword's valueKey,
 * and nullable elements let a missing key pass through as null.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap5(
    private val upstream: Flow<Preferences>,
    private val repository: DataSourceRepository
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DataSourceRepositoryMap5Collector(collector, repository))
    }
}
