/*
 * Keeps one levels manager per game, loads level numbers from that game's DataSourceRepository and
 * turns each into a GameLevel with a URL and hint resource names. The list is cached in memory.
 * Index lookups such as getLevel, getLevelCount, hasLevel and isLastLevel go through getQuestions,
 * which loads the list with runBlocking on first use and blocks the calling thread. Progress is
 * written to and read from the repository's current level index.
 */
package de.dralelia.multiplication.table.ui.galrono.data.levels

import android.app.Application
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import b3.SpecialLevels
import app.logging.Logger2
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

class GalroNoLevelsManager private constructor(
    private val application: Application,
    private val dataSourceRepository: DataSourceRepository,
    private val jsGame: JsGame,
) {

    companion object {
        /**
         * Level numbers treated as hint levels for BRAIN_OVER; membership becomes isFromAssets and
         * is passed to buildUrl.
         */
        val galroNoHintIds = buildSet {
            addAll(96..107)
            addAll(149..154)
            addAll(listOf(86, 2, 4, 10, 12, 15, 23, 27, 41))
            addAll(50..51)
            addAll(listOf(56, 58, 60, 62))
            addAll(66..69)
            addAll(listOf(71))
            addAll(73..74)
            addAll(listOf(78, 87))
            addAll(92..93)
        }


        val matchesHintIds = buildSet {
            addAll(96..107)
            addAll(149..154)
            addAll(listOf(86))
        }


        /**
         * Readers see a whole replacement map without locking; the map is only replaced inside the
         * synchronized block.
         */
        @Volatile
        private var managers: Map<JsGame, GalroNoLevelsManager> = emptyMap()

        fun getInstance(application: Application, jsGame: JsGame): GalroNoLevelsManager {
            // The second lookup inside the lock keeps two threads from creating two managers for
            // one game; later calls reuse that manager whatever application they pass.
            return managers[jsGame] ?: synchronized(this) {
                managers[jsGame] ?: GalroNoLevelsManager(
                    application = application,
                    dataSourceRepository = DataSourceRepository.getInstance(application, jsGame),
                    jsGame = jsGame,
                ).also { manager ->
                    managers = managers.toMutableMap().apply { put(jsGame, manager) }
                }
            }
        }
    }


    private var levels: List<GameLevel> = emptyList()

    private suspend fun fetchQuestions(): List<GameLevel> {

        // The version is read only for the log line.
        val version = dataSourceRepository.questionsVersionFlow.first()
        Logger2.log("fetchQuestions version = $version")

        val levels = LevelsRepository.getQuestions(dataSourceRepository)

        // index is the position in the fetched list and levelNumber the stored value, so a list
        // [5, 2] gives level 5 at index 0 and level 2 at index 1.
        return levels
            .mapIndexed { index, levelNumber ->
                val isHint = isHintLevel(jsGame, levelNumber)

                // The string from buildUrl is used as a format pattern that receives levelNumber.
                val url = String.format(
                    Locale.ENGLISH,
                    jsGame.buildUrl(application, levelNumber, isHint),
                    levelNumber
                )
                // Level 12 gives "q12_hint" for both hint names and "q12" as the tracking name.
                val hint =
                    String.format(Locale.ENGLISH, "q%d_hint", levelNumber)
                val hintImage =
                    String.format(Locale.ENGLISH, "q%d_hint", levelNumber)
                val trackingLevelName =
                    "q$levelNumber"

                GameLevel(
                    levelNumber, index, isHint,
                    url, hint, hintImage, trackingLevelName
                )
            }

    }


    private fun getQuestions(): List<GameLevel> {
        // An empty cache, including an empty fetched list, causes a fresh blocking fetch on every
        // call.
        return if (levels.isEmpty()) {
            runBlocking {
                getQuestionsFlow(refresh = true).first()
            }
        } else {
            levels
        }
    }


    private fun isHintLevel(game: JsGame, levelNumber: Int): Boolean {
        return when (game) {
            JsGame.BRAIN_OVER -> galroNoHintIds.contains(levelNumber)
            JsGame.MATCHES -> matchesHintIds.contains(levelNumber)
        }
    }


    suspend fun setLevelCompleted(level: Int) {
        dataSourceRepository.updateCurrentLevelIndex(level)
    }

    fun getProgressFlow(): Flow<Int> {
        return dataSourceRepository.userCurrentLevelIndexFlow
    }


    /**
     * Past the last level this throws from the list lookup, so check isLastLevel or hasLevel
     * first.
     */
    fun getNextLevel(gameLevel: GameLevel): GameLevel {
        return getLevel(gameLevel.levelIndex + 1)
    }


    fun getLevel(levelIndex: Int): GameLevel {
        return getQuestions()[levelIndex]
    }


    fun getQuestionsFlow(refresh: Boolean): Flow<List<GameLevel>> = flow {
        if (refresh || getQuestions().isEmpty()) {
            levels = fetchQuestions()
        }

        emit(levels)

    }


    fun getLevelCount(): Int {
        return getQuestions().size
    }


    fun hasLevel(levelIndex: Int): Boolean {
        // Only the upper bound is checked, so a negative index returns true.
        return levelIndex <= (getLevelCount() - 1)
    }


    fun isSpecialLevel(gameLevel: GameLevel): Boolean {
        // Drops the leading "q" from the tracking name, so "q12" is checked as 12.
        return SpecialLevels.isSpecial(gameLevel.trackingLevelName.substring(1).toInt())
    }

    fun isLastLevel(gameLevel: GameLevel): Boolean {
        return gameLevel.levelIndex == getLevelCount() - 1
    }

}
