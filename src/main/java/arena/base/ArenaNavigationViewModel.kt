/*
 * View-model side of navigation: navigate and popBack wrap a command in an Event and set it on
 * navigationCommands, which a fragment hands to observeNavigation. Setting value must happen on
 * the main thread.
 */
package arena.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import external.ArenaExternalManager
import app.ui.Event

abstract class ArenaNavigationViewModel(
    application: Application,
    arenaExternalManager: ArenaExternalManager
) : BaseArenaViewModel(application, arenaExternalManager) {

    val navigationCommands = MutableLiveData<Event<ArenaNavCommand>>()

    fun navigate(directions: NavDirections) {
        navigationCommands.value = Event(ArenaNavCommand.To(directions))
    }

    fun popBack() {
        navigationCommands.value = Event(ArenaNavCommand.Back)
    }

}
