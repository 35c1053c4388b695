/*
 * Builds the navigation directions for moving between game screens. Companion factory methods pick
 * an action ID and wrap the needed values in a private NavDirections class. Each class's arguments
 * getter writes those values into a fresh Bundle under fixed keys on every access, choosing
 * Parcelable or Serializable storage from the declared argument type, so the receiving destination
 * must read the same keys. Several factories only forward to others, so different names can yield
 * equal directions. Equality and hashing cover the carried values, so two directions of the same
 * class with the same values compare equal.
 */
package app.injection2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import java.io.Serializable

abstract class GameDirections {
    companion object {
        /**
         * The level is passed as a plain int under gameLevelToOpenAfterClose; no GameLevel object
         * goes along.
         */
        fun subscriptionDirections(jsGame: JsGame, gameLevelToOpenAfterClose: Int): NavDirections =
                SubscriptionDirections(jsGame, gameLevelToOpenAfterClose)

        fun winLevelDirections(gameLevel: GameLevel, jsGame: JsGame): NavDirections = WinLevelDirections(gameLevel, jsGame)

        fun gamePlayDirections(gameLevel: GameLevel, jsGame: JsGame): NavDirections = GamePlayDirections(gameLevel, jsGame)

        /**
         * Carries only the action ID, so the destination gets no game or level from these
         * directions.
         */
        fun internetSettingsDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_internetSettingsFragment)

        /** The level-won screen. */
        fun actionToResults(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_winLevelFragment)

        /**
         * Goes to the hint destination but reuses the game-play argument keys, so the hint screen
         * reads gameLevel and jsGame.
         */
        fun actionToHintFragmentWithGame(gameLevel: GameLevel, jsGame: JsGame): NavDirections =
                HintDirections(gameLevel, jsGame)

        /** Opens a level picked from the level list. */
        fun toLevelDirections(gameLevel: GameLevel, jsGame: JsGame): NavDirections = gamePlayDirections(gameLevel, jsGame)

        /** The paywall, which opens the level with index [levelId] when it closes. */
        fun toLevelInfo(jsGame: JsGame, levelId: Int): NavDirections = subscriptionDirections(jsGame, levelId)

        /** Opens [gameLevel] once the paywall is done. */
        fun toSubscription(gameLevel: GameLevel, jsGame: JsGame): NavDirections = gamePlayDirections(gameLevel, jsGame)
    }

    /** The hint dialog, with the level and its game. */
    private data class HintDirections(private val gameLevel: GameLevel, private val jsGame: JsGame) : NavDirections {
        override val actionId: Int = R.id.action_gamePlayFragment_to_hintFragment

        /**
         * Built from a throwaway GamePlayDirections, so any change to those keys or that storage
         * rule also changes what the hint screen receives; equals and hashCode come from the data
         * class and cover both fields.
         */
        override val arguments: Bundle
            get() = GamePlayDirections(gameLevel, jsGame).arguments
    }

    private class SubscriptionDirections(
            private val jsGame: JsGame,
            private val gameLevelToOpenAfterClose: Int
    ) : NavDirections {

        /**
         * Compares exact runtime classes rather than using is, then the game and then the level
         * index; this must stay in step with hashCode so that equal directions hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other?.javaClass != javaClass) {
                return false
            }
            other as SubscriptionDirections
            return if (jsGame != other.jsGame) {
                false
            } else gameLevelToOpenAfterClose == other.gameLevelToOpenAfterClose
        }

        override val actionId: Int = R.id.action_global_to_subscriptionFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so a caller editing it does not affect later
                // reads.
                val result = Bundle()
                result.putInt("gameLevelToOpenAfterClose", gameLevelToOpenAfterClose)
                // The check is on the declared JsGame class, not the instance, so every instance
                // takes the same branch; Parcelable wins when both interfaces are implemented.
                if (Parcelable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putParcelable("jsGame", jsGame as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putSerializable("jsGame", jsGame as Serializable)
                } else {
                    // This fails at the first read of arguments, not at construction, when JsGame
                    // supports neither form.
                    throw UnsupportedOperationException(
                            JsGame::class.java.name +
                                    " must implement Parcelable or Serializable or must" +
                                    " be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            var result = jsGame.hashCode()
            // Uses the usual 31-multiplier mix: a game hash of 7 and a level index of 3 give 31 *
            // 7 + 3 = 220, and Int overflow simply wraps.
            result = 31 * result + gameLevelToOpenAfterClose

            return result
        }

        override fun toString() = "ActionGlobalToSubscriptionFragment(jsGame=$jsGame, gameLevelToOpenAfterClose=$gameLevelToOpenAfterClose)"
    }

    private class WinLevelDirections(
            private val gameLevel: GameLevel,
            private val jsGame: JsGame
    ) : NavDirections {
        /**
         * Uses the same exact-class check, then compares the level before the game, consistent
         * with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other?.javaClass != javaClass) {
                return false
            }
            other as WinLevelDirections
            return if (gameLevel != other.gameLevel) {
                false
            } else jsGame == other.jsGame
        }

        override val actionId: Int = R.id.action_global_to_winLevelFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The level is written first; if GameLevel is neither Parcelable nor Serializable,
                // the throw happens before jsGame is stored.
                if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    result.putParcelable("gameLevel", gameLevel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    result.putSerializable("gameLevel", gameLevel as Serializable)
                } else {
                    throw UnsupportedOperationException(GameLevel::class.java.name +
                            " must implement Parcelable or Serializable or must" + " be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putParcelable("jsGame", jsGame as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putSerializable("jsGame", jsGame as Serializable)
                } else {
                    throw UnsupportedOperationException(JsGame::class.java.name +
                            " must implement Parcelable or Serializable or must" + " be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            var result = gameLevel.hashCode()
            // A level hash of 5 and a game hash of 2 give 31 * 5 + 2 = 157, so swapping the field
            // order would change the hash.
            result = 31 * result + jsGame.hashCode()
            return result
        }

        override fun toString() = "ActionGlobalToWinLevelFragment(gameLevel=$gameLevel, jsGame=$jsGame)"
    }

    private class GamePlayDirections(
            private val gameLevel: GameLevel,
            private val jsGame: JsGame
    ) : NavDirections {

        /**
         * Equality matches WinLevelDirections field for field, but the exact-class check keeps the
         * two from ever comparing equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other?.javaClass != javaClass) {
                return false
            }
            other as GamePlayDirections
            return if (gameLevel != other.gameLevel) {
                false
            } else jsGame == other.jsGame
        }

        override val actionId: Int = R.id.action_global_to_gamePlayFragment

        /**
         * Also serves HintDirections, so the keys gameLevel and jsGame are read by both the
         * game-play and hint destinations.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    result.putParcelable("gameLevel", gameLevel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    result.putSerializable("gameLevel", gameLevel as Serializable)
                } else {
                    throw UnsupportedOperationException(GameLevel::class.java.name +
                            " must implement Parcelable or Serializable or must" + " be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putParcelable("jsGame", jsGame as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putSerializable("jsGame", jsGame as Serializable)
                } else {
                    throw UnsupportedOperationException(JsGame::class.java.name +
                            " must implement Parcelable or Serializable or must" + " be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            var result = gameLevel.hashCode()
            result = 31 * result + jsGame.hashCode()
            return result
        }

        override fun toString() = "ActionGlobalToGamePlayFragment(gameLevel=$gameLevel, jsGame=$jsGame)"
    }
}
