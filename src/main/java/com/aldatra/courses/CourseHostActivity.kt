/*
 * Activity that hosts the courses navigation graph and acts as the HostBridge for it. Through the
 * bridge it builds game intents, reports the subscription flag and relays rewarded-ad events. Ads
 * follow a chain: IronSource initialization creates the RewardedAdManager in
 * AdAvailabilityHandler, and RewardedAdHandler forwards that manager's events into
 * RewardedViewModel. The onCreate observers then pass those events to whichever
 * RewardedStatusCallback setListener stored. coursesExternalManager is initialized in onCreate and
 * cleared in onDestroy, so it must be assigned before onCreate runs.
 */
package com.aldatra.courses

import app.analytics3.AnalyticsHolder
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import rewarded.RewardedStatusCallback
import com.aldatra.ads.rewarded.ironsource.collectIn
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.courses.model.domain.config.CourseConfig
import com.aldatra.utils.extensions.EventResumedObserver
import com.aldatra.utils.extensions.ResumedEventObserver
import com.unity3d.mediation.rewarded.LevelPlayReward
import de.dralelia.multiplication.table.ads.IronSourceInitManager
import de.dralelia.multiplication.table.getBillingRepository
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import host.HostBridge
import courses.CoursesAnalyticsManager
import app.common.AppPrefs
import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import ui.RewardedViewModel

