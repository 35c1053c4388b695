package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.Event2
import com.unity3d.mediation.rewarded.LevelPlayReward

/**
 * Diamonds and rewarded-video state of the redesigned 2048 screen. The diamonds set by
 * updateDiamondsForReward are granted only when the rewarded-ad callback reports a reward.
 */
class Game2048ViewModel : ViewModel() {

    val diamondsAdded = MutableLiveData<Event2<Int>>()
    val rewardedVideoAvailabilityChanged = MutableLiveData<Event2<Boolean>>()

    /** Videos watched for diamonds in this game; the activity persists it. */
    var rewardVideoCounter = 0

    private var isVideoAvailable = false
    private var pendingDiamonds = 0
    private var handled = true

    /** True until the first resume has checked whether a new game was started. */
    fun isHandled(): Boolean = handled

    fun updateHandled(value: Boolean) {
        handled = value
    }

    fun isRewardedVideoAvailable(): Boolean = isVideoAvailable

    fun isRewardedVideoLoaded(): Boolean = isVideoAvailable

    fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
        isVideoAvailable = isAvailable
        rewardedVideoAvailabilityChanged.value = Event2(isAvailable)
    }

    fun updateDiamondsForReward(diamonds: Int) {
        pendingDiamonds = diamonds
    }

    fun onRewarded(reward: LevelPlayReward) {
        if (pendingDiamonds > 0) {
            diamondsAdded.postValue(Event2(pendingDiamonds))
            pendingDiamonds = 0
        }
    }
}
