/*
 * Backs the game-over screen. It reports an analytics screen that carries the biggest tile, and
 * 800 ms after each report it sets the end-game state to true. The Factory is needed because the
 * constructor takes the biggest tile on top of the application.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048

import android.app.Application
import analytics.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameOver2048ViewModel(
    application: Application,
    private val biggestTile: Int
) : BaseViewModel(application) {

    override val monitoring
        get() = AnalyticsScreen.GameOver2048Screen(biggestTile)

    private val _endGameState = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged means later true values from repeated reportScreen calls do not notify
     * observers again.
     */
    val endGameStates: LiveData<Boolean> = _endGameState.distinctUntilChanged()

    override fun reportScreen() {
        super.reportScreen()
        // Signal the end-game state after a short delay
        viewModelScope.launch {
            delay(800L)
            _endGameState.value = true
        }
    }

    class Factory(private val application: Application, private val biggestTile: Int) :
        ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GameOver2048ViewModel(application, biggestTile) as T
        }
    }
}