class CourseHostActivity :
    Hilt_CourseHostActivity(R.layout.activity_courses_host),
    HostBridge {
    companion object Launcher {
        /**
         * The config is stored under "courseConfig", and onCreate passes these extras to the
         * navigation graph as its start arguments.
         */
        fun start(context: Context, courseConfig: CourseConfig) {
            val intent = Intent(context, CourseHostActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putParcelable("courseConfig", courseConfig)
                    }
                )
            }
            context.startActivity(intent)
        }

    }
    /**
     * This stays null until initialization reports true, so until then isReady returns false and
     * the ad calls that go through it do nothing.
     */
    private var rewardedVideoAd: RewardedAdManager? = null
    /**
     * setListener stores this callback and refresh clears it; while it is null, rewards and
     * availability changes are not forwarded.
     */
    private var rewardedStatusCallback: RewardedStatusCallback? = null
    lateinit var coursesExternalManager: CoursesAnalyticsManager

    val viewModel by viewModels<RewardedViewModel>()

    val hostType: Int
        get() = 1

    /**
     * A null id builds a training session with 20 tasks. Any other id builds a learning session
     * for that id.
     */
    override fun createIntent(complicationId: Int?): Intent? {
        return if (complicationId == null) {
            GameActivity.createIntent(
                this,
                GameType.MULTIPLICATION_TABLE,
                Complication(
                    10,
                    1,
                    10,
                    Complication.ComplicationType.MULTIPLICATION_TABLE_TRAINING
                ).apply {
                    setTaskCount(20)
                },
                true,
                null
            )
        } else {
            GameActivity.createIntent(
                this,
                GameType.MULTIPLICATION_TABLE,
                Complication(
                    10,
                    10,
                    complicationId
                ).apply {
                    type = Complication.ComplicationType.MULTIPLICATION_TABLE_LEARN
                },
                true,
                null
            )
        }
    }

    /**
     * Implementation for HostBridge
     */

    override fun dismiss() {
        // setListener also calls this, so registering a callback starts an ad load.
        rewardedVideoAd?.loadAd()
    }

    override fun isReady(): Boolean {
        return rewardedVideoAd?.isReady ?: false
    }

    override fun setListener(courseRewardedStatusCallback: RewardedStatusCallback) {
        // The new callback gets the current readiness at once, before it is stored and before a
        // load is requested.
        courseRewardedStatusCallback.onRewardedVideoAvailabilityChanged(isReady())
        rewardedStatusCallback = courseRewardedStatusCallback
        dismiss()
    }

    override fun isVisible(): Boolean {
        return AppPrefs.hasSubscription()
    }

    override fun reset() {
        // Sets the subscription flag in AppPrefs, so isVisible returns true afterwards.
        AppPrefs.setHasSubscription(true)
    }

    override fun logEvent(adUnit: String) {
        // The given string goes to adController.loadAd; nothing happens while adController is
        // null.
        adController?.loadAd(adUnit)
    }

    override fun openUrl(adUnit: String) {
        // Shows the rewarded ad using the given string as the placement, just as showRewardedAd
        // does.
        rewardedVideoAd?.showAd(this, adUnit)

    }

    override fun showMessage(adUnit: String) {
        // Loads for the given unit first and then resumes ads; sendResult does the same but pauses
        // them instead.
        loadAd(adUnit)
        adController?.resumeAds()
    }

    override fun sendResult(adUnit: String) {
        loadAd(adUnit)
        adController?.pauseAds()
    }

    override fun showRewardedAd(placement: String) {
        rewardedVideoAd?.showAd(this, placement)
    }

    override fun refresh() {
        rewardedStatusCallback = null
    }

    /**
     * End
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coursesExternalManager.initialize(
            AnalyticsHolder.analytic,
            application.getBillingRepository(),
            viewModel.rewardState
        )
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.setGraph(
            R.xml.nav_graph_courses,
            intent.extras
        )

        // The observer is bound to this activity's lifecycle, and each initialized value goes to
        // AdAvailabilityHandler.
        val initManager = ironSourceInitManager
        initManager.initializedLiveData.observe(
            this,
            Observer(
                AdAvailabilityHandler(
                    initManager,
                    this
                )
            )
        )

        // A reward reaches the callback only through getContentIfNotHandled, and only when a
        // callback is registered.
        viewModel.rewardResult.observe(
            this,
            EventResumedObserver(this) { event ->
                event.getContentIfNotHandled()?.let { reward ->
                    rewardedStatusCallback?.onRewardEarned(reward)
                }
            }
        )

        viewModel.isAvailable.observe(
            this,
            ResumedEventObserver(this) {
                // The cast to Boolean fails if the LiveData ever carries another type.
                rewardedStatusCallback?.onRewardedVideoAvailabilityChanged(it as Boolean)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the initialize call in onCreate.
        coursesExternalManager.clear()
    }

    /**
     * Implementing Function1 lets this handler be wrapped directly in an Observer.
     */
    private class AdAvailabilityHandler(
        private val manager: IronSourceInitManager,
        private val hostActivity: CourseHostActivity
    ) : Function1<Boolean, Unit> {
        override fun invoke(initialized: Boolean) {
            if (initialized) {
                // Inside also, the lambda parameter manager is the RewardedAdManager and shadows
                // the IronSourceInitManager property of the same name. collectIn ties this
                // manager's events to the activity through RewardedAdHandler.
                hostActivity.rewardedVideoAd = RewardedAdManager.getOrCreate(
                    hostActivity.applicationContext as Application,
                    hostActivity.getString(R.string.ad_unit_id_rewarded),
                    AnalyticsHolder.analytic
                ).also { manager ->
                    manager.collectIn(
                        hostActivity,
                        RewardedAdHandler(hostActivity),
                    )
                }
            } else {
                // Not initialized yet: retry the IronSource initialization after 30 seconds
                manager.initIronSource(30000L)
            }
        }

    }

    /**
     * Pushes ad events into the view model, and the LiveData observers in onCreate then forward
     * them to rewardedStatusCallback.
     */
    private class RewardedAdHandler(private val hostActivity: CourseHostActivity) :
        RewardedAdListener {
        override fun onRewardEarned(reward: LevelPlayReward) {
            hostActivity.viewModel.postReward(reward)
        }

        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
            hostActivity.viewModel.onRewardedVideoAvailabilityChanged(available)
        }
    }
}
