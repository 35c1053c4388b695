package app.ads.rewarded

import com.unity3d.mediation.rewarded.LevelPlayReward
import rewarded.RewardedStatusCallback

/**
 * Consumer of a [RewardedAdManager] (see collectIn). Every event defaults to a no-op, so
 * implementers override only the ones they need.
 */
interface RewardedAdListener : RewardedStatusCallback {
    override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {}
    override fun onRewardEarned(reward: LevelPlayReward) {}
    fun onAdLoaded() {}
    fun onLoadFailed() {}
    fun onDisplayed() {}
}
