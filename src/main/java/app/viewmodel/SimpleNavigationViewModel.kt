/*
 * Offers the same navigation commands as NavigationViewModel, but on top of BaseViewModel, so
 * subclasses get navigation without a billing repository.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import app.ui.Event

abstract class SimpleNavigationViewModel(application: Application) : BaseViewModel(application) {
    val navigationEvents = MutableLiveData<Event<NavigationEvent>>()

    fun navigateTo(directions: NavDirections) {
        // Each call replaces the current value and has to run on the main thread.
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
