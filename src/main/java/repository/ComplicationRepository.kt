/*
 * The contract that builds an arena complication for a given game type and arena user.
 */
package repository

import com.aldatra.arena.model.complication.ArenaComplication
import com.aldatra.arena.model.complication.ArenaGameType
import com.aldatra.arena.model.domain.ArenaUser

interface ComplicationRepository {
    fun createComplication(gameType: ArenaGameType, user: ArenaUser): ArenaComplication
}
