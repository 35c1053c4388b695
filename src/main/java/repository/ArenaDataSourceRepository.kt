package repository

import com.aldatra.arena.model.domain.ArenaLevel

/**
 * The arena ladder: which level an amount of experience reaches and what follows it.
 */
interface ArenaDataSourceRepository {
    fun getArenaData(level: Int): ArenaLevel

    fun getLevel(experience: Int): ArenaLevel

    fun getNextLevel(level: ArenaLevel): ArenaLevel
}
