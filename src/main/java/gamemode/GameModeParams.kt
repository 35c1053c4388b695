package gamemode

import app.weldatia.UserProfile
import com.dralelia.numbergame.gamesettings.GameModeType

/**
 * The classic 4x4 board keeps the unprefixed keys; every other size stores under its own prefix.
 */
class GameModeParams(val gameModeType: GameModeType) : UserProfile {

    val prefPrefix: String
        get() = if (gameModeType == GameModeType.FOUR) "" else "${gameModeType.analyticsName}_"

    override val key: String
        get() = prefPrefix
}
