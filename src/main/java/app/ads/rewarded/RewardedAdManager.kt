/*
 * Keeps one LevelPlay rewarded ad per ad unit id and turns its SDK callbacks into observable state
 * and event flows. getOrCreate hands out the shared manager for an id. loadAd starts an SDK load
 * only when no ad is ready and none is pending. The listener then clears the loading flag, sets
 * loaded, and emits on one-slot event flows. Display and reward callbacks also log analytics and
 * Crashlytics keys, and the network callback calls loadAd again when connectivity returns.
 */
package app.ads.rewarded

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import com.aldatra.ads.rewarded.ironsource.stopAll
import com.aldatra.analytics.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import events.AnalyticsEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import limiter.AdFrequencyLimiter
import app.logging.Logger

public class RewardedAdManager private constructor(
    val application: Application,
    private val adUnitId: String,
    private val analytics: AnalyticsTracker?,
) {
    companion object {
        /**
         * The map is never mutated; each insert replaces it with a full copy, so unlocked readers
         * see either the old or the new complete map.
         */
        @Volatile
        private var instances: Map<String, RewardedAdManager> = emptyMap()

        /**
         * Bridges SDK callbacks into the manager's private flows; it holds a strong reference to
         * its manager.
         */
        class RewardedAdListener(val manager: RewardedAdManager) : LevelPlayRewardedAdListener {
            override fun onAdLoaded(info: LevelPlayAdInfo) {
                Logger.log("IronSourceRewardedVideoManager onAdLoaded()")
                // Clearing loading here lets the next loadAd call issue a new request.
                manager.mutableLoading.value = false
                FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_loading_active", false)
                manager.mutableLoaded.value = true
                FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_loaded", true)
                // tryEmit never suspends; with replay 0 and no collector the event is simply lost.
                manager.loadedEvents.tryEmit(Unit)
            }

            override fun onAdLoadFailed(error: LevelPlayAdError) {
                Logger.log("IronSourceRewardedVideoManager onAdLoadFailed()")
                manager.mutableLoading.value = false
                FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_loading_active", false)
                manager.mutableLoaded.value = false
                FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_loaded", false)
                manager.loadFailedEvents.tryEmit(Unit)
            }

            override fun onAdDisplayed(info: LevelPlayAdInfo) {
                Logger.log("IronSourceRewardedVideoManager onRewardedVideoAdOpened()")
                manager.displayedEvents.tryEmit(Unit)
                // Each display is counted by the frequency limiter before analytics are logged.
                manager.mAdFrequencyLimiter.onAdDisplayed()
                manager.analytics?.logAnalyticsEvent(AnalyticsEvents.RewardedShown.serialize())
                FirebaseCrashlytics.getInstance().setCustomKey("last_showed_ad_type", "rewarded")
            }

            // A display failure is only logged; loaded and loading are left as they were.
            override fun onAdDisplayFailed(error: LevelPlayAdError, info: LevelPlayAdInfo) {
                Logger.log("IronSourceRewardedVideoManager onRewardedVideoAdShowFailed() errorCode = $error")
            }

            override fun onAdClicked(info: LevelPlayAdInfo) {
                Logger.log("IronSourceRewardedVideoManager onRewardedVideoAdClicked() placement = ${info.placementName}")
            }


            override fun onAdRewarded(reward: LevelPlayReward, info: LevelPlayAdInfo) {
                Logger.log("IronSourceRewardedVideoManager onRewardedVideoAdRewarded() placement = ${info.placementName}")
                manager.rewardEvents.tryEmit(reward)
                manager.analytics?.logAnalyticsEvent(AnalyticsEvents.RewardEarned.serialize())
            }

            override fun onAdClosed(info: LevelPlayAdInfo) {
                Logger.log("IronSourceRewardedVideoManager onRewardedVideoAdClosed()")
                // A closed ad has been used, so loaded drops to false; no reload is started here.
                manager.mutableLoaded.value = false
                FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_loaded", false)
            }
        }


        // One manager per ad unit, created under a lock on first request.
        fun getOrCreate(
            application: Application,
            adUnitIdRewarded: String,
            analytics: AnalyticsTracker?
        ): RewardedAdManager {
            // The unlocked lookup is the fast path. The second lookup inside synchronized stops
            // two threads that both missed from creating two managers for one id. The analytics
            // argument matters only on that first creation.
            return instances[adUnitIdRewarded] ?: synchronized(Companion) {
                instances[adUnitIdRewarded] ?: RewardedAdManager(application, adUnitIdRewarded, analytics).also {
                    instances = instances.toMutableMap().apply {
                        this[adUnitIdRewarded] = it
                    }
                }
            }
        }
    }

    /**
     * Built on first use by isReady, showAd or loadAd, with the listener attached before any load
     * can be requested.
     */
    private val ad: LevelPlayRewardedAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LevelPlayRewardedAd(adUnitId).apply {
            setListener(RewardedAdListener(this@RewardedAdManager))
        }
    }

    private val mAdFrequencyLimiter: AdFrequencyLimiter by lazy {
        AdFrequencyLimiter.AdFrequencyLimiterFactory.create()
    }

    private val mutableLoaded = MutableStateFlow(false)
    val loaded: StateFlow<Boolean> = mutableLoaded

    /**
     * Asks the SDK directly, so it can differ from loaded, which changes only in callbacks and
     * loadAd.
     */
    val isReady get() = ad.isAdReady

    private val mutableLoading = MutableStateFlow(false)

    /**
     * A plain snapshot, not observable; loadAd uses it as its re-entry guard.
     */
    val isLoading get() = mutableLoading.value

    /**
     * Late subscribers miss earlier rewards, and a slow collector keeps only the newest pending
     * one. The other three event flows below use the same buffering.
     */
    private val rewardEvents = MutableSharedFlow<LevelPlayReward>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val rewardEventsFlow: SharedFlow<LevelPlayReward> = rewardEvents

    private val loadedEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val loadedEventsFlow: SharedFlow<Unit> = loadedEvents

    private val loadFailedEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val loadFailedEventsFlow: SharedFlow<Unit> = loadFailedEvents

    private val displayedEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val displayedEventsFlow: SharedFlow<Unit> = displayedEvents

    fun showAd(activity: Activity, placement: String) {
        ad.showAd(activity, placement)
    }

    var job: Job? = null

    // Reloads the ad once a network connection becomes available.
    val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            // This can fire once per network that becomes available, so several loadAd calls may
            // follow; the loading guard in loadAd drops those made while a load is pending.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                stopAll()
                loadAd()
            }
        }


    fun loadAd() {
        // For example, if the SDK already holds a ready ad, loaded is resynced to true and no
        // request is sent.
        val isLoaded = isReady
        Logger.log("loadAd() isLoaded before = $isLoaded")
        if (isLoaded) {
            mutableLoaded.value = true
            FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_loaded", true)
            return@loadAd
        }

        val isLoadingInProgress = isLoading
        Logger.log("loadAd() isLoadingInProgress = $isLoadingInProgress")
        // Loading stays true until onAdLoaded or onAdLoadFailed clears it, so calls in between do
        // nothing.
        if (isLoadingInProgress) return
        // The flag is set before the SDK call, so a callback that clears it cannot be overwritten
        // afterwards.
        mutableLoading.value = true
        ad.loadAd()
        FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_loading_active", true)
    }
}
