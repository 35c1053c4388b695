/*
 * Holds the hint text and image of one GameLevel and navigates back on request. Both values are
 * resolved from the level's resource names once, when the model is created. ViewModelFactory
 * exists because the model needs the Application and the level as constructor arguments.
 */
package de.dralelia.multiplication.table.ui.galrono.hint

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import app.extensions.getDrawableResourceId
import app.extensions.getStringResource
import app.viewmodel.SimpleNavigationViewModel

class HintViewModel(application: Application, gameLevel: GameLevel) : SimpleNavigationViewModel(application) {

    /**
     * Both LiveData start with a value, so an observer receives it as soon as it attaches.
     */
    val hintTextLive = MutableLiveData(application.getStringResource(gameLevel.hintLevelResName))
    val hintImageLive =
        MutableLiveData(application.getDrawableResourceId(gameLevel.hintLevelImageResName))

    fun resetHint() {
        navigateBack()
    }

    class ViewModelFactory(
        private val application: Application,
        private val gameLevel: GameLevel
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * The cast is unchecked: a HintViewModel is returned whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HintViewModel(application, gameLevel) as T
        }
    }
}
