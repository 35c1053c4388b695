package app.ui2

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.analytics3.AnalyticsHolder
import app.extensions.observeEvents
import app.viewmodel.BaseViewModel
import com.aldatra.analytics.AnalyticsEvent
import de.dralelia.multiplication.table.base.activities.BaseActivity

abstract class BaseGameFragment : Fragment {

    constructor() : super()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    abstract val viewModel: BaseViewModel

    /**
     * Override this property in subclasses to provide the analytics event for this screen
     */
    protected open val analyticsEvent: AnalyticsEvent? = null

    /**
     * Template method to send screen analytics. Called in onStart().
     * Subclasses can override the analyticsEvent property to provide the event.
     */
    private fun sendScreenAnalytics() {
        // Nothing is logged when a subclass leaves analyticsEvent null, or when no analytic is set
        // on the holder.
        analyticsEvent?.let { event ->
            AnalyticsHolder.instance.analytic?.logAnalyticsEvent(event)
        }
    }

    /**
     * Template method to log custom analytics events during runtime.
     * Call this method whenever you need to track user interactions or important events.
     * 
     * @param event The analytics event to log
     */
    protected fun logAnalyticsEvent(event: AnalyticsEvent) {
        AnalyticsHolder.instance.analytic?.logAnalyticsEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, while the analytics event goes out on every start. Both
        // repeat when the screen comes back into view.
        viewModel.reportScreen()
    }

    override fun onStart() {
        super.onStart()
        sendScreenAnalytics()
    }

    /**
     * Subclasses must call super, or none of the result, loading and error observers below are
     * registered.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvents(viewModel.resultState) {
            it.let {
                (requireActivity() as BaseActivity).adController?.loadAd("")
            }
        }
        observeEvents(viewModel.loadingState) {
            it.let {
                // This throws ClassCastException if the host activity is not a BaseActivity. Every
                // fragment of this type must live in one.
                val activity = requireActivity() as BaseActivity
                activity.loadAd(it)
                // A loading event pauses ads and an error event resumes them. Both first pass the
                // event content to loadAd.
                activity.adController?.pauseAds()
            }
        }
        observeEvents(viewModel.errorState) {
            it.let {
                val activity = requireActivity() as BaseActivity
                activity.loadAd(it)
                activity.adController?.resumeAds()
            }
        }
    }

}
