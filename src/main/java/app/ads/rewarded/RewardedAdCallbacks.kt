/*
 * Rewarded ad event hooks with empty defaults, so implementers override only the events they need.
 */
package app.ads.rewarded

import com.unity3d.mediation.rewarded.LevelPlayReward

interface RewardedAdCallbacks {
    fun onAdShown() {}
    fun onAdFailed() {}
    fun onAdClicked() {}
    fun onAdStateChanged(isReady: Boolean) {}
    fun onRewarded(reward: LevelPlayReward) {}
}
