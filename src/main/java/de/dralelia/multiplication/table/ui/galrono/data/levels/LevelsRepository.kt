/*
 * Decides which level ids each game (BRAIN_OVER and MATCHES) offers, storing them per game as a
 * JSON array of integers in a DataSourceRepository and reading them back. migration runs
 * migrateQuestions for each game in turn. Each run picks one of three cases, merges level ids from
 * remote config with either a built-in set or the previously saved ids, and writes the result.
 * Unless the remote flag is on, the merged ids are first narrowed to those GalroNoLevelsManager
 * allows. getQuestions returns the saved ids, or the built-in set for the game when nothing usable
 * is stored.
 */
package de.dralelia.multiplication.table.ui.galrono.data.levels

import android.app.Application
import app.logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import kotlinx.coroutines.flow.first
import java.lang.reflect.Type

object LevelsRepository {
    private val matchesLevelIds =
        setOf(96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 149, 150, 151, 152, 153, 154)

    private val galroNoLevelIds = setOf(12, 10, 51, 15, 23, 50, 27, 41, 2, 4, 56, 58, 62, 66, 69,
        60, 67, 68, 71, 73, 74, 78, 87, 92, 93)

    /**
     * Read on first use and then kept for the life of the process, so later remote-config changes
     * are not seen by this object.
     */
    private val configFlag by lazy { readConfigFlag() }

    /**
     * Every branch returns the same set, so the version value does not change the result.
     */
    private fun galroNoLevels(integer: Int?): Set<Int> = when (integer) {
        1 -> galroNoLevelIds
        null -> galroNoLevelIds
        else -> galroNoLevelIds
    }

    /**
     * As with galroNoLevels, the version argument has no effect on the returned set.
     */
    private fun matchesLevels(integer: Int?): Set<Int> = when (integer) {
        1 -> matchesLevelIds
        null -> matchesLevelIds
        else -> matchesLevelIds
    }


    /**
     * This when has no else branch, so adding a JsGame entry stops it compiling until a branch is
     * added.
     */
    private fun questionsForGame(integer: Int?, jsGame: JsGame): Set<Int> = when (jsGame) {
        JsGame.BRAIN_OVER -> galroNoLevels(integer)
        JsGame.MATCHES -> matchesLevels(integer)
    }

    /**
     * Acts as an allow-list applied to remote and merged ids whenever the remote-questions flag is
     * off.
     */
    private fun allowedLevelsFor(jsGame: JsGame): Set<Int> = when (jsGame) {
        JsGame.BRAIN_OVER -> GalroNoLevelsManager.galroNoHintIds
        JsGame.MATCHES -> GalroNoLevelsManager.matchesHintIds
    }

    private fun isConfigFlagOn(): Boolean = configFlag

    private fun readConfigFlag(): Boolean = RemoteConfigValues.isRemoteQuestionsEnabled

    private fun parseQuestions(json: String, jsGame: JsGame): Set<Int>? {
        Logger.log("parseQuestions json = $json jsGame = $jsGame")

        // The TypeToken carries the generic Set<Int> type at runtime, which a plain class literal
        // cannot.
        val typeOfT: Type = object : TypeToken<Set<Int>>() {}.type
        // Gson returns null for an empty string, which callers turn into an empty set or a
        // fallback. Malformed JSON makes Gson throw, and the exception propagates.
        val game: Set<Int>? = Gson().fromJson(json, typeOfT)

        return game
    }

