package rewarded

import com.unity3d.mediation.rewarded.LevelPlayReward

/** Receives the state of the rewarded video: whether one can be shown, and the reward it earned. */
interface RewardedStatusCallback {
    fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean)
    fun onRewardEarned(reward: LevelPlayReward)
}
