/*
 * onPrimaryAction posts one openSettingsEvent and then navigates back, while onSecondaryAction and
 * onSettingsFailed only navigate back. The event wraps Unit, so it carries nothing beyond its
 * arrival.
 */
package connection

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.Event2
import app.viewmodel.SimpleNavigationViewModel

/** The no-internet dialog: opens the wireless settings or just closes. */
class InternetSettingsViewModel(application: Application) : SimpleNavigationViewModel(application) {

    val openSettingsEvent = MutableLiveData<Event2<Unit>>()

    fun onPrimaryAction() {
        openSettingsEvent.value = Event2(Unit)
        navigateBack()
    }

    fun onSecondaryAction() {
        navigateBack()
    }

    fun onSettingsFailed() {
        navigateBack()
    }
}
