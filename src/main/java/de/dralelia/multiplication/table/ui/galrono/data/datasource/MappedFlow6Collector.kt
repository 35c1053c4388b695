package de.dralelia.multiplication.table.ui.galrono.data.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the game's current level index for each preferences snapshot, 0 when none is saved.
 */
class MappedFlow6Collector<T>(
    private val collector: FlowCollector<Int>,
    private val repository: DataSourceRepository,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[repository.crossword.currentLevelKey] ?: 0)
    }
}
