/*
 * Rebuilds navigation arguments from a Bundle. fromBundle accepts only a present, non-null jsGame
 * entry and throws for anything else.
 */
package app.dorvevio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dralelia.multiplication.table.ui.galrono.JsGame
import java.io.Serializable

data class DorveVioFragmentArgs(
    val jsGame: JsGame,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DorveVioFragmentArgs {
            // Set before reading so the bundle loads the argument's class with this app's class
            // loader when it unparcels the value.
            bundle.classLoader = DorveVioFragmentArgs::class.java.classLoader
            val jsGame : JsGame?
            if (bundle.containsKey("jsGame")) {
                // Checked on the class at runtime. If JsGame implements neither interface, the
                // value is never read and UnsupportedOperationException is thrown instead.
                if (Parcelable::class.java.isAssignableFrom(JsGame::class.java) ||
                        Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
                    // The cast is nullable, so a stored null gets past this line and is rejected
                    // by the explicit check below.
                    jsGame = bundle.get("jsGame") as JsGame?
                } else {
                    throw UnsupportedOperationException(JsGame::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (jsGame == null) {
                    throw IllegalArgumentException("Argument \"jsGame\" is marked as non-null but was" +
                            " passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"jsGame\" is missing and does not" +
                        " have an android:defaultValue")
            }
            return DorveVioFragmentArgs(jsGame)
        }
    }
}
