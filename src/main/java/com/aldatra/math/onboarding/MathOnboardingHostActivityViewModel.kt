/*
 * Holds the onboarding run's state: the assisted-injected config supplies the ordered stages, and
 * a private index walks them one step per nextStage call. It also exposes three product-details
 * streams as LiveData and sends monitoring events on creation and reset.
 */
package com.aldatra.math.onboarding

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import analytics.ActionEvent
import com.android.billingclient.api.ProductDetails
import com.aldatra.onboarding.config.MathOnboardingConfig
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.viewmodel.BillingViewModel

class MathOnboardingHostActivityViewModel @AssistedInject constructor(
    application: Application,
    @Assisted
    private val config: MathOnboardingConfig
) : BillingViewModel(application) {
    /**
     * Index of the stage last returned. Its start value 0 matches getFirstStage, which reads index
     * 0 without moving it.
     */
    private var stageIndex = 0
    val mainSubscription: LiveData<ProductDetails?> =
        billingRepository.observeProductPurchase("onboarding_main_subscription").asLiveData()
    val afterMainSubscription: LiveData<ProductDetails?> =
        billingRepository.observeProductPurchase("onboarding_after_main_subscription")
            .asLiveData()
    val lifetimeAccess: LiveData<ProductDetails?> =
        billingRepository.observeProductPurchase("premium_lifetime_access").asLiveData()

    init {
        sendMonitoring(ActionEvent.MathOnboardingStarted)
    }

    fun reset() {
        sendMonitoring(ActionEvent.MathOnboardingFinished)
    }

    /**
     * Null for an empty stage list, because runCatching catches the out-of-bounds error.
     */
    fun getFirstStage() =
        runCatching { config.stages[0] }.getOrNull()

    /**
     * Pre-increment: with stages [A, B], getFirstStage gives A, the first nextStage gives B and
     * the next gives null. The index keeps growing on later calls.
     */
    fun nextStage() = runCatching { config.stages[++stageIndex] }.getOrNull()

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(config: MathOnboardingConfig): MathOnboardingHostActivityViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            config: MathOnboardingConfig
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Ignores modelClass and always builds this ViewModel with the given config.
                    return assistedFactory.create(config) as T
                }
            }
        }
    }
}
