package balance

import app.weldatia.OtherGameLookup
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

/**
 * Start settings of the balance game: the seconds per question come from OtherGameLookup, as for
 * hard math, and the player starts at level 0.
 */
object BalanceComplication {

    @JvmStatic
    fun getDefault(): Complication =
        Complication(OtherGameLookup.getRequiredLevel(OtherGameType.BALANCE), 10)
}
