/*
 * Rebuilds the two required navigation arguments, a GameLevel and a JsGame, from a Bundle into one
 * immutable NavArgs value. fromBundle checks "gameLevel" first and then "jsGame", and it returns
 * only once both keys are present, non-null and of a type a Bundle can hold. Every other path
 * throws.
 */
package app.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import java.io.Serializable

data class WinLevelFragmentArgs(
    val gameLevel: GameLevel,
    val jsGame: JsGame
) : NavArgs {
    companion object {
        @JvmStatic  @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): WinLevelFragmentArgs {
            // Set before any read so that the bundle unmarshals the stored custom objects with
            // this class's loader.
            bundle.classLoader = WinLevelFragmentArgs::class.java.classLoader
            val __level :GameLevel?
            if (bundle.containsKey("gameLevel")) {
                // The check runs on the declared class, not on the stored value, so it gives the
                // same answer for every bundle; the cast below throws ClassCastException if the
                // key holds some other type.
                if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    __level = bundle.get("gameLevel") as GameLevel?
                } else {
                    throw UnsupportedOperationException(
                        GameLevel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected like a missing key, only with a
                // different message.
                if (__level == null) {
                    throw IllegalArgumentException("Argument \"gameLevel\" is marked as non-null but was passed a" +
                            " null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gameLevel\" is missing and does not have" +
                        " an android:defaultValue")
            }
            // This is reached only after gameLevel has passed, so a bundle missing both keys
            // reports gameLevel.
            if (bundle.containsKey("jsGame")) {
                if (Parcelable::class.java.isAssignableFrom(JsGame::class.java) ||
                    Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
                    val __game = bundle.get("jsGame") as JsGame?
                    if (__game == null) {
                        throw IllegalArgumentException("Argument \"jsGame\" is marked as non-null but was passed a" +
                                " null value.")
                    }
                    return WinLevelFragmentArgs(__level, __game)
                } else {
                    throw UnsupportedOperationException(JsGame::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"jsGame\" is missing and does not have an" +
                        " android:defaultValue")
            }
        }
    }
}
