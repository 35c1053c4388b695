package arena.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * The dialog counterpart of BaseArenaFragment: tracks its screen on every resume.
 */
abstract class BaseArenaDialog(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId) {

    abstract val viewModel: BaseArenaViewModel

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }
}
