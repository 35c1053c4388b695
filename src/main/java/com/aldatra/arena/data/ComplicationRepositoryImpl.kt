package com.aldatra.arena.data

import com.aldatra.arena.model.complication.ArenaComplication
import com.aldatra.arena.model.complication.ArenaGameType
import com.aldatra.arena.model.domain.ArenaUser
import repository.ComplicationRepository

class ComplicationRepositoryImpl : ComplicationRepository {

    /**
     * The game type's ordinal is the complication id, and the user's arena level its difficulty.
     */
    override fun createComplication(gameType: ArenaGameType, user: ArenaUser): ArenaComplication =
        ArenaComplication(id = gameType.ordinal, level = user.arenaLevel)
}
