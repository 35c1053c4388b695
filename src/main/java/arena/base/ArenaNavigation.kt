/*
 * Fragment-side handler for navigation commands: it observes the LiveData on the view lifecycle
 * and takes each Event's content at most once. A To command goes through the guarded navigate
 * helper, and a Back command pops the back stack, closing the activity when nothing was left to
 * pop.
 */
package arena.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.ui.Event

fun Fragment.observeNavigation(
    navigationCommands: MutableLiveData<Event<ArenaNavCommand>>
) {
    navigationCommands.observe(viewLifecycleOwner) {
        // A null event, or a null result from getContentIfNotHandled, skips the command.
        it?.getContentIfNotHandled()?.run {
            when (this) {
                is ArenaNavCommand.To -> findNavController().navigateIfPossible(directions)
                is ArenaNavCommand.Back -> {
                    // popBackStack returns false when nothing could be popped, so the host
                    // activity is finished instead.
                    if (!findNavController().popBackStack()) {
                        requireActivity().finish()
                    }
                }
            }
        }
    }
}

fun NavController.navigateIfPossible(direction: NavDirections) {
    // Only navigate when the current destination knows the action
    currentDestination?.getAction(direction.actionId)?.run {
        navigate(direction)
    }
}
