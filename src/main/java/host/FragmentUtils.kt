package host

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.ui.Event

/** Wiring of the courses fragments to their view models, bound to the view's lifecycle. */
object FragmentUtils {

    /**
     * Carries out the view model's navigation commands once each: a destination is navigated to,
     * null goes back and closes the host when nothing is left to go back to.
     */
    fun observeCommands(fragment: Fragment, commands: LiveData<Event<NavDirections?>>) {
        commands.observe(fragment.viewLifecycleOwner) { event ->
            if (event.hasBeenHandled) return@observe
            val directions = event.getContentIfNotHandled()
            val navController = fragment.findNavController()
            if (directions != null) {
                navController.navigate(directions)
            } else if (!navController.popBackStack()) {
                fragment.requireActivity().finish()
            }
        }
    }
}

/** Shows each message of the view model once, as a short toast. */
fun Fragment.observeMessages(messages: LiveData<Event<String>>) {
    messages.observe(viewLifecycleOwner) { event ->
        event.getContentIfNotHandled()?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }
}
