/*
 * Exposes the subscription purchase state and holds the rewarded video availability and the last
 * reward for the UI to observe.
 */
package ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.billing.products.PremiumProducts
import app.ui.Event2
import app.viewmodel.BillingViewModel
import com.unity3d.mediation.rewarded.LevelPlayReward

class RewardedViewModel(application: Application) : BillingViewModel(application) {

    /**
     * asLiveData collects the purchase flow only while the LiveData has active observers.
     */
    val rewardState = billingRepository
        .observeProductPurchase(PremiumProducts.subscriptionId)
        .asLiveData()

    val isAvailable = MutableLiveData(false)
    val rewardResult = MutableLiveData<Event2<LevelPlayReward>>()

    /**
     * Assigns value directly, and LiveData's setValue requires the main thread, so both setters
     * must be called there.
     */
    fun postReward(reward: LevelPlayReward) {
        rewardResult.value = Event2(reward)
    }

    fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        isAvailable.value = available
    }

}
