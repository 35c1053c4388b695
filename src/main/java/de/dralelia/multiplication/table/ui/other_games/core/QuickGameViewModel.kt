/*
 * Supplies the quick game's view model, which adds nothing to BaseViewModel, and a factory that
 * passes the Application into it.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.BaseViewModel

class QuickGameViewModel(application: Application) : BaseViewModel(application) {

    class QuickGameViewModelFactory(
        private val application: Application
    ) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so a QuickGameViewModel is returned for any requested class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return QuickGameViewModel(application) as T
        }
    }
}
