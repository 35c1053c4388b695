/*
 * Wraps an upstream flow so that each collection sends its values through a MappedFlow6Collector
 * built from the downstream collector and the repository.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow6(private val flow: Flow<Any>, private val repository: DataSourceRepository) :
    Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(MappedFlow6Collector<Any>(collector, repository))
    }
}
