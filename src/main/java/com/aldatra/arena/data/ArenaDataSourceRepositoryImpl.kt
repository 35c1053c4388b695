package com.aldatra.arena.data

import com.aldatra.arena.model.domain.ArenaLevel
import repository.ArenaDataSourceRepository

class ArenaDataSourceRepositoryImpl : ArenaDataSourceRepository {

    /**
     * Level numbers outside the ladder are clamped to its first or last level.
     */
    override fun getArenaData(level: Int): ArenaLevel =
        ArenaLevel.levels[(level - 1).coerceIn(0, ArenaLevel.levels.lastIndex)]

    override fun getLevel(experience: Int): ArenaLevel = ArenaLevel.forExperience(experience)

    /**
     * The last level is its own next level.
     */
    override fun getNextLevel(level: ArenaLevel): ArenaLevel = getArenaData(level.number + 1)
}
