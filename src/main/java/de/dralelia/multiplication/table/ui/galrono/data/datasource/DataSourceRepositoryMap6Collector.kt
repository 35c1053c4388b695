/*
 * Forwards whatever each snapshot holds under repository.crossword.otherValueKey, including null
 * when the key is absent, with no default substituted as the set mappers do.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataSourceRepositoryMap6Collector(
    private val collector: FlowCollector<Any?>,
    private val repository: DataSourceRepository
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val emittedValue = value[repository.crossword.otherValueKey]
        collector.emit(emittedValue)
    }
}
