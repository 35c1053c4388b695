/*
 * Reads and writes the JS games' preferences in one shared DataStore, exposing values as Flows and
 * changes as suspend edits. Shared values use the fixed keys of PreferenceKeys; per-game values go
 * through crossword, a GameKeys built from the JsGame given at construction. The flows other than
 * the level index read one preferences flow whose upstream errors are routed to a handler. Writes
 * run inside dataStore.edit, so each read-modify-write is applied atomically. The companion caches
 * one instance per game and can clear downloads for all games at once.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.storage.mDataStore
import de.dralelia.multiplication.table.ui.galrono.JsGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** The stored levels config: a JSON array of level numbers. */
typealias LevelsConfigPref = String

/**
 * The JS games' DataStore ("brain_over"). Hints and social rewards are shared by both games; the
 * level progress, levels config, version, used hints and downloaded questions are kept per game
 * under the game's own keys.
 */
class DataSourceRepository private constructor(
    private val dataStore: DataStore<Preferences>,
    val game: JsGame,
) {

    /** The per-game keys of [game]. */
    class GameKeys(game: JsGame) {
        /**
         * Maps the generic names used below to the game's keys: itemsKey holds downloaded
         * questions, otherItemsKey used hints, valueKey the levels config, otherValueKey the
         * version.
         */
        val itemsKey = game.downloadedQuestionsKey
        val otherItemsKey = game.usedHintsKey
        val valueKey = game.levelsConfigKey
        val otherValueKey = game.versionKey
        val currentLevelKey = game.currentLevelKey
    }

    /**
     * Built once per repository from game; the per-game edits below write through it.
     */
    val crossword = GameKeys(game)

    object PreferenceKeys {
        val hintsCountKey = intPreferencesKey("hints_count")
        val subsDailyHintKey = longPreferencesKey("subs_free_hints_reward_claimed_timestamp")
        val facebookHintsAvailableKey = booleanPreferencesKey("facebook_hints_available")
        val instagramHintsAvailableKey = booleanPreferencesKey("instagram_hints_available")
        val hintForAppSharingAddedKey = booleanPreferencesKey("hint_for_app_sharing_added")
    }

    /**
     * catch routes exceptions from reading the store to handleUserHintsCountError, for every flow
     * built on this one.
     */
    private val preferences: Flow<Preferences> = dataStore.data.catch { handleUserHintsCountError(it) }

    val userHintsCountFlow: Flow<Int> = DataSourceRepositoryMap2(preferences, this)

    /**
     * Reads the store through its own catch with a separate error handler; map casts each emitted
     * value to Int, so a value of another type fails with ClassCastException in the collector.
     */
    val userCurrentLevelIndexFlow: Flow<Int> =
        MappedFlow6(dataStore.data.catch { handleCurrentLevelIndexError(it) }, this).map { it as Int }

    val subsFreeHintsRewardClaimedTimestampFlow: Flow<Long> = DataSourceRepositoryMap3(preferences)

    val downloadedQuestionsFlow: Flow<Set<String>> = DataSourceRepositoryMap10(preferences, this)

    val questionsUsedHintsFlow: Flow<Set<String>> = DataSourceRepositoryMap4(preferences, this)

    /**
     * Cast to a nullable type, so null values pass through the map.
     */
    val levelsConfigFlow: Flow<LevelsConfigPref?> = DataSourceRepositoryMap5(preferences, this).map { it as String? }

    val questionsVersionFlow: Flow<Int?> = DataSourceRepositoryMap6(preferences, this).map { it as Int? }

    val facebookHintsAvailableFlow: Flow<Boolean> = MappedFlow8(preferences, this)

    val instagramHintsAvailableFlow: Flow<Boolean> = MappedFlow9(preferences, this)

    fun getIsHintForAppSharingAlreadyAddedFlow(): Flow<Boolean> = MappedFlow7(preferences)

    suspend fun updateHintsCount(count: Int) {
        dataStore.edit { it.setHintsCount(count) }
    }

    suspend fun addHintsCount(count: Int) {
        // Reads the count inside the same edit, treating an absent key as 0; e.g. absent plus 3
        // passes 3 to setHintsCount, stored 5 plus -2 passes 3. Int addition wraps on overflow.
        dataStore.edit { it.setHintsCount((it[PreferenceKeys.hintsCountKey] ?: 0) + count) }
    }

    suspend fun incrementHintsCount() {
        addHintsCount(1)
    }

    suspend fun updateCurrentLevelIndex(index: Int) {
        dataStore.edit { it[crossword.currentLevelKey] = index }
    }

    suspend fun updateLevelsConfig(config: LevelsConfigPref) {
        dataStore.edit { it[crossword.valueKey] = config }
    }

    suspend fun clearQuestionsVersion() {
        // Removes the version key; reading it from a later snapshot gives null.
        dataStore.edit { it.remove(crossword.otherValueKey) }
    }

    suspend fun addQuestionHint(trackingLevelName: String) {
        // Set union: adding a name already present leaves the set unchanged, and an absent key
        // starts from an empty set.
        dataStore.edit { it[crossword.otherItemsKey] = (it[crossword.otherItemsKey] ?: emptySet()) + trackingLevelName }
    }

    suspend fun addDownloadedQuestion(trackingLevelName: String) {
        dataStore.edit { it[crossword.itemsKey] = (it[crossword.itemsKey] ?: emptySet()) + trackingLevelName }
    }

    suspend fun removeDownloadedQuestion(trackingLevelName: String) {
        // Removing a name that is not present writes the set back unchanged; if the key was absent
        // it is created as an empty set.
        dataStore.edit { it[crossword.itemsKey] = (it[crossword.itemsKey] ?: emptySet()) - trackingLevelName }
    }

    suspend fun updateFacebookHintsAvailable(available: Boolean) {
        dataStore.edit { it.setFacebookHintsAvailable(available) }
    }

    suspend fun updateInstagramHintsAvailable(available: Boolean) {
        dataStore.edit { it.updateInstagramHintsAvailable(available) }
    }

    suspend fun setHintForAppSharingAlreadyAdded() {
        dataStore.edit { it[PreferenceKeys.hintForAppSharingAddedKey] = true }
    }

    suspend fun updateSubsFreeHintsRewardClaimedTimestamp(timestamp: Long) {
        dataStore.edit { it.updateSubsFreeHintsRewardClaimedTimestamp(timestamp) }
    }

    companion object {
        /**
         * Volatile so the unsynchronized first read in getInstance sees a map published by another
         * thread; each insert replaces the map with a new one rather than mutating it.
         */
        @Volatile
        private var instances: Map<JsGame, DataSourceRepository> = emptyMap()

        /** A new repository over the shared store. */
        fun create(application: Context, jsGame: JsGame): DataSourceRepository =
            DataSourceRepository(application.applicationContext.mDataStore, jsGame)

        /** One repository per game for the process. */
        fun getInstance(context: Context, game: JsGame): DataSourceRepository =
            instances[game] ?: synchronized(this) {
                // Second lookup inside the lock: two threads that both missed the first read
                // cannot create two repositories for the same game.
                instances[game] ?: create(context, game).also { instances = instances + (game to it) }
            }

        /**
         * Forgets every game's downloaded questions: their files under filesDir/questions are gone
         * once the core is recopied or replaced.
         */
        suspend fun clearAll(context: Context) {
            // Removes the download key of every JsGame entry in one edit, without creating
            // repositories; all other keys stay.
            context.applicationContext.mDataStore.edit { prefs ->
                JsGame.entries.forEach { prefs.remove(it.downloadedQuestionsKey) }
            }
        }
    }
}
