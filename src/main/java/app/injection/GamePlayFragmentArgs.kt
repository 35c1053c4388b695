/*
 * Rebuilds the gameplay screen's two required navigation arguments, a level and a game, from a
 * Bundle. fromBundle reads each key in turn and throws IllegalArgumentException when a key is
 * absent or holds null, so a returned instance always has both values.
 */
package app.injection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import java.io.Serializable

data class GamePlayFragmentArgs(
  val gameLevel: GameLevel,
  val jsGame: JsGame
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GamePlayFragmentArgs {
      // Set the class loader before any read so the bundle can unparcel the app's own GameLevel
      // and JsGame classes.
      bundle.classLoader = GamePlayFragmentArgs::class.java.classLoader
      val __gameLevel : GameLevel?
      if (bundle.containsKey("gameLevel")) {
        // This checks the declared class, not the stored value, so the outcome is fixed for a
        // build; a type that is neither Parcelable nor Serializable fails with
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java) ||
            Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
          __gameLevel = bundle.get("gameLevel") as GameLevel?
        } else {
          throw UnsupportedOperationException(GameLevel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected just like a missing key.
        if (__gameLevel == null) {
          throw IllegalArgumentException("Argument \"gameLevel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"gameLevel\" is missing and does not have an android:defaultValue")
      }
      // Same steps as for gameLevel, so a missing gameLevel is reported before jsGame is examined.
      val __jsGame : JsGame?
      if (bundle.containsKey("jsGame")) {
        if (Parcelable::class.java.isAssignableFrom(JsGame::class.java) ||
            Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
          __jsGame = bundle.get("jsGame") as JsGame?
        } else {
          throw UnsupportedOperationException(JsGame::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__jsGame == null) {
          throw IllegalArgumentException("Argument \"jsGame\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"jsGame\" is missing and does not have an android:defaultValue")
      }
      return GamePlayFragmentArgs(__gameLevel, __jsGame)
    }
  }
}
