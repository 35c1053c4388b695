/*
 * Keeps one process-wide LevelPlay interstitial ad behind a lazily created singleton, so every
 * caller shares the same ad object, listener and load state. getOrCreate builds the holder once,
 * the ad itself is constructed on its first use, and the remaining methods forward straight to it.
 */
package ads.interstitial

import android.app.Activity
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

internal class InterstitialAdHolder private constructor(adUnitIdInterstitial: String) {

    private val ad: LevelPlayInterstitialAd by lazy {
        createAd(
            adUnitId = adUnitIdInterstitial
        )
    }

    companion object {
        @Volatile
        private var instance: InterstitialAdHolder? = null

        /**
         * Double-checked locking on the volatile field: once an instance exists, the ad unit id
         * passed on later calls is ignored.
         */
        fun getOrCreate(adUnitIdInterstitial: String): InterstitialAdHolder {
            return instance ?: synchronized(this) {
                instance ?: InterstitialAdHolder(
                    adUnitIdInterstitial
                ).also { instance = it }
            }
        }

        private fun createAd(adUnitId: String): LevelPlayInterstitialAd {
            return LevelPlayInterstitialAd(adUnitId)
        }
    }

    fun setAdListener(levelPlayInterstitialAdListener: LevelPlayInterstitialAdListener) {
        ad.setListener(levelPlayInterstitialAdListener)
    }

    fun isAdReady() = ad.isAdReady

    fun loadAd() = ad.loadAd()

    fun showAd(activity: Activity, placementName: String) = ad.showAd(activity, placementName)
}
