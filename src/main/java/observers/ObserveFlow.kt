package observers

import androidx.fragment.app.Fragment
import host.BaseViewModel
import host.FragmentUtils

/** Carries out the navigation commands of [viewModel] while the fragment's view lives. */
fun Fragment.observeFlow(viewModel: BaseViewModel) {
    FragmentUtils.observeCommands(this, viewModel.commands)
}
