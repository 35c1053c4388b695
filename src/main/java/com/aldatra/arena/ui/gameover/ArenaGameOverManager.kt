package com.aldatra.arena.ui.gameover

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.UserSourceRepository

class ArenaGameOverManager(
    private val userSourceRepository: UserSourceRepository,
) {

    /**
     * Adds the extra experience of a claimed double; failures come back as a failed Result.
     */
    suspend fun addDoubleExperience(experience: Int): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            userSourceRepository.updateUserExperience(experience)
        }
    }
}
