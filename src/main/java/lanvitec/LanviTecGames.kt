package lanvitec

import com.aldatra.utils.games.PromoGame
import de.dralelia.multiplication.table.ui.galrono.dorvevio.models.LanviTecGameType

object LanviTecGames {
    /**
     * The promo games that have a cross-promo entry (a LanviTecGameType of the same name).
     */
    fun all(): List<PromoGame> =
        PromoGame.entries.filter { game -> LanviTecGameType.values().any { it.name == game.name } }
}
