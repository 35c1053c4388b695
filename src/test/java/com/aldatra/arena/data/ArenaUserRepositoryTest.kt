/*
 * Shares one ArenaStore between the user repository, the battle manager and the profile manager,
 * so the profile reads back exactly what the saves wrote. Each helper battle builds its outcome
 * from the currently stored user and a fixed competitor. The store is cleared first and again
 * before the experience cap is checked, because its contents would otherwise carry over.
 */
package com.aldatra.arena.data

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.preferences2.ArenaStore
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import com.aldatra.arena.model.domain.ArenaBattleResult
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser
import com.aldatra.arena.ui.battle.ArenaBattleManager
import com.aldatra.arena.ui.gameover.ArenaGameOverManager
import com.aldatra.arena.ui.profile.ArenaProfileManager
import kotlinx.coroutines.runBlocking
import listener.ArenaBattleListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A saved battle result reaches the arena profile: games, wins, win streak, correct answers, XP, level and progress; a claimed double adds XP.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArenaUserRepositoryTest {

    private val store = ArenaStore(RuntimeEnvironment.getApplication())
    private val users = ArenaUserRepositoryImpl(store)
    private val battles = ArenaBattleManager(users)
    private val profiles = ArenaProfileManager(ArenaDataSourceRepositoryImpl(), users, ArenaAvatarRepositoryImpl(store))
    private var saved = 0
    private val listener = object : ArenaBattleListener {
        override fun onResultSaved() { saved++ }
    }

    /**
     * The bonus adds to the battle's experience and ownScore adds to the correct answers, as the
     * totals below show.
     */
    private suspend fun battle(result: ArenaBattleResult, experience: Int, bonus: Int?, ownScore: Int) {
        val outcome = ArenaBattleExperienceResult(
            result, experience, ArenaCompetitor(0, 100, 50, 3000L), users.getUser(), ownScore, 3, bonus, null
        )
        assertEquals(Result.success(Unit), battles.saveBattleResult(outcome, listener))
    }

    @Test
    fun battleResultsAddUpOnTheProfile() = runBlocking {
        store.dataStore.edit { it.clear() }
        battle(ArenaBattleResult.WIN, 30, 10, 7)
        battle(ArenaBattleResult.WIN, 30, null, 5)
        var profile = profiles.getArenaProfileData().getOrThrow()
        // Two wins give 30 + 10 + 30 = 70 XP, 7 + 5 = 12 correct answers and a win streak of 2.
        assertEquals(ArenaUser(70, 2, 2, 0, 0, "", 12, 2, profile.user.avatarResId), profile.user)
        assertEquals(2, profile.curLevel.number)
        assertEquals(3, profile.nextLevel.number)
        // At 70 XP the expected progress is 70 * 100 / 120, which is 58 after integer division.
        assertEquals(70 * 100 / 120, profile.progressPercent)

        battle(ArenaBattleResult.LOSS, 0, null, 2)
        battle(ArenaBattleResult.WIN, 10, null, 6)
        battle(ArenaBattleResult.DRAW, 5, null, 4)
        assertEquals(Result.success(Unit), ArenaGameOverManager(users).addDoubleExperience(5))
        profile = profiles.getArenaProfileData().getOrThrow()
        // The loss resets the streak, the win makes it 1 and the draw resets it again. XP is 70 +
        // 0 + 10 + 5 + 5 doubled = 90, and correct answers are 12 + 2 + 6 + 4 = 24.
        assertEquals(ArenaUser(90, 5, 3, 1, 1, "", 24, 0, profile.user.avatarResId), profile.user)
        // The double claim takes no listener, so the count is the five saves.
        assertEquals(5, saved)

        store.dataStore.edit { it.clear() }
        users.updateUserExperience(5000)
        profile = profiles.getArenaProfileData().getOrThrow()
        assertEquals(11, profile.curLevel.number)
        assertEquals(11, profile.nextLevel.number)
        assertEquals(100, profile.progressPercent)
        // Past the last level, the current and next levels are both 11, progress stops at 100 and
        // allDorveVio is set.
        assertEquals(true, profile.allDorveVio)
    }
}
