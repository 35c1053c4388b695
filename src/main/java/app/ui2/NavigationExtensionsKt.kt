/*
 * Turns one-shot navigation events from a LiveData into NavController calls. An event is either a
 * move along an action or a step back.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.ui.Event
import app.extensions.observeEvents
import app.viewmodel.NavigationEvent

fun Fragment.observeNavigationCommands(navigationCommands: MutableLiveData<Event<NavigationEvent>>) {
    observeEvents(navigationCommands) { content ->
        content.let {
            val navController = findNavController()
            when (it) {
                is NavigationEvent.To -> {
                    navController.navigateTo(it.directions)
                }
                is NavigationEvent.NavigateBack -> {
                    // When the back stack has nothing left to pop, the hosting activity is
                    // finished instead.
                    if (!navController.popBackStack()) requireActivity().finish()
                }
            }
        }
    }
}

fun NavController.navigateTo(direction: NavDirections) {
    // Navigating with an action the current destination lacks would throw. Such a direction is
    // dropped silently, as is any direction when there is no current destination.
    if (currentDestination?.getAction(direction.actionId) != null) {
        navigate(direction)
    }
}
