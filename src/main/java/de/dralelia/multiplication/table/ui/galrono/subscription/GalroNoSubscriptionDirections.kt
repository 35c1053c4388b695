/*
 * Gives the subscription screen a single static way to build its navigation target, passing the
 * level and game unchanged to GameDirections.toSubscription; the private constructor leaves only
 * the companion usable.
 */
package de.dralelia.multiplication.table.ui.galrono.subscription

import androidx.navigation.NavDirections
import app.injection2.GameDirections
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel

abstract class GalroNoSubscriptionDirections private constructor() {

    companion object {
        fun directionsFor(
            level: GameLevel,
            game: JsGame
        ): NavDirections = GameDirections.toSubscription(level, game)
    }
}
