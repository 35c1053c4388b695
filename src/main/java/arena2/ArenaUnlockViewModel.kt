/*
 * Exposes two LiveData signals for the avatar unlock screen: notifyUnlocked posts to unlockResult,
 * while dismiss first tracks an event through the base class and then posts to dismissResult.
 */
package arena2

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.analytics.events.EventLog
import app.analytics.events.ScreenEvent
import app.ui.Event2
import arena.base.BaseArenaViewModel
import external.ArenaExternalManager

class ArenaUnlockViewModel(
    application: Application,
    arenaExternalManager: ArenaExternalManager
) : BaseArenaViewModel(application, arenaExternalManager) {

    override val monitoring: ScreenEvent
        get() = ScreenEvent.ArenaUnlockAvatarScreen

    val unlockResult = MutableLiveData<Event2<Unit>>()
    val dismissResult = MutableLiveData<Event2<Unit>>()

    fun notifyUnlocked() {
        unlockResult.value = Event2(Unit)
    }

    fun dismiss() {
        // Both posts use LiveData's value setter, so these methods must run on the main thread.
        track(EventLog.WatchVideoClick)
        dismissResult.value = Event2(Unit)
    }


}
