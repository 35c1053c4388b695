package com.aldatra.arena.ui.gameover

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.events.EventLog
import app.analytics.events.ScreenEvent
import app.ui.Event2
import arena.base.ArenaNavigationViewModel
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import external.ArenaExternalManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rewarded.RewardedStatusCallback

internal class ArenaGameOverViewModel(
    application: Application,
    arenaExternalManager: ArenaExternalManager,
    private val arenaGameOverManager: ArenaGameOverManager,
    savedStateHandle: SavedStateHandle,
) : ArenaNavigationViewModel(application, arenaExternalManager), RewardedStatusCallback {

    override val monitoring get() = ScreenEvent.ArenaGameOverScreen

    private val result: ArenaBattleExperienceResult =
        savedStateHandle.get<ArenaBattleExperienceResult>("battleExperienceResult")!!

    val message = MutableLiveData<Event2<String>>()
    val error = MutableLiveData<Event2<Throwable>>()
    val animateRewards = MutableLiveData<Event2<Unit>>()

    /**
     * True while a rewarded video for the double is loaded; nothing turns it on while the host
     * keeps rewarded videos off.
     */
    val doubleAvailable = MutableLiveData(false)
    val doubleRequested = MutableLiveData<Event2<Unit>>()

    /**
     * Asks the screen to show the double-experience video; the placement travels in the event.
     */
    val rewardedVideoRequested = MutableLiveData<Event2<String>>()
    val nextRequested = MutableLiveData<Event2<Unit>>()

    var experienceGain = result.experience
        private set
    val firstBonus = result.primaryBonusExperienceAmount ?: 0
    val secondBonus = result.secondaryBonusExperienceAmount ?: 0
    val hasBonuses = firstBonus > 0 || secondBonus > 0

    var isDoubleClaimed = false
        private set

    private var doubleJob: Job? = null

    fun onDoubleExperience() {
        track(EventLog.DoubleRewardClick)
        // Doubling needs a loaded rewarded video; the double itself waits for its reward.
        if (doubleAvailable.value == true && !isDoubleClaimed) {
            rewardedVideoRequested.value = Event2(DOUBLE_EXPERIENCE_PLACEMENT)
        }
    }

    override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
        doubleAvailable.postValue(isAvailable)
    }

    override fun onRewardEarned(reward: LevelPlayReward) {
        doubleRequested.postValue(Event2(Unit))
    }

    fun onClose() {
        track(EventLog.OkClick)
        nextRequested.value = Event2(Unit)
    }

    /**
     * Stores the base gain once more; the claim holds from this call on, so it is made only once.
     */
    fun startDoubleExperience() {
        isDoubleClaimed = true
        doubleJob = viewModelScope.launch {
            val extra = result.doubleExperience()
            arenaGameOverManager.addDoubleExperience(extra)
                .onSuccess {
                    experienceGain += extra
                    animateRewards.value = Event2(Unit)
                }
                .onFailure { error.value = Event2(it) }
        }
    }

    /**
     * Leaves the screen once a claimed double is stored and its counter has run.
     */
    fun onContinue() {
        viewModelScope.launch {
            doubleJob?.join()
            if (isDoubleClaimed) delay(REWARD_ANIMATION_MILLIS)
            popBack()
        }
    }

    fun onAdvance() {
        popBack()
    }

    companion object {
        private const val REWARD_ANIMATION_MILLIS = 1000L
        private const val DOUBLE_EXPERIENCE_PLACEMENT = "ArenaDoubleExperience"
    }
}
