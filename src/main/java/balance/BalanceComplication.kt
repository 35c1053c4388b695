package balance

import app.weldatia.OtherGameLookup
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

object BalanceComplication {
    /**
     * A balance round at the game's required level with 10 tasks, as hard math starts from Home.
     */
    fun getDefault() = Complication(OtherGameLookup.getRequiredLevel(OtherGameType.BALANCE), 10)
}
