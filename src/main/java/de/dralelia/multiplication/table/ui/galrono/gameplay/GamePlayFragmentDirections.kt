/*
 * Builds the NavDirections used to leave the game-play screen. Two actions are built here as
 * private data classes, each pairing a navigation action id from R with a Bundle that holds one
 * GameLevel or JsGame. The other factories either delegate to GameDirections or reuse those two.
 * The Bundle is built fresh on every read of arguments.
 */
package de.dralelia.multiplication.table.ui.galrono.gameplay

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import java.io.Serializable
import app.injection2.GameDirections

abstract class GamePlayFragmentDirections {
    companion object {
        /**
         * Carries the level to the hint destination under the key gameLevel.
         */
        fun actionToHintFragment(gameLevel: GameLevel): NavDirections =
            ActionGamePlayFragmentToHintFragment(gameLevel)

        /**
         * Carries the game to the levels destination under the key jsGame.
         */
        fun actionToLevelsFragment(jsGame: JsGame): NavDirections =
            ActionGamePlayFragmentToLevelsFragment(jsGame)

        fun actionToResults(): NavDirections = GameDirections.actionToResults()

        fun actionToHintFragmentWithGame(gameLevel: GameLevel, jsGame: JsGame): NavDirections =
            GameDirections.actionToHintFragmentWithGame(gameLevel, jsGame)

        /** The no-internet dialog. */
        fun actionToStart(): NavDirections = GameDirections.internetSettingsDirections()

        /** Back to the level list to pick a level again. */
        fun actionToRetry(jsGame: JsGame): NavDirections = actionToLevelsFragment(jsGame)

        /** The hint of the level, once a hint was taken. */
        fun actionToGamePlay(gameLevel: GameLevel): NavDirections = actionToHintFragment(gameLevel)

        /** The level-won screen of the level just passed. */
        fun actionToNextQuestion(gameLevel: GameLevel, jsGame: JsGame): NavDirections =
            GameDirections.winLevelDirections(gameLevel, jsGame)
    }

    /**
     * As a data class, two instances holding equal levels compare equal and share a hash code.
     */
    private data class ActionGamePlayFragmentToHintFragment(val gameLevel: GameLevel) : NavDirections {
        override val actionId = R.id.action_gamePlayFragment_to_hintFragment

        /**
         * Each cast runs only after the isAssignableFrom check above it has passed for that
         * interface.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check tests the declared class GameLevel, not the runtime object, so every
                // call takes the same branch. A type implementing both interfaces goes the
                // Parcelable way.
                if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    result.putParcelable("gameLevel", gameLevel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    result.putSerializable("gameLevel", gameLevel as Serializable)
                } else {
                    // This branch is reached only when GameLevel implements neither interface. The
                    // exception is thrown when arguments is read, not when the direction is
                    // created.
                    throw UnsupportedOperationException(
                        GameLevel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    private data class ActionGamePlayFragmentToLevelsFragment(val jsGame: JsGame) : NavDirections {
        /**
         * Same scheme as the hint action, keyed jsGame and tested against JsGame.
         */
        override val actionId = R.id.action_gamePlayFragment_to_levelsFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putParcelable("jsGame", jsGame as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putSerializable("jsGame", jsGame as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        JsGame::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
