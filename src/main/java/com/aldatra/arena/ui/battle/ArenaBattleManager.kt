package com.aldatra.arena.ui.battle

import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import com.aldatra.arena.model.domain.ArenaBattleResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.UserSourceRepository
import listener.ArenaBattleListener

class ArenaBattleManager(
    private val userRepository: UserSourceRepository,
) {

    /**
     * Saves the result of a battle, updates user stats and then notifies [listener].
     * Any failure along the way is returned as a failed [Result].
     */
    suspend fun saveBattleResult(
        result: ArenaBattleExperienceResult,
        listener: ArenaBattleListener,
    ) = withContext(Dispatchers.Default) {
        runCatching {
            // Counted first, so if a later call throws, this increment stays applied.
            userRepository.incrementGames()

            when (result.result) {
                ArenaBattleResult.WIN -> userRepository.incrementWins()
                ArenaBattleResult.DRAW -> userRepository.incrementDraws()
                ArenaBattleResult.LOSS -> userRepository.incrementLosses()
            }

            // Zero or negative experience is not recorded.
            if (result.experience > 0) {
                userRepository.updateUserExperience(result.experience)
            }

            userRepository.addCorrectAnswers(result.ownScore)

            // Reached only after every update succeeds; an exception thrown by the listener also
            // ends up in the failed Result.
            listener.onResultSaved()
        }
    }
}
