/*
 * Fixes the shared game view model to JsGame.BRAIN_OVER and reports it under the more-tasks
 * promotion analytics screen. A nested factory builds it from an Application.
 */
package de.dralelia.multiplication.table.ui.settings.moregames

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.dorvevio.DorveVioViewModel

class SettingsMoreGamesViewModel(
    application: Application,
) : DorveVioViewModel(application, JsGame.BRAIN_OVER) {

    override val monitoring: AnalyticsScreen get() = AnalyticsScreen.MoreTasksPromotionScreen

    class SettingsMoreGamesViewModelFactory(
        private val application: Application
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a SettingsMoreGamesViewModel. The cast holds only
         * when the requested type is that class or one of its supertypes.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SettingsMoreGamesViewModel(application) as T
        }
    }
}
