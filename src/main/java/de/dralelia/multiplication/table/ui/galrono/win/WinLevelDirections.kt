package de.dralelia.multiplication.table.ui.galrono.win

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.injection2.GameDirections
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import com.aldatra.apps.multiplication.table.times.premium.R
import java.io.Serializable

abstract class WinLevelDirections private constructor() {

    companion object {
        fun toSubscription(
            level: GameLevel,
            game: JsGame
        ): NavDirections = GameDirections.toSubscription(level, game)

        fun toLevelInfo(
            game: JsGame,
            levelId: Int
        ): NavDirections = GameDirections.toLevelInfo(game, levelId)

        fun toDorveVio(
            jsGame: JsGame
        ): NavDirections = ToDorveVioDirections(jsGame)

        /** The paywall between levels; it opens level index [levelIndex] when it closes. */
        fun nextLevel(game: JsGame, levelIndex: Int): NavDirections = toLevelInfo(game, levelIndex)

        /**
         * Goes straight to gameplay for the given level instead of the level info page.
         */
        fun levelCompleted(nextLevel: GameLevel, game: JsGame): NavDirections =
            GameDirections.gamePlayDirections(nextLevel, game)

        /** The "all levels done" page. */
        fun gameFinished(game: JsGame): NavDirections = toDorveVio(game)
    }

    /**
     * Equality and hash depend only on jsGame, so two instances for the same game compare equal.
     */
    private class ToDorveVioDirections(private val jsGame: JsGame) : NavDirections {
        override val actionId: Int = R.id.action_winLevelFragment_to_dorveVioFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared JsGame class, not on the runtime value, and
                // Parcelable is tried first, so a type that implements both is stored with
                // putParcelable.
                if (Parcelable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putParcelable("jsGame", this.jsGame as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
                    result.putSerializable("jsGame", this.jsGame as Serializable)
                } else {
                    // When JsGame implements neither interface, every read of arguments throws
                    // instead of returning an empty bundle.
                    throw UnsupportedOperationException(
                        JsGame::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDorveVioDirections) return false
            if (jsGame != other.jsGame) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash is taken from jsGame alone, matching equals.
            var result = jsGame.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWinLevelFragmentToDorveVioFragment(jsGame=$jsGame)"
        }
    }
}
