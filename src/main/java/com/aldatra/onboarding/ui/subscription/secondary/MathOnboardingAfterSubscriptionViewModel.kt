/*
 * Drives an onboarding screen shown after subscription, turning the superclass's
 * after-subscription product details into LiveData text and flags for the view. Title, subtitle,
 * trial flag and trial days are all mapped from one product LiveData, so they update together and
 * fall back to empty or default values when no product exists. Construction either posts an error
 * event or starts a timer that reveals the close button. User actions then emit one-shot events
 * for dismissal, product selection or navigation. Instances come from an assisted factory that
 * supplies the close-button delay.
 */
package com.aldatra.onboarding.ui.subscription.secondary

import onboarding.analytics.OnboardingEvent
import onboarding.analytics.ScreenEvent
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.onboarding.billing.OnboardingPurchaseViewModel
import billing.BillingState
import com.android.billingclient.api.ProductDetails
import com.aldatra.math.onboarding.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.onboarding.nav.MathOnboardingDirections
import billing.ProductDetailsFormatter
import app.ui.Event

class MathOnboardingAfterSubscriptionViewModel @AssistedInject constructor(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    @Assisted val closeButtonDelay: Long,
) : OnboardingPurchaseViewModel(application, mathOnboardingExternalManager) {

    companion object {
        /**
         * Builds a ViewModelProvider factory that ignores the requested class and always creates
         * this view model with the given close-button delay through the assisted factory.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            closeButtonDelay: Long
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(closeButtonDelay) as T
                }

            }
        }
    }

    override val onboardingScreen: ScreenEvent.AfterSubscriptionScreen
        get() = ScreenEvent.AfterSubscriptionScreen

    val errorMessage = MutableLiveData<Event<Unit>>()

    /**
     * With no after-subscription details, a LiveData holding null is used, so hasProduct maps to
     * false, trialDays to 3, and title and subtitle to empty strings.
     */
    private val productDetails: LiveData<ProductDetails?> = afterSubscriptionDetails ?: MutableLiveData(null)

    val hasProduct = productDetails.map { productDetails ->
        productDetails.hasFreeTrial()
    }
    val trialDays = productDetails.map { productDetails ->
        productDetails.trialDaysOrDefault()
    }
    val closeButtonVisible = MutableLiveData<Event<Boolean>>()

    val subtitle = this.productDetails.map { productDetails ->
        buildTrialSubtitle(application, productDetails)
    }

    val title = this.productDetails.map { productDetails ->
        buildPriceText(application, productDetails)
    }

    val productId = MutableLiveData<Event<String>>()

    val completed = MutableLiveData<Event<Unit>>()

    /**
     * Only one branch runs: a missing subscriptionDetails posts a single error event, and the
     * close button is then never scheduled.
     */
    init {
        if (subscriptionDetails == null) {
            errorMessage.value = Event(Unit)
        } else {
            scheduleShowCloseButton()
        }
    }

    fun onUpgradeClicked() {
        navigateTo(MathOnboardingDirections.actions.toProfile())
    }

    fun onDismissClicked() {
        trackMonitoring(OnboardingEvent.CloseAfterSubscriptionEvent)
        completed.value = Event(Unit)
    }

    fun onProductSelected() {
        trackMonitoring(OnboardingEvent.StartAfterSubscriptionEvent)
        // The product id event is sent only when details are currently loaded, while the start
        // event above is tracked either way.
        afterSubscriptionDetails?.value?.let { details ->
            productId.value = Event(details.productId)
        }
    }

    private fun scheduleShowCloseButton() {
        viewModelScope.launch {
            delay(closeButtonDelay)
            // The timer runs in viewModelScope, so it is cancelled if the view model is cleared
            // first. A delay of 3000 posts true after three seconds, while 0 posts false at once.
            closeButtonVisible.value = Event(closeButtonDelay > 0L)
        }
    }

    private fun ProductDetails?.hasFreeTrial(): Boolean {
        return this?.let { ProductDetailsFormatter.hasFreeTrial(it) } ?: false
    }

    /**
     * Lifetime is tested before yearly, so a product matching both gets the lifetime template, and
     * the formatted price fills its placeholder.
     */
    private fun buildPriceText(application: Application, productDetails: ProductDetails?): String {
        val details = productDetails ?: return ""
        val priceTemplate = application.getString(
            when {
                ProductDetailsFormatter.isLifetime(details) -> R.string.price_lifetime
                ProductDetailsFormatter.isYearly(details) -> R.string.price_yearly
                else -> R.string.price_default
            }
        )
        return priceTemplate.format(ProductDetailsFormatter.formatPrice(details))
    }

    private fun buildTrialSubtitle(application: Application, productDetails: ProductDetails?): String {
        val details = productDetails ?: return ""
        // A product with a trial shows its trial days; otherwise the subtitle combines the price
        // with the text for its billing period.
        return if (ProductDetailsFormatter.hasFreeTrial(details)) {
            application.getString(R.string.trial_days)
                .format(ProductDetailsFormatter.getTrialDays(details))
        } else {
            application.getString(R.string.price_per_period)
                .format(
                    ProductDetailsFormatter.formatPrice(details),
                    application.getString(ProductDetailsFormatter.getPeriodResId(details))
                )
        }
    }

    // Falls back to 3 days when there is no product or no positive trial length.
    private fun ProductDetails?.trialDaysOrDefault(): Int {
        val details = this ?: return 3
        val trialDays = ProductDetailsFormatter.getTrialDays(details)
        return trialDays.takeIf { it > 0 } ?: 3
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(closeButtonDelay: Long): MathOnboardingAfterSubscriptionViewModel
    }
}
