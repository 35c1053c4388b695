/*
 * Shared view-model state for the other games: three lives, hint and life rewards from rewarded
 * video, and a short wait for a hint reward. loseLife and restoreLife change a local list of
 * booleans and post it as LifeItems to livesState. onRewardGranted chooses its action by matching
 * the reward name against string resources. A hint reward sets rewardClaimed, which makes later
 * waitForReward calls return at once, and fires hintEvent.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aldatra.apps.multiplication.table.times.premium.R
import com.unity3d.mediation.rewarded.LevelPlayReward
import app.ui.Event2
import app.weldatia.LifeItem
import de.dralelia.multiplication.table.config.RemoteConfigValues
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BasePlayingProgressViewModel(application: Application) : AndroidViewModel(application) {

    private val hintEvent = MutableLiveData<Event2<Unit>>()
    fun getHintLiveData(): MutableLiveData<Event2<Unit>> = hintEvent
    /**
     * Returns the same LiveData as getHintLiveData.
     */
    fun getHintEvent(): MutableLiveData<Event2<Unit>> = hintEvent

    private val rewardEvent = MutableLiveData<Event2<Unit>>()
    fun getRewardEventLiveData(): MutableLiveData<Event2<Unit>> = rewardEvent

    /**
     * Read once when the view model is constructed, so later config changes do not reach this
     * instance.
     */
    val isEnabledByConfig: Boolean = RemoteConfigValues.isWeldaTiaLivesEnabled

    private val rewardedAvailable = MutableLiveData(false)

    var isWaitingForReward: Boolean = false
    var isActive = false
    var rewardClaimed = false

    /** Set while a hint video is showing, so the next resume waits for its reward. */
    var isPaused = false

    var progress: Int = 0


    private val livesState = MutableLiveData<List<LifeItem>>()
    fun getLivesState(): MutableLiveData<List<LifeItem>> = livesState

    /**
     * Lives are lost starting from the highest index that is still true, so index 0 is always the
     * last one cleared.
     */
    private val lives = MutableList(3) { true }

    companion object {
        private const val REWARD_WAIT_DELAY = 1000L
        private const val MAX_LIVES = 3
    }

    /**
     * Clears the last true entry and returns whether any life remains. For example, [true, true,
     * false] becomes [true, false, false] and returns true. With no life left, nothing changes and
     * it returns false.
     */
    fun loseLife(): Boolean {
        val lastActiveIndex = lives.lastIndexOf(true)
        if (lastActiveIndex != -1) {
            lives[lastActiveIndex] = false
            updateLives()
            return lives.any { it }
        }
        return false
    }

    private fun updateLives() {
        // postValue lets callers on any thread update the hearts; when several posts happen before
        // the main thread runs, only the latest is delivered.
        livesState.postValue(lives.map { LifeItem(it) })
    }

    private val lifeRestoredEvent = MutableLiveData<Event2<Unit>>()
    fun getLifeRestoredEventLiveData() = lifeRestoredEvent


    private fun restoreLife() {
        // Sets only index 0, the heart that loseLife clears last.
        lives[0] = true // always restore only first heart
        updateLives()
    }

    /**
     * Posts three full hearts so observers get a starting state before any loss; the lives list
     * starts with the same values.
     */
    init {
        val initialHearts = List(MAX_LIVES) { true }
        livesState.postValue(initialHearts.map { LifeItem(it) })
    }

    /**
     * After REWARD_WAIT_DELAY (1000 ms), fires rewardEvent only if a hint reward has not cleared
     * isWaitingForReward in the meantime. The flag is reset either way.
     */
    fun waitForReward() {
        if (rewardClaimed) return
        isWaitingForReward = true
        viewModelScope.launch {
            delay(REWARD_WAIT_DELAY)
            if (isWaitingForReward) rewardEvent.value = Event2(Unit)
            isWaitingForReward = false
        }
    }

    fun onRewardGranted(reward: LevelPlayReward) {
        // Reward names are compared with string equality against resources; a name matching
        // neither does nothing.
        when (reward.name) {
            getApplication<Application>().getString(R.string.rewarded_other_games_life) -> {
                restoreLife()
                lifeRestoredEvent.value = Event2(Unit)
            }

            getApplication<Application>().getString(R.string.rewarded_other_games_hint) -> {
                isWaitingForReward = false
                rewardClaimed = true
                hintEvent.value = Event2(Unit)
            }
        }
    }

    fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        rewardedAvailable.value = available
    }
}
