package de.dralelia.multiplication.table.ui.other_games.mergeblocks

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.Event2
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.viewmodel.BaseViewModel

class MergeBlocksViewModel(application: Application) : BaseViewModel(application) {

    sealed class NavigationEvent {
        data object Continue : NavigationEvent()
        data object Settings : NavigationEvent()
        data object Home : NavigationEvent()
        data object Restart : NavigationEvent()
        data object Close : NavigationEvent()
    }

    /**
     * Assigned through value, so the on* handlers must run on the main thread; LiveData throws
     * otherwise.
     */
    val navigationEvent = MutableLiveData<Event2<NavigationEvent>>()

    /**
     * Every event here is reported under the merge blocks pause screen.
     */
    override fun getMonitoring(): AnalyticsScreen {
        return AnalyticsScreen.MergeBlocksPauseScreen
    }

    fun onContinue() {
        // Analytics is logged before the navigation event is posted, the same order every handler
        // keeps.
        sendMonitoring(GameEvent.ContinueMergeBlocksPause)
        navigationEvent.value = Event2(NavigationEvent.Continue)
    }

    fun onSettings() {
        sendMonitoring(GameEvent.SettingsMergeBlocksPause)
        navigationEvent.value = Event2(NavigationEvent.Settings)
    }

    fun onHome() {
        sendMonitoring(GameEvent.HomeMergeBlocksPause)
        navigationEvent.value = Event2(NavigationEvent.Home)
    }

    fun onRestart() {
        sendMonitoring(GameEvent.RestartMergeBlocksPause)
        navigationEvent.value = Event2(NavigationEvent.Restart)
    }

    fun onClose() {
        sendMonitoring(GameEvent.CloseMergeBlocksPause)
        navigationEvent.value = Event2(NavigationEvent.Close)
    }
}
