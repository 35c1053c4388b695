/*
 * Keeps a player's arena counters, experience and name in a preferences DataStore reached through
 * ArenaStore. Every write runs its own edit transaction that reads the stored Int, counts a
 * missing value as 0 and writes the result back. Reads go through one flow per key, and getUser
 * takes the first emission of each to build an ArenaUser. A win raises both wins and the win
 * streak, while a draw or loss raises its own counter and then sets the streak to 0.
 */
package com.aldatra.arena.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.aldatra.arena.model.domain.ArenaUser
import repository.UserSourceRepository
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.preferences2.ArenaStore

class ArenaUserRepositoryImpl(
    private val dataStorePreferences: ArenaStore
) : UserSourceRepository {

    /**
     * These are two separate edit calls run in order, so stored wins 3 and streak 2 become wins 4
     * and streak 3.
     */
    override suspend fun incrementWins() {
        incrementStatistic(UserArenaStatistic.WINS)
        incrementStatistic(UserArenaStatistic.WIN_STREAK)
    }

    override suspend fun incrementDraws() {
        incrementStatistic(UserArenaStatistic.DRAWS)
        resetWinStreak()
    }

    override suspend fun incrementLosses() {
        incrementStatistic(UserArenaStatistic.LOSSES)
        resetWinStreak()
    }

    /**
     * count is added as given, so count 5 on an empty store gives 5.
     */
    override suspend fun addCorrectAnswers(count: Int) {
        dataStorePreferences.dataStore.edit { preferences ->
            val key = UserArenaStatistic.CORRECT_ANSWERS.preferencesKey
            preferences[key] = (preferences[key] ?: 0) + count
        }
    }

    /**
     * Only the streak is cleared, and every other counter keeps its value.
     */
    private suspend fun resetWinStreak() {
        dataStorePreferences.dataStore.edit { preferences ->
            preferences[UserArenaStatistic.WIN_STREAK.preferencesKey] = 0
        }
    }

    /**
     * The win, draw and loss methods never touch this counter, so games change only through this
     * call.
     */
    override suspend fun incrementGames() = incrementStatistic(UserArenaStatistic.GAMES)

    /**
     * Each first() collects the data flow on its own and takes its current snapshot, so the eight
     * values are read one after another rather than from one shared snapshot.
     */
    override suspend fun getUser(): ArenaUser {
        val experience = userExperienceFlow.first()
        val games = gamesFlow.first()
        val wins = winsFlow.first()
        val draws = drawsFlow.first()
        val losses = lossesFlow.first()
        val name = userNameFlow.first()
        val correctAnswers = correctAnswersFlow.first()
        val winStreak = winStreakFlow.first()
        return ArenaUser(
            experience = experience,
            games = games,
            wins = wins,
            draws = draws,
            losses = losses,
            name = name,
            correctAnswersCount = correctAnswers,
            winStreak = winStreak
        )
    }

    /**
     * This adds to the stored experience rather than replacing it, so 120 stored plus 30 gives
     * 150.
     */
    override suspend fun updateUserExperience(experience: Int) {
        dataStorePreferences.dataStore.edit { preferences ->
            preferences[userExperienceKey] =
                (preferences[userExperienceKey] ?: 0) + experience
        }
    }

    /**
     * Each flow below maps one key out of the same data flow and uses a default when the key is
     * absent; a new collection reads the store again.
     */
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

    private val correctAnswersFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[UserArenaStatistic.CORRECT_ANSWERS.preferencesKey] ?: 0 }

    private val winStreakFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[UserArenaStatistic.WIN_STREAK.preferencesKey] ?: 0 }

    private val winsFlow = dataStorePreferences.dataStore.data.catch { emitEmptyOnIoError(it) }
        .map { preferences -> preferences[UserArenaStatistic.WINS.preferencesKey] ?: 0 }

    /**
     * edit applies this read-modify-write as one transaction, so the increment is computed from
     * the value held at that moment.
     */
    private suspend fun incrementStatistic(statistic: UserArenaStatistic) {
        dataStorePreferences.dataStore.edit { preferences ->
            preferences[statistic.preferencesKey] =
                (preferences[statistic.preferencesKey] ?: 0) + 1
        }
    }

    companion object {
        /**
         * These two keys sit outside the enum, whose entries all hold Int keys; the name uses a
         * String key.
         */
        private val userExperienceKey = intPreferencesKey("user_experience")
        private val userNameKey = stringPreferencesKey("user_name")

        /**
         * Each counter is tied to a stored key string, so renaming a string leaves values saved
         * under the old name unread.
         */
        private enum class UserArenaStatistic(val preferencesKey: Preferences.Key<Int>) {
            GAMES(intPreferencesKey("games")),
            WINS(intPreferencesKey("wins")),
            DRAWS(intPreferencesKey("draws")),
            LOSSES(intPreferencesKey("losses")),
            CORRECT_ANSWERS(intPreferencesKey("correct_answers")),
            WIN_STREAK(intPreferencesKey("win_streak"))
        }
    }
}
