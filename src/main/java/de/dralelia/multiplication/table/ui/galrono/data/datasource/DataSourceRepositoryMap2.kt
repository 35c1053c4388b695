/*
 * Maps a preferences stream to an Int flow, and hands the repository to the collector so it can
 * save a starting hint count of 2 when none exists.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap2(
    private val upstream: Flow<Preferences>,
    private val repository: DataSourceRepository
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DataSourceRepositoryMap2Collector(collector, repository))
    }
}
