package ui

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

/** Base of the GalroNo dialogs, each driven by its own view model. */
abstract class BaseFragment<VM : ViewModel> : DialogFragment() {

    abstract val viewModel: VM
}
