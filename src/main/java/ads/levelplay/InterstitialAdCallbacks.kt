/*
 * Groups static entry points for the LevelPlay interstitial lifecycle: ready, opened, show failed
 * and closed. Each takes the listener and the ad info, plus the error for a failed show, and
 * @JvmStatic exposes them as plain Java static methods.
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

object InterstitialAdCallbacks {

    @JvmStatic
    fun onAdReady(listener: LevelPlayInterstitialAdListener, adInfo : LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdOpened(listener: LevelPlayInterstitialAdListener, adInfo : LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdShowFailed(listener: LevelPlayInterstitialAdListener, error : LevelPlayAdError, adInfo : LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdClosed(listener: LevelPlayInterstitialAdListener, adInfo : LevelPlayAdInfo) {
    }
}
