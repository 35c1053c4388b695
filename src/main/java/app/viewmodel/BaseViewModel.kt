/*
 * Base view model with three Event2-wrapped LiveData streams for loading, error and result states,
 * plus screen analytics. Subclasses override monitoring, and reportScreen logs it through the
 * shared analytics holder.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsScreen
import app.analytics.AnalyticsEventSource
import app.analytics3.AnalyticsHolder
import app.ui.Event2

abstract class BaseViewModel(application: Application) :
    AndroidViewModel(application) {

    val loadingState: MutableLiveData<Event2<String>> = MutableLiveData()

    val errorState: MutableLiveData<Event2<String>> = MutableLiveData()

    val resultState: MutableLiveData<Event2<Any>> = MutableLiveData()

    open val monitoring:AnalyticsScreen
        get() = AnalyticsScreen.EmptyScreen

    protected fun sendMonitoring(monitoring: AnalyticsEventSource) {
        // If the holder has no analytic set, the event is dropped without error.
        AnalyticsHolder.analytic?.logAnalyticsEvent(monitoring.serialize())
    }

    open fun reportScreen(){
        reportMonitoringIfEnabled()
    }

    private fun reportMonitoringIfEnabled(){
        // The default EmptyScreen is never logged.
        if(monitoring !=AnalyticsScreen.EmptyScreen){
            sendMonitoring(monitoring)
        }
    }
}
