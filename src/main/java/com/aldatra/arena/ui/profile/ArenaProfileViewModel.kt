/*
 * Loads the arena profile screen model through the manager and exposes it, or the failure, as
 * LiveData for the screen. It also logs an analytics event before each navigation away from the
 * profile screen.
 */
package com.aldatra.arena.ui.profile

import app.analytics.events.EventLog
import app.analytics.events.ScreenEvent
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arena.base.ArenaNavigationViewModel
import com.aldatra.arena.model.screen.ArenaProfileScreenModel
import external.ArenaExternalManager
import kotlinx.coroutines.launch
import app.ui.Event2

class ArenaProfileViewModel(
    application: Application,
    externalManager: ArenaExternalManager,
    private val manager: ArenaProfileManager
) : ArenaNavigationViewModel(application, externalManager) {

    override val monitoring: ScreenEvent.ArenaScreen
        get() = ScreenEvent.ArenaScreen

    val errorState = MutableLiveData<Event2<Throwable>>()
    val screenModelState = MutableLiveData<ArenaProfileScreenModel>()

    /**
     * Each call starts a new coroutine in viewModelScope, so clearing the view model cancels it,
     * and repeated calls can overlap.
     */
    fun loadData() {
        viewModelScope.launch {
            val result = manager.getArenaProfileData()
            result.onSuccess { screenModelState.postValue(it) }
            // A failure is wrapped in Event2 and set directly, while a success goes through
            // postValue.
            result.onFailure { errorState.value = Event2(it) }
        }
    }

    fun openEditProfile() {
        track(EventLog.ArenaAvatarsClick)
        navigate(ArenaProfileDirections.toEditProfile())
    }

    fun openSubscription() {
        track(EventLog.StartClick)
        navigate(ArenaProfileDirections.toSubscription())
    }
}
