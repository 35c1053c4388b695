/*
 * Drives BattleExperienceCalculator.calculate with the player's points and the competitor's points
 * against a fixed user and competitor. It checks the outcome chosen, the experience ranges, and
 * how a bonus provider adds to the base amount.
 */
package app.arena.battle

import com.aldatra.arena.model.domain.ArenaBattleResult
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

// A finished battle's outcome and the experience it earns.
class BattleExperienceCalculatorTest {

    /**
     * With 120 experience this user is at level 3, which the first test asserts before relying on
     * that level.
     */
    private val user = ArenaUser(experience = 120, games = 4, wins = 2, draws = 1, losses = 1, name = "me")
    private val competitor = ArenaCompetitor(titleResId = 1, rating = 100, chancePercent = 50, timeLimit = 5000L)

    @Test
    fun winAndDrawEarnPointsAndLevelBasedExperienceLossEarnsNone() {
        assertEquals(3, user.level)
        // Asserting ranges over thirty runs covers amounts that may differ between calls: 17 to 19
        // for a win and 15 to 17 for a draw.
        repeat(30) {
            val win = BattleExperienceCalculator.calculate(5, 3, user, competitor)
            assertEquals(ArenaBattleResult.WIN, win.result)
            assertTrue(win.experienceAmount.toString(), win.experienceAmount in 17..19)
            // Without a provider no primary bonus is set, so the total experience equals the base
            // amount.
            assertNull(win.primaryBonusExperienceAmount)
            assertEquals(win.experienceAmount, win.experience)

            val draw = BattleExperienceCalculator.calculate(4, 4, user, competitor)
            assertEquals(ArenaBattleResult.DRAW, draw.result)
            assertTrue(draw.experienceAmount.toString(), draw.experienceAmount in 15..17)
        }
        val loss = BattleExperienceCalculator.calculate(2, 6, user, competitor)
        assertEquals(ArenaBattleResult.LOSS, loss.result)
        assertEquals(0, loss.experience)
        // A loss earns 0, so the rating stays at the user's 120.
        assertEquals(user.experience, loss.rating())
    }

    @Test
    fun bonusesSeeTheOutcomeAndAddToTheBaseAmount() {
        val seen = ArrayList<Pair<ArenaBattleResult, Int>>()
        // The provider records the result and base amount it receives and adds a fixed 10. Its
        // secondary bonus returns null and adds nothing.
        val provider = object : BattleBonusProvider {
            override fun getPrimaryBonus(
                result: ArenaBattleResult, experienceAmount: Int, arenaCompetitor: ArenaCompetitor,
                user: ArenaUser, ownPoints: Int, competitorPoints: Int,
            ): Int = 10.also { seen.add(result to experienceAmount) }

            override fun getSecondaryBonus(
                result: ArenaBattleResult, experienceAmount: Int, arenaCompetitor: ArenaCompetitor,
                user: ArenaUser, ownPoints: Int, competitorPoints: Int,
            ): Int? = null
        }
        val win = BattleExperienceCalculator.calculate(5, 3, user, competitor, provider)
        // A single recorded call, carrying WIN and the final base amount, shows that the bonus is
        // asked for once, after the base is computed.
        assertEquals(listOf(ArenaBattleResult.WIN to win.experienceAmount), seen)
        assertEquals(win.experienceAmount + 10, win.experience)
        // The rating is 120 plus the base amount plus the bonus of 10.
        assertEquals(user.experience + win.experienceAmount + 10, win.rating())
    }
}
