package host

import android.os.Bundle
import android.view.View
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel as? BaseViewModel ?: return
        model.initEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { model.trackScreen() }
        }
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
