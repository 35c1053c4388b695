/*
 * Decides, when the activity is created and on every resume, whether it gets a real interstitial
 * controller or a do-nothing one. The decision comes from AdsHelper.shouldShowAd, using the ad
 * manager's frequency, page-launch count and ad-free flag. The chosen controller is itself added
 * as an observer of the activity lifecycle, and this class's public methods forward to it. Before
 * onCreate runs there is no controller, so those calls do nothing or return false.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.interstitial.AdConfig
import app.interstitial.AdManager
import app.interstitial.BaseInterstitialManager
import app.interstitial.NoOpInterstitialManager
import ads.AdsActivityInterface
import ads.interstitial.InterstitialAdsManager
import com.aldatra.ads.AdsHelper
import com.aldatra.analytics.AnalyticsTracker

class AdsLifecycleObserver(
    private val activity: AppCompatActivity,
    private val adsFullScreenManagerInterface: AdManager,
    adsPolicy: AdsPolicy?,
    private val adsActivityInterface: AdsActivityInterface,
    private val analyticsTracker: AnalyticsTracker?,
    adConfig: AdConfig? = null,
) : DefaultLifecycleObserver {

    /**
     * Null until the first updateController; after that it is an InterstitialAdsManager or a
     * NoOpInterstitialManager.
     */
    private var controller: BaseInterstitialManager? = null

    private fun clearPending() {
    }

    private fun updateController() {
        val adsEnabled = AdsHelper.shouldShowAd(
            adsFullScreenManagerInterface.interstitialFrequency,
            adsFullScreenManagerInterface.pageLaunches,
            adsFullScreenManagerInterface.isAdFree(),
        )
        // Keeps the current controller when it already matches the decision; with a null
        // controller neither test holds, so the first call always builds one.
        if (adsEnabled && controller is InterstitialAdsManager ||
            !adsEnabled && controller is NoOpInterstitialManager
        ) {
            return
        }
        // The old controller leaves the lifecycle first and then gets pause and destroy called
        // directly, so it winds down once and does not react to later activity events.
        controller?.let {
            activity.lifecycle.removeObserver(it)
            it.onPause(activity)
            it.onDestroy(activity)
        }
        controller = if (adsEnabled) {
            InterstitialAdsManager(
                activity,
                adsFullScreenManagerInterface,
                analyticsTracker,
                null
            )
        } else {
            NoOpInterstitialManager()
        }
        // Lifecycle dispatches catch-up events on addObserver, so a controller added during
        // onResume still receives onCreate, onStart and onResume; controller was assigned just
        // above.
        activity.lifecycle.addObserver(controller!!)
    }

    fun isAdLoaded(): Boolean {
        return controller?.canShowAd() ?: false
    }

    fun loadAd(adUnitId: String) {
        controller?.onAdUnitChanged(adUnitId)
    }

    fun refreshAds() {
        updateController()
        clearPending()
    }

    fun showAd(adUnitId: String) {
        controller?.setAdUnit(adUnitId)
    }

    /** Shows the interstitial now if one may show; without a loaded ad a promo may stand in. */
    fun showAd() {
        controller?.showAd()
    }

    fun pauseAds() {
        if (adsFullScreenManagerInterface.isAdsReady()) {
            // Pausing and resuming are both gated on isAdsReady; resuming is reported to the
            // controller as onAdDismissed.
            controller?.pauseAd()
        }
    }

    fun resumeAds() {
        if (adsFullScreenManagerInterface.isAdsReady()) {
            controller?.onAdDismissed()
        }
    }

    fun hideAd() {
        controller?.hideAd()
    }

    override fun onCreate(owner: LifecycleOwner) {
        updateController()
        clearPending()
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * Re-runs the choice on each resume; after onCreate's run it returns early unless the inputs
     * to shouldShowAd have changed.
     */
    override fun onResume(owner: LifecycleOwner) {
        refreshAds()
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
