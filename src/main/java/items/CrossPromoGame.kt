/*
 * Holds the type, title and picture of one cross-promoted game.
 */
package items

import androidx.annotation.DrawableRes
import de.dralelia.multiplication.table.ui.galrono.dorvevio.models.LanviTecGameType

data class CrossPromoGame(
    val type: LanviTecGameType,
    val title: String,
    @DrawableRes val imageRes: Int
)
