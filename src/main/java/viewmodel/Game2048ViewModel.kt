package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.Event2
import com.unity3d.mediation.rewarded.LevelPlayReward
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.diamonds.DiamondsRepository
import kotlinx.coroutines.launch

/**
 * Diamonds and rewarded-video state of the redesigned 2048 screen. The diamonds set by
 * updateDiamondsForReward are granted only when the rewarded-ad callback reports a reward.
 */
class Game2048ViewModel(application: Application) : AndroidViewModel(application) {

    val diamondsAdded = MutableLiveData<Event2<Int>>()
    val rewardedVideoAvailabilityChanged = MutableLiveData<Event2<Boolean>>()

    /** True while a rewarded video is ready, so the tile-done dialog may offer the doubled claim. */
    val claimEnabled = MutableLiveData(false)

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
        claimEnabled.value = isAvailable
        rewardedVideoAvailabilityChanged.value = Event2(isAvailable)
    }

    fun updateDiamondsForReward(diamonds: Int) {
        pendingDiamonds = diamonds
    }

    fun onRewarded(reward: LevelPlayReward) {
        val diamonds = pendingDiamonds
        if (diamonds > 0) {
            pendingDiamonds = 0
            viewModelScope.launch {
                DiamondsRepository.addDiamonds(getApplication(), diamonds)
                diamondsAdded.value = Event2(diamonds)
            }
        }
    }
}
