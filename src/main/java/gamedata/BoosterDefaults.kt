package gamedata

import com.aldatra.core.view.booster.BoosterViewType

/**
 * Counts a booster starts with when the remote config names none.
 */
object BoosterDefaults {
    fun getDefaultCount(type: BoosterViewType): Int = when (type) {
        BoosterViewType.Back -> 3
        BoosterViewType.Clean -> 1
    }
}
