/*
 * Carries the avatar unlock dialog's arguments and rebuilds them from a navigation Bundle. It
 * throws IllegalArgumentException when either key is absent or avatarId is null.
 */
package arena2

import android.os.Bundle
import androidx.navigation.NavArgs

data class ArenaUnlockAvatarDialogArgs(
    val avatarId: String,
    val avatarResId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("UNUSED")
        fun fromBundle(bundle: Bundle): ArenaUnlockAvatarDialogArgs {
            // Set before any read so that the Bundle unparcels its contents with this class's
            // loader.
            bundle.classLoader = ArenaUnlockAvatarDialogArgs::class.java.classLoader
            val avatarId: String
            if (bundle.containsKey("avatarId")) {
                avatarId = bundle.getString("avatarId") ?: throw IllegalArgumentException("Argument \"avatarId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"avatarId\" is missing and does not have an android:defaultValue")
            }
            // The containsKey check is needed because getInt returns 0 for a missing key, which
            // could not be told apart from a stored 0.
            return if (bundle.containsKey("avatarResId")) {
                ArenaUnlockAvatarDialogArgs(avatarId, bundle.getInt("avatarResId"))
            } else {
                throw IllegalArgumentException("Required argument \"avatarResId\" is missing and does not have an android:defaultValue")
            }

        }
    }
}
