package arena.avatar

import androidx.annotation.DrawableRes

/**
 * availableFromLevel is a level threshold; iconId must name a drawable resource.
 */
data class ArenaUserAvatar(
    val id: String,
    val availableFromLevel: Int,
    @DrawableRes val iconId: Int,
)