    private suspend fun migrateQuestions(dataSourceRepository: DataSourceRepository) {
        val oldVersion: Int? = dataSourceRepository.questionsVersionFlow.first()
        val lastLevelIndex: Int = dataSourceRepository.userCurrentLevelIndexFlow.first()
        // A stored current level index of 0 counts as a new user, and this case is checked before
        // the stored version.
        val isNewUser = lastLevelIndex == 0

        Logger.log("start migration isNewUser = $isNewUser old version = $oldVersion jsGame = ${dataSourceRepository.game}")
        if (isNewUser) {
            Logger.log("migration isNewUser")
            val configRemote: String =
                RemoteConfigValues.getLevelsConfigRemote(dataSourceRepository.game)
            val configLevels: Set<Int> =
                parseQuestions(configRemote, dataSourceRepository.game) ?: emptySet()
            Logger.log("migration isNewUser configLevels = $configRemote jsGame = ${dataSourceRepository.game}")

            // Example: remote ids [2, 200] with 2 allowed and 200 not gives [2] when the flag is
            // off and [2, 200] when it is on.
            val savedLevels: Collection<Int> = if (isConfigFlagOn()) {
                configLevels
            } else {
                val allowed = allowedLevelsFor(dataSourceRepository.game)
                configLevels.filter { allowed.contains(it) }
            }
            dataSourceRepository.updateLevelsConfig(Gson().toJson(savedLevels))
            Logger.log("migration isNewUser savedLevels  = $savedLevels jsGame = ${dataSourceRepository.game}")

            // Clearing the version means a later run for a user past level 0 takes the final
            // branch, which merges with the saved ids.
            dataSourceRepository.clearQuestionsVersion()
        } else if (oldVersion != null) {

            Logger.log("migration isOldUser version = $oldVersion jsGame = ${dataSourceRepository.game}")
            val configRemote: String =
                RemoteConfigValues.getLevelsConfigRemote(dataSourceRepository.game)
            val configLevels: Set<Int> =
                parseQuestions(configRemote, dataSourceRepository.game) ?: emptySet()
            Logger.log("migration isOldUser configLevels = $configRemote jsGame = ${dataSourceRepository.game}")
            // Users with a stored version get the built-in set for their game as their previous
            // ids.
            val oldQuestions = questionsForGame(oldVersion, dataSourceRepository.game)
            Logger.log("migration isOldUser oldQuestions  = $oldQuestions jsGame = ${dataSourceRepository.game}")

            // The union drops duplicates. Old {2, 4} with remote {4, 300} gives {2, 4, 300} before
            // any filtering.
            val combined = buildSet {
                addAll(oldQuestions)
                addAll(configLevels)
            }
            val savedLevels: Collection<Int> = if (isConfigFlagOn()) {
                combined
            } else {
                val allowed = allowedLevelsFor(dataSourceRepository.game)
                combined.filter { allowed.contains(it) }
            }
            dataSourceRepository.updateLevelsConfig(Gson().toJson(savedLevels))
            Logger.log("migration isOldUser savedLevels  = $savedLevels jsGame = ${dataSourceRepository.game}")

            dataSourceRepository.clearQuestionsVersion()
        } else {

            Logger.log("migration jsGame = ${dataSourceRepository.game}")
            val configRemote: String =
                RemoteConfigValues.getLevelsConfigRemote(dataSourceRepository.game)
            val configLevels: Set<Int> =
                parseQuestions(configRemote, dataSourceRepository.game) ?: emptySet()
            Logger.log("migration configLevels = $configRemote jsGame = ${dataSourceRepository.game}")

            // A missing saved value becomes an empty string, which parses to null and so to an
            // empty set.
            val levelsConfigJsonOld: String = dataSourceRepository.levelsConfigFlow.first() ?: ""
            Logger.log("migration levelsConfigJson old = $levelsConfigJsonOld jsGame = ${dataSourceRepository.game}")
            val oldLevelsConfig =
                parseQuestions(levelsConfigJsonOld, dataSourceRepository.game) ?: emptySet()

            val oldQuestions = oldLevelsConfig

            val combined = buildSet {
                addAll(oldQuestions)
                addAll(configLevels)
            }
            val savedLevels: Collection<Int> = if (isConfigFlagOn()) {
                combined
            } else {
                val allowed = allowedLevelsFor(dataSourceRepository.game)
                combined.filter { allowed.contains(it) }
            }
            // There is no version to clear in this branch, since it runs only when the stored
            // version is null.
            dataSourceRepository.updateLevelsConfig(Gson().toJson(savedLevels))


            Logger.log("migration savedLevels  = $savedLevels jsGame = ${dataSourceRepository.game}")
        }
    }

    suspend fun getQuestions(dataSourceRepository: DataSourceRepository): Set<Int> {
        val levelsConfigJsonNew: String = dataSourceRepository.levelsConfigFlow.first() ?: ""
        val mutableSet =
            parseQuestions(levelsConfigJsonNew, dataSourceRepository.game)
        Logger.log("getQuestions = $mutableSet jsGame = ${dataSourceRepository.game}")

        // A null parse, from absent or empty stored JSON, falls back to the built-in set for the
        // game.
        val newQuestions = when (mutableSet) {
            null -> when (dataSourceRepository.game) {
                // Both games pass 1, which selects that game's built-in set because
                // questionsForGame dispatches on the game.
                JsGame.BRAIN_OVER -> questionsForGame(1, dataSourceRepository.game)
                JsGame.MATCHES -> questionsForGame(1, dataSourceRepository.game)
            }

            else -> mutableSet
        }

        return newQuestions
    }

    suspend fun migration(application: Application) {
        Logger.log("start migration")
        // The games run one after the other, each with its own repository. An exception during
        // BRAIN_OVER skips the MATCHES migration.
        migrateQuestions(DataSourceRepository.create(application, JsGame.BRAIN_OVER))
        migrateQuestions(DataSourceRepository.create(application, JsGame.MATCHES))
        Logger.log("end migration")
    }
}
