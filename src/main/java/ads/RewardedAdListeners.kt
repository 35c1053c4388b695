/*
 * Static entry points for rewarded-ad lifecycle events, each taking a possibly null
 * LevelPlayRewardedAdListener with the ad info, plus the error for show failures; @JvmStatic lets
 * Java call them directly.
 */
package ads

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

object RewardedAdListeners {

    @JvmStatic
    fun onAdLoaded(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    fun onAdShown(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    fun onAdShowFailed(
        listener: LevelPlayRewardedAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {

    }

    @JvmStatic
    fun onAdClosed(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {

    }
}
