package com.aldatra.arena.ui.gameover

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.events.EventLog
import app.analytics.events.ScreenEvent
import app.ui.Event2
import arena.base.ArenaNavigationViewModel
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import external.ArenaExternalManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ArenaGameOverViewModel(
    application: Application,
    arenaExternalManager: ArenaExternalManager,
    private val arenaGameOverManager: ArenaGameOverManager,
    savedStateHandle: SavedStateHandle,
) : ArenaNavigationViewModel(application, arenaExternalManager) {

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
        // Doubling needs a loaded rewarded video.
        if (doubleAvailable.value == true) {
            doubleRequested.value = Event2(Unit)
        }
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
    }
}
