/*
 * Navigation arguments for the hint dialog, holding one required, non-null GameLevel read from a
 * Bundle under the key "gameLevel".
 */
package hintdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import java.io.Serializable

data class HintDialogFragmentArgs(
    val gameLevel: GameLevel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HintDialogFragmentArgs {
            // Sets the bundle's class loader so the stored GameLevel can be unmarshalled with the
            // app's classes.
            bundle.classLoader = HintDialogFragmentArgs::class.java.classLoader
            val __gameLevel : GameLevel?
            if (bundle.containsKey("gameLevel")) {
                // Reads the value only if GameLevel is Parcelable or Serializable; any other type
                // throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(GameLevel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GameLevel::class.java)) {
                    __gameLevel = bundle.get("gameLevel") as GameLevel?
                } else {
                    throw UnsupportedOperationException(GameLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected, just like a missing key below.
                if (__gameLevel == null) {
                    throw IllegalArgumentException("Argument \"gameLevel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gameLevel\" is missing and does not have an android:defaultValue")
            }
            return HintDialogFragmentArgs(__gameLevel)
        }
    }
}
