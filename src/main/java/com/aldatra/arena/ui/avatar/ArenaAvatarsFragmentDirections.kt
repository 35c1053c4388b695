/*
 * Builds the navigation action from the avatars screen to the unlock-avatar dialog, carrying the
 * avatar id and a drawable resource id. Callers can only get it through the companion factory,
 * since the outer constructor and the data class are both private.
 */
package com.aldatra.arena.ui.avatar

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldatra.arena.R

abstract class ArenaAvatarsFragmentDirections private constructor() {
    private data class ActionArenaAvatarsFragmentToArenaUnlockAvatarDialog(
        val avatarId: String,
        val avatarResId: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.action_arenaAvatarsFragment_to_arenaUnlockAvatarDialog

        /**
         * A new Bundle is built on each read, and its keys must match the names the dialog reads
         * as args.avatarId and args.avatarResId.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("avatarId", this.avatarId)
                result.putInt("avatarResId", this.avatarResId)
                return result
            }
    }

    companion object {
        fun actionToArenaUnlockAvatarDialog(avatarId: String, avatarResId: Int): NavDirections =
            ActionArenaAvatarsFragmentToArenaUnlockAvatarDialog(avatarId, avatarResId)
    }
}
