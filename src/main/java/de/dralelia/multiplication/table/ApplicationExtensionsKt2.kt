/*
 * These extension getters cast an Application to TableApplication to reach its billing repository
 * and premium LiveData, so any other Application class throws ClassCastException.
 */
package de.dralelia.multiplication.table

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.aldatra.billing.BillingV7Repository

fun Application.getBillingRepository(): BillingV7Repository {
    return (this as TableApplication).appContainer.billingRepository
}

fun Application.getPremiumState(): MutableLiveData<Boolean> {
    return (this as TableApplication).premiumState
}
