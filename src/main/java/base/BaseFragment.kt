package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.analytics3.AnalyticsHolder
import com.aldatra.analytics.AnalyticsEvent

/**
 * Base of the game fragments: inflates [layoutResId] and sends [screenEvent] each time the fragment
 * starts; [logEvent] logs the fragment's other events.
 */
abstract class BaseFragment : Fragment() {

    @get:LayoutRes
    protected abstract val layoutResId: Int

    protected open val screenEvent: AnalyticsEvent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId, container, false)

    override fun onStart() {
        super.onStart()
        screenEvent?.let(::logEvent)
    }

    fun logEvent(event: AnalyticsEvent) {
        AnalyticsHolder.analytic?.logAnalyticsEvent(event)
    }
}
