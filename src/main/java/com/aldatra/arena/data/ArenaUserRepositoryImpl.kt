package com.aldatra.arena.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.aldatra.arena.model.domain.ArenaUser
import domain.UserSourceRepository
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.preferences2.ArenaStore

class ArenaUserRepositoryImpl(
    private val dataStorePreferences: ArenaStore
) : UserSourceRepository {

    override suspend fun incrementWins() = incrementStatistic(UserArenaStatistic.WINS)

    override suspend fun incrementDraws() = incrementStatistic(UserArenaStatistic.DRAWS)

    override suspend fun incrementLosses() = incrementStatistic(UserArenaStatistic.LOSSES)

    /**
     * Games are counted on their own, not derived from wins, draws and losses.
     */
    override suspend fun incrementGames() = incrementStatistic(UserArenaStatistic.GAMES)

    /**
     * Each field comes from its own first() read of the store, taken in this order. Absent keys
     * read as their defaults.
     */
    override suspend fun getUser(): ArenaUser {
        val experience = userExperienceFlow.first()
        val games = gamesFlow.first()
        val wins = winsFlow.first()
        val draws = drawsFlow.first()
        val losses = lossesFlow.first()
        val name = userNameFlow.first()
        return ArenaUser(
            userExperience = experience,
            games = games,
            wins = wins,
            draws = draws,
            losses = losses,
            name = name
        )
    }

    /**
     * Adds to the stored total rather than replacing it; a missing total starts at 0. Int addition
     * wraps past Int.MAX_VALUE.
     */
    override suspend fun updateUserExperience(experience: Int) {
        dataStorePreferences.dataStore.edit { preferences ->
            preferences[userExperienceKey] =
                (preferences[userExperienceKey] ?: 0) + experience
        }
    }

    private val userNameFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[userNameKey] ?: "" }

    private val userExperienceFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[userExperienceKey] ?: 0 }

    private val gamesFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[UserArenaStatistic.GAMES.preferencesKey] ?: 0 }

    private val drawsFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[UserArenaStatistic.DRAWS.preferencesKey] ?: 0 }

    private val lossesFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[UserArenaStatistic.LOSSES.preferencesKey] ?: 0 }

    private val winsFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[UserArenaStatistic.WINS.preferencesKey] ?: 0 }

    /**
     * Runs inside one edit transaction, so a concurrent increment cannot overwrite this one. An
     * absent key counts as 0, so the first call stores 1.
     */
    private suspend fun incrementStatistic(statistic: UserArenaStatistic) {
        dataStorePreferences.dataStore.edit { preferences ->
            preferences[statistic.preferencesKey] =
                (preferences[statistic.preferencesKey] ?: 0) + 1
        }
    }

    /**
     * These key names are what is already stored on disk; renaming one drops the saved value.
     */
    companion object {
        private val userExperienceKey = intPreferencesKey("user_experience")
        private val userNameKey = stringPreferencesKey("user_name")

        private enum class UserArenaStatistic(val preferencesKey: Preferences.Key<Int>) {
            GAMES(intPreferencesKey("games")),
            WINS(intPreferencesKey("wins")),
            DRAWS(intPreferencesKey("draws")),
            LOSSES(intPreferencesKey("losses"))
        }
    }
}
