package args

import android.os.Bundle
import androidx.navigation.NavArgs
import app.dorvevio.DorveVioFragmentArgs
import de.dralelia.multiplication.table.ui.galrono.JsGame

/** The level list's argument: the game, under the key "jsGame" like the other JS-game screens. */
data class LevelsFragmentArgs(val jsGame: JsGame) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LevelsFragmentArgs =
            LevelsFragmentArgs(DorveVioFragmentArgs.fromBundle(bundle).jsGame)
    }
}
