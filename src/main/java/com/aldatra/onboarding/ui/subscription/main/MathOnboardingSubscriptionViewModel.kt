/*
 * Drives the onboarding subscription screen by turning the billing state's lifetime and
 * subscription product details into display strings, selection flags and one-shot Event values
 * that the screen consumes. On creation it checks that both product LiveData exist. If so, it
 * schedules the close button and starts a repeating promo-carousel timer; otherwise it emits
 * finishEvent at once. The selection and buy handlers resolve the chosen product into its
 * productId on purchaseEvent and send analytics events. Instances come from provideFactory, which
 * captures the close-button delay and hands it to the assisted factory.
 */
package com.aldatra.onboarding.ui.subscription.main

import onboarding.analytics.OnboardingEvent
import onboarding.analytics.ScreenEvent
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.onboarding.billing.OnboardingPurchaseViewModel
import billing.ProductDetailsFormatter
import com.android.billingclient.api.ProductDetails
import com.aldatra.math.onboarding.R
import app.ui.Event
import billing.BillingState
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class MathOnboardingSubscriptionViewModel(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    val closeButtonDelayMillis: Long
) : OnboardingPurchaseViewModel(application, mathOnboardingExternalManager) {

    /**
     * Called by AssistedViewModelFactory with the delay captured in provideFactory.
     */
    interface AssistedFactory {
        fun create(closeButtonDelayMillis: Long): MathOnboardingSubscriptionViewModel
    }

    /**
     * Seeded once from the billing state's skus, so promoTitle shows that count, or 0 when the
     * list is null.
     */
    val skus = MutableLiveData(mathOnboardingExternalManager.skus)
    val promoTitle: LiveData<String> =
        skus.map { application.getString(R.string.subscription_promo_title, it?.size ?: 0) }
    val isSubscriptionSelected = MutableLiveData(true)
    val isLifetimeSelected = MutableLiveData(false)
    override val onboardingScreen: ScreenEvent.SubscriptionScreen
        get() = ScreenEvent.SubscriptionScreen
    /**
     * A missing lifetimeDetails becomes a LiveData holding null, so the mapped texts fall back to
     * their defaults or empty strings instead of this property being nullable.
     */
    private val lifetimeProduct: LiveData<ProductDetails?> =
         lifetimeDetails ?: MutableLiveData(null)
    private val subscriptionProduct: LiveData<ProductDetails?> =
         subscriptionDetails ?: MutableLiveData(null)
    val closeButtonVisible = MutableLiveData<Event<Boolean>>()
    val isIntroductoryOffer: LiveData<Boolean> = subscriptionProduct.map(::isIntroOfferVisible)
    val subscriptionTitleResId: LiveData<Int> = subscriptionProduct.map(::titleResIdFor)
    val subscriptionDescription: LiveData<String> =
        subscriptionProduct.map { subscriptionDescriptionText(application, it) }
    val subscriptionPrice: LiveData<String> =
        subscriptionProduct.map { subscriptionPriceText(application, it) }
    val lifetimePrice: LiveData<String> = lifetimeProduct.map(::lifetimePriceText)

    // Compares the lifetime price with the subscription price over one year
    val discountTextLiveData: LiveData<String> = combine(
        subscriptionProduct.asFlow(),
        lifetimeProduct.asFlow(),
    ) { subscriptionProduct, lifetimeProduct ->
        if (subscriptionProduct != null && lifetimeProduct != null) {
            // combine emits only after both flows have a value. For example, a weekly price of 2
            // and a lifetime price of 52 give lifetimeTime 104, ratio 0.5 and the text "50%".
            val periodAmount = ProductDetailsFormatter.getPriceAmount(subscriptionProduct)
            val lifetimeAmount = ProductDetailsFormatter.getPriceAmount(lifetimeProduct)
            // Any period that is neither weekly nor monthly uses the price unscaled.
            val lifetimeTime = when {
                ProductDetailsFormatter.isWeekly(subscriptionProduct) -> 52 * periodAmount
                ProductDetailsFormatter.isMonthly(subscriptionProduct) -> 12 * periodAmount
                else -> periodAmount
            }
            val ratio = lifetimeAmount.toDouble() / lifetimeTime
            val percent = discountPercent(ratio)
            application.getString(R.string.subscription_discount_format).format("$percent%")
        } else {
            ""
        }
    }.asLiveData()

    /**
     * With an intro offer the icon needs both flags true; without one, only the lifetime flag
     * counts.
     */
    val isLifetimeSelectedIconVisible: LiveData<Boolean> = combine(
        isIntroductoryOffer.asFlow(),
        isSubscriptionSelected.asFlow(),
        isLifetimeSelected.asFlow()
    ) { isIntroductoryOffer, isSubscriptionSelected, isLifetimeSelected ->
        if (isIntroductoryOffer) {
            isSubscriptionSelected && isLifetimeSelected
        } else {
            isLifetimeSelected
        }
    }.asLiveData()

    val nextPromoItemEvent = MutableLiveData<Event<Unit>>()
    val purchaseEvent = MutableLiveData<Event<String>>()
    val closeEvent = MutableLiveData<Event<Unit>>()
    val finishEvent = MutableLiveData<Event<Unit>>()

    /**
     * Runs after the property initializers above, so the derived LiveData already exist when the
     * timers start; if either detail source is missing, no timers are started.
     */
    init {
        if (lifetimeDetails != null && subscriptionDetails != null) {
            showCloseButton()
            emmitNextPromoItemEvent()
        } else {
            finishEvent.value = Event(Unit)
        }
    }

    fun onCloseClicked() {
        trackMonitoring(OnboardingEvent.CloseSubscriptionEvent)
        closeEvent.value = Event(Unit)
    }

    /**
     * Selecting immediately emits a purchase for the lifetime product if its details have loaded,
     * then logs the choice.
     */
    fun onLifetimeSelected() {
        isLifetimeSelected.value = true
        lifetimeDetails?.value?.let(::emitPurchase)
        val param = "lifetime"
        trackMonitoring(OnboardingEvent.BuySubscriptionEvent(param))
    }

    fun onSubscriptionSelected() {
        isLifetimeSelected.value = false
        subscriptionDetails?.value?.let(::emitPurchase)
        val param = "subs"
        trackMonitoring(OnboardingEvent.BuySubscriptionEvent(param))
    }

    fun onBuyClicked() {
        trackMonitoring(OnboardingEvent.StartSubscriptionEvent)
        // If the selection flag has no value, no purchase is emitted, but the start event has
        // already been tracked.
        val lifetimeSelected = isLifetimeSelected.value ?: return
        if (lifetimeSelected) {
            lifetimeDetails?.value?.let(::emitPurchase)
        } else {
            subscriptionDetails?.value?.let(::emitPurchase)
        }
    }

    /**
     * Deselecting the subscription forces the lifetime option on, while selecting it leaves
     * isLifetimeSelected unchanged.
     */
    fun setSubscriptionSelected(isSelected: Boolean) {
        isSubscriptionSelected.value = isSelected
        if (!isSelected) {
            isLifetimeSelected.value = true
        }
    }

    private fun emitPurchase(details: ProductDetails) {
        purchaseEvent.value = Event(details.productId)
    }

    // Emits a promo item event every 3 seconds
    private fun emmitNextPromoItemEvent() {
        viewModelScope.launch {
            delay(3000L)
            nextPromoItemEvent.value = Event(Unit)
            // Each run launches the next one, so an event fires every 3 seconds until
            // viewModelScope is cancelled.
            emmitNextPromoItemEvent()
        }
    }

    private fun showCloseButton() {
        viewModelScope.launch {
            delay(closeButtonDelayMillis)
            // With a delay of zero or less, delay returns at once and the event carries false, so
            // the button is not made visible.
            closeButtonVisible.value = Event(closeButtonDelayMillis > 0)
        }
    }

    private class AssistedViewModelFactory(
        private val assistedFactory: AssistedFactory,
        private val closeButtonDelayMillis: Long
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked and modelClass is not consulted, so this factory only suits
            // requests for this ViewModel type.
            return assistedFactory.create(closeButtonDelayMillis) as T
        }
    }

    companion object {
        fun provideFactory(
            assistedFactory: AssistedFactory,
            closeButtonDelayMillis: Long
        ): ViewModelProvider.Factory =
            AssistedViewModelFactory(assistedFactory, closeButtonDelayMillis)

        /**
         * A null product gives the default title, and a product that is neither weekly nor monthly
         * gives the generic one.
         */
        private fun titleResIdFor(productDetails: ProductDetails?): Int = when {
            productDetails == null -> R.string.subscription_title_default
            ProductDetailsFormatter.isWeekly(productDetails) -> R.string.subscription_title_weekly
            ProductDetailsFormatter.isMonthly(productDetails) -> R.string.subscription_title_monthly
            else -> R.string.subscription_title_other
        }

        private fun isIntroOfferVisible(productDetails: ProductDetails?): Boolean =
            productDetails != null && ProductDetailsFormatter.hasIntroOffer(productDetails)

        private fun subscriptionPriceText(app: Application, productDetails: ProductDetails?): String =
            productDetails?.let { app.getString(R.string.subscription_price_format).format(ProductDetailsFormatter.formatPrice(it)) }.orEmpty()

        private fun subscriptionDescriptionText(app: Application, productDetails: ProductDetails?): String =
            productDetails?.let {
                // With an intro offer the description shows the offer percent; otherwise it shows
                // the formatted price and the localized period name.
                if (ProductDetailsFormatter.hasIntroOffer(it)) {
                    app.getString(R.string.subscription_intro_offer_format).format(ProductDetailsFormatter.introOfferPercent(it))
                } else {
                    app.getString(R.string.subscription_price_period_format).format(
                        ProductDetailsFormatter.formatPrice(it),
                        app.getString(ProductDetailsFormatter.getPeriodResId(it))
                    )
                }
            }.orEmpty()

        private fun lifetimePriceText(productDetails: ProductDetails?): String =
            productDetails?.let(ProductDetailsFormatter::formatPrice).orEmpty()

        /**
         * The ratio is clamped to 0..1 before scaling. For example, 0.25 gives 75, any ratio above
         * 1 gives 0, and a negative ratio gives 100.
         */
        fun discountPercent(ratio: Double): Int = ((1.0 - ratio).coerceIn(0.0, 1.0) * 100).roundToInt()
    }
}
