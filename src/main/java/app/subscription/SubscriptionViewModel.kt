/*
 * Backs the subscription screen. It starts purchases through the analytics manager's billing
 * repository and records subscribe and success analytics. It leaves the screen once AppPrefs
 * reports a subscription, either after a purchase succeeds or on retry.
 */
package app.subscription

import android.app.Activity
import android.app.Application
import androidx.lifecycle.asLiveData
import purchase.PurchaseResult
import courses.CoursesAnalyticsManager
import app.courses.analytics.ActionEvent
import app.courses.analytics.EventAnalyticsEvent
import app.courses.analytics.ScreenAnalyticsEvent
import app.logging.Logger2
import app.common.AppPrefs
import host.BaseViewModel

class SubscriptionViewModel(
    application: Application,
    coursesAnalyticsManager: CoursesAnalyticsManager,
) : BaseViewModel(
    application,
    coursesAnalyticsManager,
) {
    private val billingRepository =
        coursesAnalyticsManager.billingRepository

    /**
     * Null when there is no billing repository; otherwise it is the repository's messageEvents
     * converted to LiveData.
     */
    val billingState =
        billingRepository?.messageEvents?.asLiveData()

    val courseProgress =
        coursesAnalyticsManager.courseProgress

    fun purchase(activity: Activity, productId: String) {
        track(EventAnalyticsEvent.SubscribeEvent)
        // The subscribe event is tracked first, so it is recorded even when the repository is null
        // and nothing launches.
        billingRepository?.launchPurchase(activity, productId)
    }

    override fun getAnalyticsScreen(): ScreenAnalyticsEvent.SubscriptionScreen {
        return ScreenAnalyticsEvent.SubscriptionScreen
    }

    fun retry() {
        // Re-checks AppPrefs without tracking anything.
        updateState()
    }

    fun onPurchaseSuccess(purchaseResult: PurchaseResult) {
        Logger2.log("onHandleSuccessPurchase: ${purchaseResult.productId}")
        track(ActionEvent.SuccessAction)
        updateState()
    }

    /** Leaves the paywall once the user holds the subscription (set only by a purchase); until then it stays. */
    private fun updateState() {
        if (AppPrefs.hasSubscription()) navigateBack()
    }
}
