package com.aldatra.arena.data

import com.aldatra.arena.R
import com.aldatra.arena.model.complication.ArenaGameType
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser
import repository.CompetitorRepository
import kotlin.random.Random

class CompetitorRepositoryImpl : CompetitorRepository {

    private val names = listOf(
        R.string.arena_competitor_name_1,
        R.string.arena_competitor_name_2,
        R.string.arena_competitor_name_3,
        R.string.arena_competitor_name_4,
        R.string.arena_competitor_name_5,
        R.string.arena_competitor_name_6,
    )

    /**
     * The competitor grows with the user's arena level (1 to 11): from a 54 % to a 94 % chance per
     * round, and 150 ms less answer time per level. Its rating lies within 20 % of the user's.
     */
    override fun createCompetitor(changedUser: ArenaUser, complicationId: Int): ArenaCompetitor {
        val arenaLevel = changedUser.arenaLevel
        val chance = (50 + arenaLevel * 4 + Random.nextInt(-5, 6)).coerceIn(5, 95)
        // True/false answers are quickest to give, typed answers the slowest.
        val baseTime = when (ArenaGameType.values().getOrNull(complicationId)) {
            ArenaGameType.TRUE_FALSE -> 3000L
            ArenaGameType.INPUT_MATH -> 5000L
            else -> 4000L
        }
        val timeLimit = (baseTime - arenaLevel * 150L + Random.nextLong(-500L, 501L)).coerceAtLeast(1000L)
        val spread = changedUser.experience / 5
        val rating = (changedUser.experience + Random.nextInt(-spread, spread + 1)).coerceAtLeast(0)
        return ArenaCompetitor(
            titleResId = names.random(),
            rating = rating,
            chancePercent = chance,
            timeLimit = timeLimit,
        )
    }
}
