/*
 * Connects view-model navigation commands to the fragment's NavController and observes them for
 * the lifetime of the view.
 */
package app.onboarding2

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.ui.Event2

fun Fragment.observeNavigation(navigationCommands: MutableLiveData<Event2<NavigationCommand>>) {
    navigationCommands.observe(viewLifecycleOwner) { event ->
        val command = event?.getContentIfNotHandled() ?: return@observe
        when (command) {
            is NavigationCommand.Navigate -> {
                findNavController().navigateSafely(command.directions)
            }
        }
    }
}

fun NavController.navigateSafely(direction: NavDirections) {
    // Navigation happens only when the current destination defines the action id, so a stale
    // command that arrives after the destination changed is dropped without throwing.
    if (currentDestination?.getAction(direction.actionId) != null) {
        navigate(direction)
    }
}
