/*
 * Decides when an interstitial ad may be shown and leaves loading and display to subclasses. The
 * lifecycle callbacks track whether the page is resumed. A subclass calls startLoadAd, then
 * onAdLoadedShowIfReady once loading ends, and that calls showAd only while the page is resumed.
 * isNeedShow adds the promo, frequency and repeated-unit checks, and updateLastAdUnit records the
 * unit that canShowNextAd compares against. A null adConfig makes every config-based getter give
 * false, an empty list or 0.
 */
package app.interstitial

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.Logger
import com.aldatra.utils.games.PromoGame

abstract class BaseInterstitialManager(private val adConfig: AdManager?) : DefaultLifecycleObserver  {

    private var showAfterLoadAd = false
    private var pageIsResumed = true
    /**
     * Before the first onResume, with no configured unit, this "" equals getAdUnit(), so
     * canShowNextAd is false.
     */
    private var lastAdUnit: String? = ""

    private var adUnitOverride = ""

    protected fun attachAdSlot(adSlot: AdConfig) {
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        pageIsResumed = false
        // Cancels a requested show-after-load, so a load that finishes while paused does not show
        // the ad on return.
        showAfterLoadAd = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        pageIsResumed = true

        // Null never equals the String from getAdUnit, so after each resume the next ad passes
        // canShowNextAd even for the same unit.
        lastAdUnit = null
    }

    private fun isShowFrequencyMet(): Boolean {
        return adConfig?.let {
            val showFrequency = it.interstitialFrequency
            val countPageLaunches = it.pageLaunches
            // Example: frequency 3 with 6 launches gives 6 % 3 == 0, true; 7 launches gives false.
            // A frequency of 0 or less is false and skips the modulo.
            val needShow = showFrequency > 0 && countPageLaunches % showFrequency == 0
            Logger.tag("BaseInterstitialManager").log("needShow $needShow InterstitialFrequency = $showFrequency countPageLaunches = $countPageLaunches")
            needShow
        } ?: false
    }

    /**
     * Comparing to false makes a null adConfig fail this check.
     */
    protected val isNeedShow: Boolean get() = adConfig?.isPromoInterstitialShowing() == false && isShowFrequencyMet() && canShowNextAd()

    open fun canShowAd() = false
    open fun showAd() {
        Logger.tag("BaseInterstitialManager").log("showAd()")
    }

    open fun onAdDismissed() {

    }

    fun isAdAvailable() = adConfig?.isPromoInterstitialEnabled() ?: false

    open fun startLoadAd(pShowAfterLoad: Boolean = false) {
        showAfterLoadAd = pShowAfterLoad
        Logger.tag("BaseInterstitialManager").log("startLoadAd() showAfterLoadAd = $showAfterLoadAd")
    }

   fun setAdUnit(adUnit: String) {
        adUnitOverride = adUnit
   }

    open fun onAdUnitChanged(adUnit: String) {
    }

    fun getAdUnit(): String {
	if (adUnitOverride.isNotEmpty()) {
	   return adUnitOverride
	}

	val adUnit = adConfig?.adPlacementName
	return if (adUnit.isNullOrEmpty()) "" else adUnit
    }

    private fun canShowNextAd(): Boolean {
        val canShowNextAd = !TextUtils.equals(lastAdUnit, getAdUnit())
        Logger.tag("BaseInterstitialManager").log("canShowNextAd = $canShowNextAd")
	return canShowNextAd
    }

    protected fun updateLastAdUnit() {
        lastAdUnit = getAdUnit()
    }

    protected fun onAdLoadedShowIfReady() {
        // Shows when the config reports ads ready or when the last startLoadAd asked to show after
        // loading.
        val canShow = adConfig?.isAdsReady() == true || showAfterLoadAd
        Logger.tag("BaseInterstitialManager").log("onAdLoaded() canShow = $canShow pageIsResumed = $pageIsResumed")
        if (canShow && pageIsResumed) {
            showAd()

            showAfterLoadAd = false
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    protected fun getAdSlot(): AdConfig? = null
    fun getAdSettings(): ((PromoGame) -> Unit)? = adConfig?.getPromoInterstitialHandler()
    fun getAdList() = adConfig?.getPromoInterstitialGames() ?: emptyList()
    fun getAdCount() = adConfig?.getPromoInterstitialCappingInMinutes() ?: 0

    /**
     * Drops a pending show-after-load, so an ad that finishes loading now stays unshown.
     */
    open fun pauseAd() {
        showAfterLoadAd = false
    }

    open fun hideAd() = pauseAd()

    companion object
}
