/*
 * Starts loading the arena data as soon as the view model is created, exposes the result through
 * LiveData, and later navigates to the battle screen with that data. A failed load is published
 * through errorLiveData. Navigation reads whatever model was last posted.
 */
package com.aldatra.arena.ui.loading

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.events.ScreenEvent
import app.ui.Event
import arena.base.ArenaNavigationViewModel
import com.aldatra.arena.model.screen.ArenaLoadingScreenModel
import external.ArenaExternalManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ArenaLoadingViewModel(
    application: Application,
    arenaExternalManager: ArenaExternalManager,
    private val arenaProfileManager: ArenaLoadingManager
) : ArenaNavigationViewModel(application, arenaExternalManager) {

    override val monitoring get() = ScreenEvent.ArenaLoadingScreen

    val errorLiveData = MutableLiveData<Event<Throwable>>()

    val arenaLoadingScreenModelLiveData = MutableLiveData<ArenaLoadingScreenModel>()

    /**
     * Loading starts in init, so it runs once per view model instance rather than each time the
     * view is recreated.
     */
    init {
        launchArenaLoadingData()
    }

    private fun launchArenaLoadingData() {
        viewModelScope.launch {
            val result = arenaProfileManager.getArenaLoadingData()
            result.onSuccess {
                // postValue hands the update to the main thread, so value may still be null for a
                // moment after this line.
                arenaLoadingScreenModelLiveData.postValue(it)
            }
            result.onFailure {
                errorLiveData.value = Event(it)
            }
        }
    }

    fun navigateToBattleFragment() {
        viewModelScope.launch {
            // Waits 700 ms before reading the model. If loading has not succeeded by then, value
            // is null and no navigation happens.
            delay(700L)
            arenaLoadingScreenModelLiveData.value?.let { screenModel ->
                navigate(
                    ArenaLoadingFragmentDirections.actionToArenaBattleFragment(
                        competitor = screenModel.competitor,
                        user = screenModel.user,
                        complication = screenModel.complication,
                        gameType = screenModel.gameType
                    )
                )
            }
        }
    }
}
