package host

import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import courses.CoursesAnalyticsManager

/**
 * Base of the courses fragments: the layout comes from the constructor, and the courses analytics
 * manager is set from outside (see [HostLinker]) before the fragment is used.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    abstract val viewModel: ViewModel

    @JvmField
    var analyticsManager: CoursesAnalyticsManager? = null

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
