/*
 * Checks ArenaLevel.levels against ArenaLevel.forExperience: number, required experience and
 * difficulty all rise from each level to the next, and 0 experience gives level 1.
 */
package com.aldatra.arena.model.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The arena level shown on the profile and the difficulty of the next battle.
class ArenaLevelTest {

    @Test
    fun levelRisesWhenItsRequiredExperienceIsReachedAndStopsAtTheLast() {
        val levels = ArenaLevel.levels
        assertTrue(levels.zipWithNext().all { (a, b) ->
            b.number == a.number + 1 && b.requiredExperience > a.requiredExperience && b.difficulty > a.difficulty
        })
        assertEquals(1, ArenaLevel.forExperience(0).number)
        for ((index, level) in levels.withIndex()) {
            // A level's requiredExperience is where that level is left. One point short keeps it,
            // and reaching the value gives the next level. The last level maps to itself.
            assertEquals(level, ArenaLevel.forExperience(level.requiredExperience - 1))
            val next = levels.getOrElse(index + 1) { level }
            assertEquals(next, ArenaLevel.forExperience(level.requiredExperience))
        }
        assertEquals(levels.last(), ArenaLevel.forExperience(1_000_000))
    }
}
