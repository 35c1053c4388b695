package de.dralelia.multiplication.table.ui.other_games.mergeblocks

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.Event2
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.viewmodel.BaseViewModel
import com.unity3d.mediation.rewarded.LevelPlayReward
import androidx.lifecycle.viewModelScope
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.diamonds.DiamondsRepository
import kotlinx.coroutines.launch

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
    override val monitoring: AnalyticsScreen
        get() = AnalyticsScreen.MergeBlocksPauseScreen

    private val rewardClaimedEvent = MutableLiveData<Event2<Int>>()

    /** True while a rewarded video is ready, so the tile-done dialog may offer the doubled claim. */
    val tileDoneLiveData = MutableLiveData(false)
    private var diamondsVideoCounter = 0
    private var isVideoAvailable = false
    private var isVideoShowing = false
    private var rewardAmount = 0
    private var newGameEventPending = true

    fun getRewardClaimedEvent(): MutableLiveData<Event2<Int>> = rewardClaimedEvent

    /** Videos watched for diamonds in this game; the activity persists it. */
    fun getDiamondsVideoCounter(): Int = diamondsVideoCounter

    fun setDiamondsVideoCounter(count: Int) {
        diamondsVideoCounter = count
    }

    fun isAddDiamondsAvailable(): Boolean = isVideoAvailable

    /** A video already on screen cannot be shown again until the activity resumes. */
    fun isRewardedVideoAvailable(): Boolean = isVideoAvailable && !isVideoShowing

    fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
        isVideoAvailable = isAvailable
        tileDoneLiveData.value = isAvailable
    }

    fun setRewardedVideoShowing(showing: Boolean) {
        isVideoShowing = showing
    }

    /** Diamonds granted by the next reward; set right before a video is shown. */
    fun setRewardAmount(amount: Int) {
        rewardAmount = amount
        isVideoShowing = true
    }

    /** Diamonds are granted only when the rewarded-ad callback reports a reward. */
    fun onRewarded(reward: LevelPlayReward) {
        val diamonds = rewardAmount
        if (diamonds > 0) {
            rewardAmount = 0
            viewModelScope.launch {
                DiamondsRepository.addDiamonds(getApplication(), diamonds)
                rewardClaimedEvent.value = Event2(diamonds)
            }
        }
    }

    /** True once per screen, so the new-game event is logged at most once. */
    fun isNewGameEventPending(): Boolean = newGameEventPending.also { newGameEventPending = false }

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
