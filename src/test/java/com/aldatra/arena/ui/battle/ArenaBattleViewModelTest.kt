/*
 * Builds ArenaBattleViewModel with the user passed in through SavedStateHandle and a battle
 * manager over a cleared store, then starts the competitor clock. Ten rounds follow: five against
 * a competitor who always hits, one against a zero time limit, and four against one who never
 * hits. Because the save and navigation arrive asynchronously, the test pumps the main looper
 * until a command appears. It then reads the result from the command's arguments and the saved
 * user from the store.
 */
package com.aldatra.arena.ui.battle

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import app.preferences2.ArenaStore
import arena.base.ArenaNavCommand
import com.aldatra.arena.R
import com.aldatra.arena.data.ArenaUserRepositoryImpl
import com.aldatra.arena.model.domain.ArenaBattle
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import com.aldatra.arena.model.domain.ArenaBattleResult
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser
import external.ArenaExternalManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// In mini-battle mode a round is scored against the competitor's clock (bonus for a right
// answer in time, penalty for a competitor hit on a wrong or late one); the tenth round saves the
// result and leads to game over.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArenaBattleViewModelTest {

    @Test
    fun timedRoundsScoreBonusesAndPenaltiesAndTheTenthEndsTheBattle() {
        val app = RuntimeEnvironment.getApplication()
        val store = ArenaStore(app)
        runBlocking { store.dataStore.edit { it.clear() } }
        val user = ArenaUser(0, 0, 0, 0, 0, "me")
        val vm = ArenaBattleViewModel(
            app, ArenaExternalManager(), ArenaBattleManager(ArenaUserRepositoryImpl(store)),
            SavedStateHandle(mapOf("user" to user)),
        )
        val quick = ArenaCompetitor(R.string.arena_competitor_name_1, 0, 100, 60_000L)
        vm.startCompetitorMiniBattle(quick.timeLimit)
        repeat(3) { vm.recordBattleRound(true, true, quick) }
        // These two rounds, with false as the second flag, let the competitor score against a
        // chance of 100.
        repeat(2) { vm.recordBattleRound(true, false, quick) }
        assertEquals(ArenaBattle(5, 3, 2, 5, 0, 3, 2), vm.battle.value)

        val instant = quick.copy(timeLimit = 0L)
        // The sleep makes sure more than the zero time limit has passed before the next round is
        // recorded.
        Thread.sleep(5)
        vm.recordBattleRound(true, true, instant) // right but late against a competitor who hits
        // With chancePercent 0 the competitor never hits, so these four rounds add only to the own
        // score.
        val never = quick.copy(chancePercent = 0)
        repeat(4) { vm.recordBattleRound(true, true, never) }

        // The loop waits up to 10 s of real time. If no command arrives, the !! below fails.
        val end = System.currentTimeMillis() + 10_000
        while (vm.navigationCommands.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        val to = vm.navigationCommands.value!!.getContentIfNotHandled() as ArenaNavCommand.To
        val result = to.directions.arguments.getParcelable<ArenaBattleExperienceResult>("battleExperienceResult")!!
        assertEquals(ArenaBattleResult.WIN, result.result)
        // The own score is 3 + 4 = 7, from the rounds answered in time. The competitor's 3 comes
        // from the two flagged rounds plus the late one.
        assertEquals(7, result.ownScore)
        assertEquals(3, result.competitorScore)
        assertTrue(result.experience > 0)
        // The store holds an empty name even though the handle's user is "me". The stored user has
        // one game, one win, the 7 correct answers and a streak of 1.
        assertEquals(ArenaUser(result.experience, 1, 1, 0, 0, "", 7, 1), runBlocking { ArenaUserRepositoryImpl(store).getUser() })
    }
}
