/*
 * Wraps GameDirections in a companion-object function, so level screens get the navigation action
 * for a chosen level and game without creating an instance.
 */
package de.dralelia.multiplication.table.ui.galrono.levels

import androidx.navigation.NavDirections
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import app.injection2.GameDirections

internal abstract class LevelNavigation {

    companion object {

        fun toLevelDirections(gameLevel: GameLevel, jsGame: JsGame): NavDirections {
            return GameDirections.toLevelDirections(gameLevel, jsGame)
        }
    }
}
