package lanvitec

import androidx.annotation.DrawableRes
import de.dralelia.multiplication.table.ui.galrono.dorvevio.models.LanviTecGameType
import learnitems.LearnItem

/**
 * The cross-promo tile of the learn grid; variation names the banner picture shown.
 */
data class LanviTecGame(
    val type: LanviTecGameType,
    val variation: String,
    @DrawableRes val drawableResId: Int
) : LearnItem
