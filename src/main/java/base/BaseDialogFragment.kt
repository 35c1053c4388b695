package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel

/** Base of the courses dialogs: the layout comes from the constructor, the state from [viewModel]. */
abstract class BaseDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId) {

    abstract val viewModel: ViewModel
}
