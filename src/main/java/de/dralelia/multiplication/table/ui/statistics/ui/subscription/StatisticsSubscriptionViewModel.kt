/*
 * Gives the subscription screen the subscription product's details, a one-shot close signal and
 * purchase handling from BillingViewModel. A successful purchase is logged, stored as a flag in
 * AppPrefs, reported under this screen's monitoring tag and then turned into a close request.
 */
package de.dralelia.multiplication.table.ui.statistics.ui.subscription

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import purchase.PurchaseResult
import analytics.ActionEvent
import analytics.AnalyticsScreen
import app.billing.products.PremiumProducts
import app.logging.Logger
import app.common.AppPrefs
import app.ui.Event
import app.viewmodel.BillingViewModel

import kotlinx.coroutines.launch

class StatisticsSubscriptionViewModel(application: Application) : BillingViewModel(application) {

    val productDetails = billingRepository.observeProductPurchase(PremiumProducts.subscriptionId).asLiveData()

    val closeEvent = MutableLiveData<Event<Unit>>()

    override val monitoring = AnalyticsScreen.StatisticsSubscriptionScreen

    fun requestClose() {
        closeEvent.value = Event(Unit)
    }

    fun onHandleSuccessPurchase(purchaseResult: PurchaseResult) {
        Logger.log("onHandleSuccessPurchase: ${purchaseResult.details}")
        // The steps run in sequence in one coroutine, so the close request comes only after the
        // flag is stored and the event is sent.
        viewModelScope.launch {
            AppPrefs.setHasSubscription(true)
            sendMonitoring(ActionEvent.StatisticsSubscriptionSuccess)
            requestClose()
        }
    }

}
