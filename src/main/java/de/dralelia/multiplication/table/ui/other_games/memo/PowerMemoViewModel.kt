/*
 * Runs a memory game: a board from PowerMemoGenerator passes through timed phases, taps are
 * checked against it, and each change reaches the screen as a PowerMemoScreenState holding the
 * board, the level and uiState. currentBoard, uiState, openedCount and currentLevel are shared by
 * every path. Phase changes run as coroutines in viewModelScope that set uiState after a delay and
 * then post it. A solved round raises complexity and level, a failure either spends a life and
 * replays the board or leads to game over, and a rewarded hint solves the round.
 */
package de.dralelia.multiplication.table.ui.other_games.memo

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.other_games.core.BasePlayingProgressViewModel
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.memo.generator.PowerMemoComplexity
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoGameOverImpl
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoInitialStateGame
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoUIState

import app.ui.Event2
import com.unity3d.mediation.rewarded.LevelPlayReward

import memo.game.MemoBoard
import memo.game.MemoGame
import memo.game.MemoGameLevel
import memo.game.PowerMemoUI as PowerMemoScreenState

import generator.PowerMemoGenerator

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PowerMemoViewModel(
    application: Application,
    initialComplexity: PowerMemoInitialStateGame
) : BasePlayingProgressViewModel(application) {

    // Generator & Logic State
    private val generator = PowerMemoGenerator()

    // State Definitions
    private var uiState = PowerMemoUIState.APPEARING

    // Game State Data
    private var currentLevel = initialComplexity.initialLevel
    private var complexity: PowerMemoComplexity = initialComplexity.complexity
    /**
     * Raised by one on each solved round and passed to generator.nextComplexity to choose the next
     * difficulty.
     */
    private var complexityScore = initialComplexity.initialComplexityScore
    /**
     * The first board uses the complexity passed in, so a continued game resumes at the difficulty
     * it stopped at.
     */
    private var currentBoard: MemoBoard = generator.createBoard(complexity = complexity)
    private var openedCount = 0
    /**
     * Read once at construction, so it stays the previous record for the whole game.
     */
    private val bestGameScore = OtherGameType.POWER_MEMO.getBestScore()

    private var ready = false
    private var hintRequested = false
    private var isPaused2 = false
    private var isGameFinished = false

    // LiveData
    val screenState = MutableLiveData<PowerMemoScreenState>()
    /**
     * False after a life is spent or before game over; true when no life is left and isPaused2 is
     * false.
     */
    val resultLiveData = MutableLiveData<Event2<Boolean>>()
    val finishGameLiveData = MutableLiveData<Event2<PowerMemoGameOverImpl>>()
    val roundCompletedEvent = MutableLiveData<Event2<Unit>>()

    // --- Public API ---

    fun touchCurs(i: Int, j: Int) {
        // Each tap on a cell the board reports open adds one. When the count reaches
        // currentBoard.openCount the round is won: with openCount 4, the fourth such tap calls
        // next(true). A tap on any other cell fails the round at once.
        if (currentBoard.isOpen(i, j)) {
            openedCount++
            if (currentBoard.openCount == openedCount) {
                next(true)
            }
            return
        }
        onMemoFailed()
    }

    fun isReady(): Boolean = ready

    fun setReady(isReady: Boolean) {
        ready = isReady
    }

    fun setHintRequested(requested: Boolean) {
        hintRequested = requested
    }

    /** A hint video was left before its reward came: the interrupted round is drawn again. */
    fun hasSavedState(): Boolean = hintRequested && !rewardClaimed

    /** A hint solves the current round; the fragment shows its cells and then calls next(true). */
    fun useHint() {
        uiState = PowerMemoUIState.COMPLETED
        postScreenState()
        roundCompletedEvent.value = Event2(Unit)
    }

    fun onRewardReceived(reward: LevelPlayReward) {
        onRewardGranted(reward)
        // onRewardGranted sets rewardClaimed only for the hint reward
        if (hintRequested && rewardClaimed) {
            hintRequested = false
            useHint()
        }
    }

    /** Goes on after a failed round: with a life left the same board is replayed, else the game ends. */
    fun continueGame() {
        // Lives count only when the config enables them and the lives LiveData holds at least one
        // enabled entry; a null value ends the game.
        if (isEnabledByConfig && getLivesState().value?.any { it.isEnabled } == true) restoreGame() else markGameOver()
    }

    /** Starts the current board again from its first phase; a round already restarting is left alone. */
    fun restoreGame() {
        if (uiState != PowerMemoUIState.FAILED && !PowerMemoUIState.needsRestore(uiState)) return
        // Reset so taps from the failed attempt don't count toward the replay.
        openedCount = 0
        uiState = PowerMemoUIState.APPEARING
        startMemorizing()
    }

    fun setPaused2(paused: Boolean) {
        isPaused2 = paused
    }

    fun finishGame() {
        handleGameOver()
    }

    // Called on a wrong cell or when the time is up
    private fun onMemoFailed() {
        saveBestScore()
        uiState = PowerMemoUIState.FAILED
        postScreenState()

        // With lives, a spent life replays the same board. If no life is left and the game is not
        // paused, true is sent and the state stays FAILED; otherwise GAME_OVER follows after one
        // second.
        if (RemoteConfigValues.isWeldaTiaLivesEnabled) {
            if (loseLife()) {
                // A life was spent: the same board is replayed after a second
                resultLiveData.value = Event2(false)
                viewModelScope.launch {
                    delay(1000)
                    next(false)
                }
                return
            }
            if (!isPaused2) {
                resultLiveData.value = Event2(true)
                return
            }
            resultLiveData.value = Event2(false)
            startTimerForState(1000L, PowerMemoUIState.GAME_OVER) {
                postScreenState()
            }
            return
        }
        // Without lives, the game moves to GAME_OVER one second after the failure.
        startTimerForState(1000L, PowerMemoUIState.GAME_OVER) {
            postScreenState()
        }
    }

    /**
     * True draws a fresh board at the next complexity and raises the level when the new round
     * starts; false keeps board and level, so the same round is replayed. COMPLETED is shown for
     * one second first.
     */
    fun next(result: Boolean) {
        uiState = PowerMemoUIState.COMPLETED
        postScreenState()

        if (result) {
            currentBoard = generator.createBoard(complexity = increaseComplexity())
        }

        startTimerForState(1000L, PowerMemoUIState.APPEARING) {
            startRound(result)
        }
    }

    private fun startRound(result: Boolean) {
        openedCount = 0
        if (result) currentLevel++
        startMemorizing()
    }

    private fun increaseComplexity(): PowerMemoComplexity {
        // The score is raised before the call, so 3 becomes 4 and nextComplexity(4) picks the new
        // complexity, which is also the one a continued game starts with.
        complexity = generator.nextComplexity(++complexityScore)
        return complexity
    }

    private fun currentScore(): Long = currentLevel.toLong()

    private fun handleGameOver() {
        val score = currentScore()
        // bestScore is the record from game start. The continuation state lets a new game resume
        // at this level, complexity and complexity score.
        val dialogData = PowerMemoGameOverImpl(
            score = score,
            bestScore = bestGameScore,
            continuePowerMemo = PowerMemoInitialStateGame(
                initialLevel = score.toInt(),
                complexity = complexity,
                initialComplexityScore = complexityScore,
            )
        )

        // Set before posting so onCleared doesn't save the best score again.
        isGameFinished = true
        finishGameLiveData.value = Event2(dialogData)
    }

    fun onTimeIsUp() {
        onMemoFailed()
    }

    // --- Helpers ---

    private fun getGameStateNow(): MemoGame = MemoGameLevel(currentBoard, currentLevel)

    private fun postScreenState() {
        screenState.value = PowerMemoScreenState(getGameStateNow(), uiState)
    }

    /**
     * Each call launches its own coroutine in viewModelScope, which ends it when the ViewModel is
     * cleared. After the delay uiState becomes newUiState and only then onFinish runs, so
     * callbacks post the new state.
     */
    private fun startTimerForState(
        delayMs: Long,
        newUiState: PowerMemoUIState,
        onFinish: ((PowerMemoUIState) -> Unit)?
    ) {
        viewModelScope.launch {
            delay(delayMs)
            uiState = newUiState
            onFinish?.invoke(newUiState)
        }
    }

    fun restartGame() {
        // Restart logic
        openedCount = 0
        uiState = PowerMemoUIState.APPEARING
        // Unlike next(true), level and complexity are kept; only a new board at the same
        // complexity is drawn.
        currentBoard = generator.createBoard(complexity = complexity)
        startMemorizing()
    }

    // Runs the phases memorizing -> preparing -> solving
    private fun startMemorizing() {
        // Posts the current state first. Nesting each timer in the previous callback keeps the
        // order, so SOLVING arrives 3.1 seconds after this post (1000 + 2000 + 100 ms).
        postScreenState()
        startTimerForState(1000, PowerMemoUIState.MEMORIZING) {
            postScreenState()
            startTimerForState(2000, PowerMemoUIState.PREPARING) {
                postScreenState()
                startTimerForState(100, PowerMemoUIState.SOLVING) {
                    postScreenState()
                }
            }
        }
    }

    /**
     * bestGameScore, read once when the game starts, keeps the previous record, and that is what
     * the game-over dialog shows. A new value is written only when at least level 1 was reached
     * and it beats that record.
     */
    private fun saveBestScore() {
        val type = OtherGameType.POWER_MEMO
        if (currentLevel >= 1) {
            val score = currentScore()
            if (score > bestGameScore) {
                type.saveBestScore(score)
            }
        }
    }

    fun markGameOver() {
        // Posted at once, without the one-second delay used after a failure.
        uiState = PowerMemoUIState.GAME_OVER
        postScreenState()
    }

    override fun onCleared() {
        super.onCleared()
        // Saves any new record when the game is left midway; skipped once handleGameOver has run.
        if (!isGameFinished) {
            saveBestScore()
        }
    }

    private companion object

    class Factory(
        private val application: Application,
        private val complexity: PowerMemoInitialStateGame
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not checked; every request gets a PowerMemoViewModel with the given
         * application and start state.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PowerMemoViewModel(application, complexity) as T
        }
    }

}
