/*
 * Rebuilds a screen's navigation arguments from a Bundle. An absent Int falls back to -1. A JsGame
 * is required and must be present, non-null, and Parcelable or Serializable; otherwise an
 * exception is thrown.
 */
package app.ui.galrono

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dralelia.multiplication.table.ui.galrono.JsGame
import java.io.Serializable

data class GalroNoSubscriptionFragmentArgs(
  val jsGame: JsGame,
  val gameLevelToOpenAfterClose: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GalroNoSubscriptionFragmentArgs {
      // Set before reading so the Bundle can instantiate the app's own JsGame class when it is
      // unparceled.
      bundle.setClassLoader(GalroNoSubscriptionFragmentArgs::class.java.classLoader)
      val __gameLevelToOpenAfterClose : Int
      if (bundle.containsKey("gameLevelToOpenAfterClose")) {
        __gameLevelToOpenAfterClose = bundle.getInt("gameLevelToOpenAfterClose")
      } else {
        // When the key is absent the value is -1. A stored 0 is kept as 0.
        __gameLevelToOpenAfterClose = -1
      }
      val __jsGame : JsGame?
      if (bundle.containsKey("jsGame")) {
        // This is checked on the JsGame class at runtime. A class that is neither kind throws
        // UnsupportedOperationException before any value is used.
        if (Parcelable::class.java.isAssignableFrom(JsGame::class.java) ||
            Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
          __jsGame = bundle.get("jsGame") as JsGame?
        } else {
          throw UnsupportedOperationException(JsGame::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just as a missing key is below.
        if (__jsGame == null) {
          throw IllegalArgumentException("Argument \"jsGame\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"jsGame\" is missing and does not have an android:defaultValue")
      }
      return GalroNoSubscriptionFragmentArgs(__jsGame, __gameLevelToOpenAfterClose)
    }
  }
}
