/*
 * Base class for screens that offer a rewarded ad. loadRewardedAd obtains a RewardedAdManager and
 * sends its availability and reward callbacks to the two abstract methods that subclasses
 * implement.
 */
package app.ui.rewarded

import android.app.Application
import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import app.analytics3.AnalyticsHolder
import com.aldatra.ads.rewarded.ironsource.collectIn
import com.aldatra.apps.multiplication.table.times.premium.R
import com.unity3d.mediation.rewarded.LevelPlayReward

abstract class RewardedAdFragment : BaseAnalyticsFragment() {
    
    protected var rewardedAd: RewardedAdManager? = null
        private set

    abstract fun onRewardGranted(reward: LevelPlayReward)
    abstract fun onAvailabilityChanged(isAvailable: Boolean)

    protected fun loadRewardedAd() {
        // Built from the application context rather than the fragment, plus the ad unit id
        // resource and the analytics instance, which may be null.
        rewardedAd = RewardedAdManager.getOrCreate(
            application = requireContext().applicationContext as Application,
            adUnitIdRewarded = getString(R.string.ad_unit_id_rewarded),
            analytics = AnalyticsHolder.instance.analytic
        ).also {
            // Collection is bound to viewLifecycleOwner, so call this only once the view exists.
            // Before onCreateView returns a view, reading viewLifecycleOwner throws.
            it.collectIn(
                lifecycleOwner = viewLifecycleOwner,
                collector = object : RewardedAdListener {
                    override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
                        this@RewardedAdFragment.onAvailabilityChanged(isAvailable)
                    }

                    override fun onRewardEarned(reward: LevelPlayReward) {
                        this@RewardedAdFragment.onRewardGranted(reward)
                    }
                }
            )
        }
    }
}
