/*
 * Two optional bonus hooks with the same battle inputs: the result, the base experience, both
 * sides and each side's points.
 */
package app.arena.battle

import com.aldatra.arena.model.domain.ArenaBattleResult
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser

/**
 * Extra experience on top of a battle's base amount; null means no bonus.
 */
interface BattleBonusProvider {
    /**
     * An implementation returns the extra experience for this battle, or null to add nothing.
     */
    fun getPrimaryBonus(
        result: ArenaBattleResult,
        experienceAmount: Int,
        arenaCompetitor: ArenaCompetitor,
        user: ArenaUser,
        ownPoints: Int,
        competitorPoints: Int,
    ): Int?

    fun getSecondaryBonus(
        result: ArenaBattleResult,
        experienceAmount: Int,
        arenaCompetitor: ArenaCompetitor,
        user: ArenaUser,
        ownPoints: Int,
        competitorPoints: Int,
    ): Int?
}
