/*
 * Exposes the purchase state of the "buy_boosters" product as LiveData, using the billing
 * repository reached through BillingViewModel.
 */
package app

import android.app.Application
import androidx.lifecycle.asLiveData
import app.viewmodel.BillingViewModel

class BoostersViewModel(application: Application) : BillingViewModel(application) {
    val buyBoosters = billingRepository.observeProductPurchase("buy_boosters").asLiveData()
}
