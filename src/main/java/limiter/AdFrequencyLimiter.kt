package limiter

import android.os.SystemClock

/**
 * Process-wide pacing of full-screen ads, shared by the interstitial and the rewarded managers:
 * an interstitial may show only once enough time has passed since the last interstitial and since
 * the last rewarded video.
 */
class AdFrequencyLimiter private constructor() {

    @Volatile
    private var lastInterstitialShownAt: Long? = null

    @Volatile
    private var lastRewardedShownAt: Long? = null

    /** An interstitial was shown. */
    fun onAdShown() {
        lastInterstitialShownAt = SystemClock.elapsedRealtime()
    }

    /** A rewarded video was shown. */
    fun onAdDisplayed() {
        lastRewardedShownAt = SystemClock.elapsedRealtime()
    }

    /**
     * [current] is the pacing between interstitials and [adminPeriodMin] the pause after a
     * rewarded video, both in seconds.
     */
    fun isShowAllowed(current: Int, adminPeriodMin: Int): Boolean =
        hasPassed(lastInterstitialShownAt, current) && hasPassed(lastRewardedShownAt, adminPeriodMin)

    private fun hasPassed(since: Long?, seconds: Int): Boolean =
        since == null || SystemClock.elapsedRealtime() - since >= seconds * 1000L

    object AdFrequencyLimiterFactory {
        fun create(): AdFrequencyLimiter = getInstance()
    }

    companion object {
        private val instance = AdFrequencyLimiter()

        fun getInstance(): AdFrequencyLimiter = instance
    }
}
