package de.dralelia.multiplication.table.ui.subscription

import android.app.Application
import androidx.lifecycle.asLiveData
import analytics.ActionEvent
import analytics.AnalyticsScreen
import app.billing.products.PremiumProducts
import app.common.AppPrefs
import app.logging.Logger
import app.viewmodel.BillingViewModel
import purchase.PurchaseResult

/**
 * The generic paywall's billing: the premium subscription's details and what a purchase the
 * billing client reported does.
 */
class SubscriptionBillingViewModel(application: Application) : BillingViewModel(application) {

    /**
     * asLiveData collects the flow only while the LiveData is observed.
     */
    val productDetails = billingRepository.observeProductPurchase(PremiumProducts.subscriptionId).asLiveData()

    override val monitoring = AnalyticsScreen.SubscriptionScreen

    /** Records a purchase reported by the billing client: the user is premium from now on. */
    fun handlePurchaseResult(result: PurchaseResult) {
        Logger.log("handlePurchaseResult: ${result.productId}")
        AppPrefs.setHasSubscription(true)
        sendMonitoring(ActionEvent.PremiumSubscriptionSuccess)
    }
}
