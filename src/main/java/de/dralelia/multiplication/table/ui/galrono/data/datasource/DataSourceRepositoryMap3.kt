/*
 * Maps a preferences stream to a Long flow, and needs no repository because its key is a fixed
 * member of DataSourceRepository.PreferenceKeys.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap3(
    private val upstream: Flow<Preferences>
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DataSourceRepositoryMap3Collector(collector))
    }
}
