/*
 * Drives the shared interstitial ad for one activity by loading it, deciding whether to show it
 * and reacting to LevelPlay callbacks. showAd shows the ready ad when the placement is not capped
 * and the global frequency limiter allows it. If the ad is not ready, showAd instead invokes the
 * ad settings with a random item from the ad list, guarded by a cooldown. The loading flag and
 * last-shown time live in the companion object and are shared by all instances. Each new manager
 * sets its own listener on the same shared ad holder.
 */
package ads.interstitial

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.interstitial.AdConfig
import app.interstitial.AdManager
import app.interstitial.BaseInterstitialManager
import com.aldatra.analytics.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import events.AnalyticsEvents
import limiter.AdFrequencyLimiter
import app.logging.Logger

class InterstitialAdsManager(
    private val activity: AppCompatActivity,
    private val manager: AdManager,
    analytics: AnalyticsTracker?,
    config: AdConfig?,
) : BaseInterstitialManager(manager) {

    private val adWrapper by lazy { createAdWrapper() }
    private val frequencyLimiter by lazy { createFrequencyLimiter() }

    init {
        Logger.log("AdsInterstitialManager created")

        // Touching adWrapper here creates the holder and ad through the lazy delegate, so the ad
        // unit id is read from the manager during construction.
        adWrapper.setAdListener(object : LevelPlayInterstitialAdListener {
            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                Logger.log("onInterstitialAdReady()")
                isLoading = false
                // Follow-up work is skipped once the activity has left the created states, for
                // example when it is destroyed, so it never touches a dead activity.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    onAdLoadedShowIfReady()
                    hideAd()
                }
            }

            // A failed load runs the same follow-up as a successful one, so anything waiting on
            // the load is released either way.
            override fun onAdLoadFailed(error: LevelPlayAdError) {
                Logger.log("onInterstitialAdLoadFailed() error = $error")
                isLoading = false
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    onAdLoadedShowIfReady()
                    hideAd()
                }
            }

            override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                Logger.log("onInterstitialAdOpened()")
                analytics?.logAnalyticsEvent(AnalyticsEvents.EventGroup.INTERSTITIAL_SHOWN.serialize())
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    updateLastAdUnit()
                }
                hideAd()
                // Records the show for the global limiter that showAd consults before the next
                // interstitial.
                frequencyLimiter.onAdShown()

                FirebaseCrashlytics.getInstance().setCustomKey(
                    "last_showed_ad_type",
                    "interstitial"
                )
            }

            override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
                Logger.log("onInterstitialAdShowFailed() error = $error")
                hideAd()
            }

            override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                Logger.log("onInterstitialAdClicked()")
                hideAd()
            }

            override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                Logger.log("onInterstitialAdClosed()")
                hideAd()
            }

            override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
                Logger.log("onAdInfoChanged() adInfo = $adInfo")
            }
        })

        config?.let { attachAdSlot(it) }
    }

    companion object {
        /**
         * Zero means no fallback has been shown yet in this process, which turns the cooldown off.
         */
        private var lastShownTime = 0L

        private var isLoading = false
    }

    private fun createAdWrapper() =
        InterstitialAdHolder.getOrCreate(
            adUnitIdInterstitial = manager.getInterstitialAdUnitId()
        )

    private fun createFrequencyLimiter() =
        AdFrequencyLimiter.getInstance()

    private fun isWithinCooldown(): Boolean {
        // The cooldown is getAdCount() minutes. For example, a count of 3 gives 180000 ms, so a
        // fallback shown 100 s ago is still within the cooldown.
        val cooldownInMs = getAdCount() * 60 * 1000
        return if (lastShownTime == 0L) {
            false
        } else {
            val timeLeft = cooldownInMs > (System.currentTimeMillis() - lastShownTime)
            timeLeft
        }
    }

    private fun showFromCollection() {
        val list = getAdList()
        // The fallback needs isAdAvailable, a non-empty list and non-null ad settings, and it
        // returns silently if any of these is missing.
        if (isAdAvailable() && list.isNotEmpty()) {
            val settings = getAdSettings() ?: return
            if (!isWithinCooldown()) {
                // The timestamp is taken before the handler runs, which starts the next cooldown.
                lastShownTime = System.currentTimeMillis()
                settings.invoke(list.random())
            }
        }
    }

    override fun canShowAd(): Boolean = adWrapper.isAdReady()

    override fun onAdUnitChanged(adUnit: String) {
        Logger.log("preloadInterstitial() adUnit = $adUnit")

        /** Подгрузка */
        startLoadAd(false)
    }

    /**
     * Показ объявления
     * 1. Проверяем, загружено ли объявление
     * 2.1 Если загружено отображаем
     * 2.2 Если нет - передаём случайный элемент adList в adSettings
     */

    override fun showAd() {
        // Capping is checked per placement, and the ad unit is used as the placement name.
        val isCapped = LevelPlayInterstitialAd.isPlacementCapped(getAdUnit())
        // canShowAd is only logged, and the branches below recheck each condition themselves.
        val canShowAd = isNeedShow && adWrapper.isAdReady() && !isCapped
        Logger.log("showAd() isReadyToShow = $canShowAd")

        if (isNeedShow && !isCapped) {
            if (adWrapper.isAdReady()) {
                // Both pacing values come from the manager. When the limiter refuses, nothing is
                // shown and no fallback runs.
                if (frequencyLimiter.isShowAllowed(
                        current = manager.getAdsGlobalInterstitialPacingSeconds(),
                        adminPeriodMin = manager.getAdsGlobalInterstitialAfterRewardedSeconds()
                    )
                ) {
                    Logger.log("showAd() showInterstitial")
                    adWrapper.showAd(activity, getAdUnit())
                }
            } else {
                // The ad is not ready, so the collection fallback is used instead of the
                // interstitial.
                showFromCollection()
            }
        }
    }

    override fun onAdDismissed() {
        Logger.log("showOrLoadAndShow() isNeedShow = $isNeedShow")
        // A ready ad goes through the full showAd checks. Otherwise a load is started with capped
        // set to true.
        if (isNeedShow && adWrapper.isAdReady()) {
            showAd() // Показ объявления
        } else {
            startLoadAd(capped = true) // Загрузка, если ещё не загружено

        }
    }

    override fun startLoadAd(capped: Boolean) {
        // The base class runs first, and a new load is requested only when no ad is ready yet.
        super.startLoadAd(capped)
        Logger.log("startLoadAd()")
        if (!adWrapper.isAdReady()) {
            adWrapper.loadAd()
            isLoading = true
        }
    }
}
