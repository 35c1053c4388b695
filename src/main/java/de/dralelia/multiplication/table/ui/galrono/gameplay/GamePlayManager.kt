/*
 * Gives game play access to DataSourceRepository: the progress and hint-count flows, and a
 * one-step decrease of the stored hint count.
 */
package de.dralelia.multiplication.table.ui.galrono.gameplay

import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import kotlinx.coroutines.flow.first

class GamePlayManager(private val dataSourceRepository: DataSourceRepository) {

    suspend fun decreaseHintCount() {
        // Takes the current count once via first(). A stored 0 gives -1 here, so nothing is
        // written and the count stays at 0.
        val count = dataSourceRepository.userHintsCountFlow.first() - 1
        if (count < 0) return

        dataSourceRepository.updateHintsCount(count)
    }

    suspend fun saveUserName(newUsername: String) {
        dataSourceRepository.addQuestionHint(newUsername)
    }

    fun getProgressFlow() = dataSourceRepository.questionsUsedHintsFlow

    fun getHintCountFlow() = dataSourceRepository.userHintsCountFlow

}
