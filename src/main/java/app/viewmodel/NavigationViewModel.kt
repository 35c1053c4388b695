/*
 * Adds navigation on top of billing. navigateTo and navigateBack each wrap a NavigationEvent in an
 * Event and set it on navigationEvents.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import app.ui.Event

abstract class NavigationViewModel(application: Application) : BillingViewModel(application) {
    val navigationEvents = MutableLiveData<Event<NavigationEvent>>()

    fun navigateTo(directions: NavDirections) {
        // Setting value directly has to happen on the main thread, because LiveData.setValue
        // asserts it.
        navigationEvents.value =
            Event(
                NavigationEvent.To(
                    directions
                )
            )
    }

    fun navigateBack() {
        navigationEvents.value = Event(NavigationEvent.NavigateBack)
    }
}
