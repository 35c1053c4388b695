/*
 * Adds billing to the base view model: it takes the repository from the application, exposes the
 * repository's message events as LiveData and hands purchase requests straight to it.
 */
package app.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.asLiveData
import com.aldatra.billing.BillingV7Repository
import de.dralelia.multiplication.table.getBillingRepository

abstract class BillingViewModel(application: Application) : BaseViewModel(application) {

    protected val billingRepository: BillingV7Repository = application.getBillingRepository()

    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val purchases = billingRepository.messageEvents.asLiveData()

    fun purchase(activity: Activity, productId: String) {
        billingRepository.launchPurchase(
            activity,
            productId
        )
    }
}
