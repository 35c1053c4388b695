/*
 * Serves a 2048 dialog: each public method first logs its own GameEvent through sendMonitoring and
 * then posts the matching DialogAction to actionEvents for the observing screen. All analytics go
 * to the Game2048PauseScreen screen.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.dialog.redesign

import android.app.Application
import analytics.AnalyticsScreen
import analytics.GameEvent
import androidx.lifecycle.MutableLiveData
import app.ui.Event2
import app.viewmodel.BaseViewModel

class Game2048DialogViewModel(application: Application):  BaseViewModel(application) {

    override val monitoring: AnalyticsScreen.Game2048PauseScreen
        get() = AnalyticsScreen.Game2048PauseScreen

    /**
     * Set with value rather than postValue, so the methods below must be called on the main
     * thread; each call wraps its action in a new Event2.
     */
    val actionEvents = MutableLiveData<Event2<DialogAction>>()

    /**
     * A sealed set of actions, so a when over DialogAction can cover every case without an else
     * branch.
     */
    sealed class DialogAction {
        data object Close : DialogAction()
        data object Continue : DialogAction()
        data object Home : DialogAction()
        data object HowToPlay : DialogAction()
        data object Restart : DialogAction()
        data object Settings : DialogAction()
    }

    fun close() {
        sendMonitoring(GameEvent.ClosePausedGame)
        actionEvents.value = Event2(DialogAction.Close)
    }

    fun continueGame() {
        sendMonitoring(GameEvent.ContinuePause)
        actionEvents.value = Event2(DialogAction.Continue)
    }

    fun goHome() {
        sendMonitoring(GameEvent.HomePause)
        actionEvents.value = Event2(DialogAction.Home)
    }

    fun showHowToPlay() {
        sendMonitoring(GameEvent.HowToPlay)
        actionEvents.value = Event2(DialogAction.HowToPlay)
    }

    fun restart() {
        sendMonitoring(GameEvent.RestartPause)
        actionEvents.value = Event2(DialogAction.Restart)
    }

    fun openSettings() {
        sendMonitoring(GameEvent.SettingsPause)
        actionEvents.value = Event2(DialogAction.Settings)
    }
}
