package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.analytics3.AnalyticsHolder
import com.aldatra.analytics.AnalyticsEvent

/**
 * Base of the app's dialogs: sends the dialog's screen event (see [analyticsEvent]) each time the
 * dialog starts, and logs the dialog's other events through [logEvent].
 */
abstract class BaseAnalyticsDialog(@LayoutRes contentLayoutId: Int = 0) : DialogFragment(contentLayoutId) {

    /** Screen event of this dialog; null sends none. */
    protected open val analyticsEvent: AnalyticsEvent? = null

    fun logEvent(event: AnalyticsEvent) {
        AnalyticsHolder.analytic?.logAnalyticsEvent(event)
    }

    override fun onStart() {
        super.onStart()
        analyticsEvent?.let(::logEvent)
    }
}
