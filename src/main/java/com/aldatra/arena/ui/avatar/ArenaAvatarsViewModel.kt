/*
 * Holds the avatar list for the arena avatar screen and reacts to item clicks, rewarded-video
 * callbacks and the save button. loadData fills the list from ArenaAvatarManager and remembers
 * which avatar was selected at that point; clicks rebuild the list with a new selection, while
 * locked avatars open the unlock dialog. The unlock path runs setSelectedAvatarId, then the video,
 * then onRewardEarned, which stores the unlock and selects the avatar. onChangeAvatarClicked saves
 * whichever item is selected and leaves the screen.
 */
package com.aldatra.arena.ui.avatar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.events.EventLog
import app.analytics.events.ScreenEvent
import app.arena.avatar.ArenaAvatarAdapterModel
import app.arena.avatar.ArenaAvatarClickListener
import app.ui.Event2
import arena.base.ArenaNavigationViewModel
import com.unity3d.mediation.rewarded.LevelPlayReward
import external.ArenaExternalManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import monitoring.ScreenMonitoring
import rewarded.RewardedStatusCallback

class ArenaAvatarsViewModel @Inject constructor(
    application: Application,
    arenaExternalManager: ArenaExternalManager,
    private val arenaAvatarManager: ArenaAvatarManager
) : ArenaNavigationViewModel(application, arenaExternalManager), ScreenMonitoring, ArenaAvatarClickListener,
    RewardedStatusCallback {
    override val monitoring get() = ScreenEvent.ArenaAvatarsScreen

    val avatars: MutableLiveData<List<ArenaAvatarAdapterModel>> = MutableLiveData()
    val buttonEnabledState = MutableLiveData<Event2<Boolean>>()
    val canUnlock = MutableLiveData(false)

    /**
     * Selection as first loaded; its image is the reference for enabling the change button.
     */
    private var selectedAvatar: ArenaAvatarAdapterModel? = null

    /**
     * Avatar waiting for a video reward; set before the video and cleared when the reward is used.
     */
    private var selectedAvatarId: String? = null

    fun loadData() {
        viewModelScope.launch {
            avatars.postValue(arenaAvatarManager.getAvatars().also { list ->
                selectedAvatar = list.firstOrNull { it.isSelected }
            })
        }
    }

    fun onChangeAvatarClicked() {
        track(EventLog.ArenaChangeAvatarClick)
        // With no list loaded, nothing is saved and the screen stays open; with a list but no
        // selected item, only popBack runs.
        avatars.value?.let { list ->
            viewModelScope.launch {
                list.firstOrNull { it.isSelected }?.let {
                    arenaAvatarManager.setAvatar(it.id)
                }
            }.invokeOnCompletion {
                // Leave the screen once saving has finished, successfully or not
                popBack()
            }
        }
    }

    private fun updateAvatarSelection(avatarId: String, selected: Boolean = false) {
        avatars.value?.let { list ->
            val updatedList = list.map { avatar ->
                ArenaAvatarAdapterModel(
                    id = avatar.id,
                    imageResId = avatar.imageResId,
                    isSelected = avatar.id == avatarId,
                    isAvailable = if (avatar.id == avatarId && selected) true else avatar.isAvailable,
                    levelFrom = avatar.levelFrom
                )
            }
            avatars.value = updatedList
        }
    }

    fun setSelectedAvatarId(id: String) {
        selectedAvatarId = id
    }

    /**
     * The unlock video (placement ArenaUnlockAvatar) can be offered only while one is loaded.
     */
    override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
        canUnlock.postValue(isAvailable)
    }

    /**
     * The watched video unlocks the avatar picked in the unlock dialog: stored as unlocked, then
     * shown available and selected, ready to be saved with the change button.
     */
    override fun onRewardEarned(reward: LevelPlayReward) {
        val avatarId = selectedAvatarId ?: return
        // Cleared at once, so a second reward cannot unlock the same avatar without a new choice.
        selectedAvatarId = null
        viewModelScope.launch {
            arenaAvatarManager.unlockAvatar(avatarId)
            updateAvatarSelection(avatarId, selected = true)
            buttonEnabledState.value = Event2(true)
        }
    }

    override fun onAvatarClick(avatar: ArenaAvatarAdapterModel) {
        if (!avatar.isAvailable) {
            val action = ArenaAvatarsFragmentDirections.actionToArenaUnlockAvatarDialog(avatar.id, avatar.imageResId)
            navigate(action)
            return
        }
        if (!avatar.isSelected) {
            updateAvatarSelection(avatar.id)
            // Example: if a was selected when loaded, clicking b enables the button, and clicking
            // a again disables it.
            buttonEnabledState.value =
                Event2(avatar.imageResId != selectedAvatar?.imageResId)
        }
    }
}
