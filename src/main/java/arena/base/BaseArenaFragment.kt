/*
 * Base fragment that links a BaseArenaViewModel to its host activity. onResume reports the screen
 * to the view model, and onViewCreated observes its events, title and subtitle, forwarding each
 * unhandled item to the activity. The host activity must implement BaseArenaActivityInterface, or
 * the casts throw.
 */
package arena.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import external.ArenaExternalManager

abstract class BaseArenaFragment : Fragment {
    /**
     * Must be assigned before it is read, otherwise UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var arenaExternalManager: ArenaExternalManager

    abstract val viewModel: BaseArenaViewModel

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and not
        // stacked when it is re-created; any unhandled event resets the alert title and its
        // payload is ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.run {
                (requireActivity() as BaseArenaActivityInterface).setAlertTitle("")
            }
        }
        viewModel.title.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.run {
                (requireActivity() as BaseArenaActivityInterface).setTitle(this)
            }
        }
        viewModel.subtitle.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.run {
                (requireActivity() as BaseArenaActivityInterface).setSubtitle(this)
            }
        }
    }
}
