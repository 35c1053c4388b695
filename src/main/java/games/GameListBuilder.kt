/*
 * Builds the HomeGameTypeUi for a game entry. Home game types are always visible with no best
 * score; other game types get visibility from subscription and remote config and a best score only
 * when tracked.
 */
package games

import com.dralelia.numbergame.gamesettings.GameModeType
import app.common.AppPrefs
import app.home.HomeGameTypeUi
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.home.model.domain.HomeGameType
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import gamemode.GameModeParams
import games.GameType2 as IGameType

object GameListBuilder {

    /**
     * The cross-promo entry and every game for subscribers stay visible; otherwise a game is
     * hidden when listed in the remote-config premium list.
     */
    private fun isGameVisible(type: OtherGameType): Boolean {
        if (type == OtherGameType.QB_CROSS_PROMO) return true
        if (AppPrefs.hasSubscription()) return true
        return !(RemoteConfigValues.weldaTiaListPremium.contains(type))
    }

    fun createGameItem(iGameType: IGameType): HomeGameTypeUi {
        return if (iGameType is HomeGameType) {
            HomeGameTypeUi(iGameType, true, null)
        } else {
            // Any non-HomeGameType is cast to OtherGameType; any other implementation would throw
            // ClassCastException here.
            val other = iGameType as OtherGameType
            HomeGameTypeUi(
                other,
                isGameVisible(other),
                if (other.isBestScoreTracked) {
                    // Only 2048 reads its best score for the FOUR mode parameters; other tracked
                    // games pass null.
                    other.getBestScore(if (other == OtherGameType.GAME_2048) GameModeParams(
                        GameModeType.FOUR) else null)
                } else {
                    null
                }
            )
        }
    }
}
