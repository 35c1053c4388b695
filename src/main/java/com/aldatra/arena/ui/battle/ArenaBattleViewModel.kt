/*
 * Runs a ten-round arena battle between the player and a simulated competitor, holding the score
 * in the battle LiveData and signalling the UI through competitorEvent. The UI reports each player
 * round through recordBattleRound. When the rebuilt battle reports isFinished, the "user" from
 * SavedStateHandle and the round counts go to BattleExperienceCalculator, a level event is
 * tracked, the result is saved and the screen moves to game over. Timed rounds measure from the
 * timestamp that startCompetitorMiniBattle sets, so that call has to come first.
 */
package com.aldatra.arena.ui.battle

import app.analytics.events.ActionEvent
import app.analytics.events.ScreenEvent
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import arena.base.ArenaNavigationViewModel
import com.aldatra.arena.model.domain.ArenaBattle
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import com.aldatra.arena.model.domain.ArenaBattleResult
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser
import app.ui.Event
import app.arena.battle.BattleExperienceCalculator
import external.ArenaExternalManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class ArenaBattleViewModel(
    application: Application,
    arenaExternalManager: ArenaExternalManager,
    private val arenaBattleManager: ArenaBattleManager,
    private val savedStateHandle: SavedStateHandle,
) : ArenaNavigationViewModel(application, arenaExternalManager) {

    /**
     * Every update assigns a new ArenaBattle here. The finishing round is never written back,
     * because that branch saves and navigates instead.
     */
    val battle = MutableLiveData(ArenaBattle())

    /**
     * Set after the mini battle timer expires, or after the last simulated round of
     * startCompetitor.
     */
    val competitorEvent = MutableLiveData<Event<Unit>>()

    /**
     * Kept so that a restarted mini battle timer can cancel the previous one.
     */
    private var miniBattleJob: Job? = null
    /**
     * Stays zero until startCompetitorMiniBattle runs, and is reset on each of its calls.
     */
    private var battleStartMillis = 0L
    override val monitoring get() = ScreenEvent.ArenaBattleScreen

    init {
        events.value = Event(Unit)
    }

    private fun navigateToGameOver(result: ArenaBattleExperienceResult) {
        navigate(
            ArenaBattleFragmentDirections.actionToArenaGameOver(result)
        )
    }

    /**
     * Changes only the competitor counts: true adds a competitor hit and false adds a competitor
     * miss, while rounds and player counts are copied. Bonus and penalty counts are not passed, so
     * they take the constructor's defaults. Nothing happens while battle holds null.
     */
    private fun updateBattle(playerWon: Boolean) {
        battle.value?.let { battle ->
            this.battle.value = ArenaBattle(
                rounds = battle.rounds,
                playerHits = battle.playerHits,
                playerMisses = battle.playerMisses,
                competitorHits = if (playerWon) battle.competitorHits + 1 else battle.competitorHits,
                competitorMisses = if (playerWon) battle.competitorMisses else battle.competitorMisses + 1,
            )
        }
    }

    /**
     * Navigates to game over whether the save succeeds or fails. The coroutine belongs to
     * viewModelScope, so clearing the view model cancels it.
     */
    private fun saveResults(result: ArenaBattleExperienceResult) {
        viewModelScope.launch {
            arenaBattleManager.saveBattleResult(result, arenaExternalManager)
                .onSuccess { navigateToGameOver(result) }
                .onFailure { navigateToGameOver(result) }
        }
    }

    private fun postResultMessage(result: ArenaBattleResult, level: Int) {
        track(ActionEvent.LevelPassedAction(level.toString(), result.description))
    }

    fun recordBattleRound(withTimer: Boolean, playerWon: Boolean, competitor: ArenaCompetitor) {
        if (withTimer) {
            val playerTime = System.currentTimeMillis() - battleStartMillis
            // The limit is inclusive: a time exactly equal to timeLimit counts as in time.
            val inTime = playerTime <= competitor.timeLimit
            // nextFloat is in [0, 1), so chancePercent 30 wins when the roll is below 0.3. A value
            // of 0 never wins and 100 always does.
            val competitorWon = Random.nextFloat() < competitor.chancePercent / 100f
            // Example: the player wins, the competitor also wins, and the player took 4000 ms
            // against a 3000 ms limit. Then bonus is false, and penalty below is true because the
            // player was not in time.
            val bonus = playerWon && (!competitorWon || inTime)
            val penalty = competitorWon && (!playerWon || !inTime)
            battle.value?.let { battle ->
                val updated = ArenaBattle(
                    rounds = battle.rounds + 1,
                    playerHits = if (playerWon) battle.playerHits + 1 else battle.playerHits,
                    playerMisses = if (playerWon) battle.playerMisses else battle.playerMisses + 1,
                    competitorHits = if (competitorWon) battle.competitorHits + 1 else battle.competitorHits,
                    competitorMisses = if (competitorWon) battle.competitorMisses else battle.competitorMisses + 1,
                    bonusCount = if (bonus) battle.bonusCount + 1 else battle.bonusCount,
                    penaltyCount = if (penalty) battle.penaltyCount + 1 else battle.penaltyCount,
                )
                if (updated.isFinished) {
                    // Throws if the saved state has no "user" entry.
                    val user = savedStateHandle.get<ArenaUser>("user")!!
                    val result =
                        BattleExperienceCalculator.calculate(updated.bonusCount, updated.penaltyCount, user, competitor)
                    postResultMessage(result.result, user.level)
                    saveResults(result)
                } else {
                    this.battle.value = updated
                }
            }
        } else {
            battle.value?.let { battle ->
                val updated = ArenaBattle(
                    rounds = battle.rounds + 1,
                    playerHits = if (playerWon) battle.playerHits + 1 else battle.playerHits,
                    playerMisses = if (playerWon) battle.playerMisses else battle.playerMisses + 1,
                    competitorHits = battle.competitorHits,
                    competitorMisses = battle.competitorMisses,
                )
                if (updated.isFinished) {
                    val user = savedStateHandle.get<ArenaUser>("user")!!
                    // Only the untimed branch notifies the external manager when the battle
                    // finishes.
                    arenaExternalManager.onBattleFinished()
                    // The untimed mode scores on player hits against competitor hits. Those
                    // competitor hits come only from updateBattle.
                    val result = BattleExperienceCalculator.calculate(updated.playerHits, updated.competitorHits, user, competitor, null)
                    postResultMessage(result.result, user.level)
                    saveResults(result)
                } else {
                    this.battle.value = updated
                }
            }
        }
    }

    /**
     * Start simulating competitor actions for the full battle.
     *
     * After [delayMillis] the competitor attempts a move each round. After a
     * failed move an additional [delayIncrement] is waited before the next one.
     */
    fun startCompetitor(chancePercent: Int, delayMillis: Long, delayIncrement: Long) {
        // The job is not kept, so it cannot be cancelled here. It ends with viewModelScope, and a
        // second call runs a second simulation alongside the first.
        viewModelScope.launch {
            delay(delayMillis)

            repeat(BATTLE_ROUNDS) { index ->
                val competitorWon = Random.nextFloat() < chancePercent / 100f
                // The competitor's outcome goes into updateBattle's playerWon parameter, so a
                // success adds to competitorHits.
                updateBattle(competitorWon)

                if (index < BATTLE_ROUNDS - 1) {
                    // Each wait is computed from the base delay, so the increment never
                    // accumulates. With delayMillis 1000 and delayIncrement 500, a miss waits 1500
                    // ms and a hit waits 1000 ms.
                    val nextDelay = if (competitorWon) delayMillis else delayMillis + delayIncrement
                    delay(nextDelay)
                } else {
                    // After the final round there is no wait, only the event.
                    competitorEvent.value = Event(Unit)
                }
            }
        }
    }

    /**
     * Start the competitor's mini battle timer; after [delayMillis] the
     * competitor event is emitted.
     *
     * A previously started timer is cancelled.
     */
    fun startCompetitorMiniBattle(delayMillis: Long) {
        battleStartMillis = System.currentTimeMillis()

        // Cancelling first leaves at most one timer that can emit.
        miniBattleJob?.cancel()

        miniBattleJob = viewModelScope.launch {
            delay(delayMillis)

            competitorEvent.value = Event(Unit)
        }
    }

    companion object {
        /**
         * Only the competitor loop uses this count. When the player's battle ends is decided by
         * ArenaBattle.isFinished.
         */
        private const val BATTLE_ROUNDS = 10
    }

}
