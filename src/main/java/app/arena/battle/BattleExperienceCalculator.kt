/*
 * Settles an arena battle from two scores, rolls the user's experience for that outcome, then asks
 * an optional bonus provider for two extra amounts and packs everything into one result. A win or
 * a draw earns a random 1 to 3 plus twice the own score plus twice the user's level, while a loss
 * earns nothing. Both bonus queries get the already rolled base amount, so bonuses are worked out
 * after the base roll.
 */
package app.arena.battle

import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import com.aldatra.arena.model.domain.ArenaBattleResult
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser
import kotlin.random.Random

object BattleExperienceCalculator {

    /**
     * Example: totalPoints 5 and playerLevel 4 give a random 1..3 plus 10 plus 8, so 19 to 21;
     * nothing bounds the inputs, so negative values lower the sum.
     */
    private fun rollBonusExperience(
        totalPoints: Int,
        playerLevel: Int,
    ): Int {
        return (1..3).random(Random) + totalPoints * 2 + playerLevel * 2
    }

    /**
     * Levels 1 to 10 each map to a fixed inclusive range, and any other level, including 0 or
     * negatives, falls through to 32..35; for example, level 3 yields 5, 6 or 7.
     */
    fun rollExperienceForLevel(level: Int): Int {
        return when (level) {
            1 -> (2..3).random(Random)
            2 -> (3..4).random(Random)
            3 -> (5..7).random(Random)
            4 -> (8..10).random(Random)
            5 -> (11..13).random(Random)
            6 -> (14..16).random(Random)
            7 -> (17..19).random(Random)
            8 -> (20..23).random(Random)
            9 -> (24..27).random(Random)
            10 -> (28..31).random(Random)
            else -> (32..35).random(Random)
        }
    }

    fun calculate(
        ownScore: Int,
        opponentScore: Int,
        arenaUser: ArenaUser,
        arenaCompetitor: ArenaCompetitor,
        battleBonusProvider: BattleBonusProvider? = null,
    ): ArenaBattleExperienceResult {
        // The outcome is seen from the user's side, and equal scores count as a draw.
        val result = when {
            ownScore > opponentScore -> ArenaBattleResult.WIN
            opponentScore > ownScore -> ArenaBattleResult.LOSS
            else -> ArenaBattleResult.DRAW
        }
        val experienceAmount = when {
            // A draw uses the same formula as a win; for example, 4 to 4 at level 2 gives 1..3 + 8
            // + 4, so 13 to 15.
            ownScore > opponentScore -> rollBonusExperience(ownScore, arenaUser.level)
            opponentScore > ownScore -> 0
            else -> rollBonusExperience(ownScore, arenaUser.level)
        }

        // With no provider, both bonus amounts stay null and the result carries those nulls
        // unchanged.
        val primaryBonusExperienceAmount = battleBonusProvider?.getPrimaryBonus(
            result = result,
            experienceAmount = experienceAmount,
            arenaCompetitor = arenaCompetitor,
            user = arenaUser,
            ownPoints = ownScore,
            competitorPoints = opponentScore,
        )
        val secondaryBonusExperienceAmount = battleBonusProvider?.getSecondaryBonus(
            result = result,
            experienceAmount = experienceAmount,
            arenaCompetitor = arenaCompetitor,
            user = arenaUser,
            ownPoints = ownScore,
            competitorPoints = opponentScore,
        )

        return ArenaBattleExperienceResult(
            result = result,
            experienceAmount = experienceAmount,
            arenaCompetitor = arenaCompetitor,
            user = arenaUser,
            ownScore = ownScore,
            competitorScore = opponentScore,
            primaryBonusExperienceAmount = primaryBonusExperienceAmount,
            secondaryBonusExperienceAmount = secondaryBonusExperienceAmount,
        )
    }
}
