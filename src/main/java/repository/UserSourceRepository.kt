/*
 * The contract for the arena user: reading the user, counting wins, draws, losses and games,
 * setting experience and adding correct answers.
 */
package repository

import com.aldatra.arena.model.domain.ArenaUser

interface UserSourceRepository {
    suspend fun getUser(): ArenaUser

    suspend fun incrementWins()

    suspend fun incrementDraws()

    suspend fun incrementLosses()

    suspend fun incrementGames()

    suspend fun updateUserExperience(experience: Int)

    suspend fun addCorrectAnswers(count: Int)
}
