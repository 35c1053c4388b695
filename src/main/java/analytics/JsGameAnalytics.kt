/*
 * Builds the three string parameters for JsGamePlayScreen, lowercasing the game constant's name,
 * for example BRAIN_OVER to "brain_over".
 */
package analytics

import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel

object JsGameAnalytics {

    fun buildParams(jsGame: JsGame, level: GameLevel): Map<String, String> =
        mapOf(
            "game" to jsGame.name.lowercase(),
            "level" to level.displayIndex.toString(),
            "levelTrackingName" to level.trackingLevelName
        )
}
