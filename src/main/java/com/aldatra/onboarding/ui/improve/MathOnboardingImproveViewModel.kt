/*
 * Runs an onboarding screen where the user picks areas to improve before being shown subscription
 * offers. On creation it loads the saved gender, the goal and one improve list (vertical or
 * horizontal) from the manager in parallel. Each click swaps in a new list with one item toggled,
 * and combined flows turn the lists into an any-selected flag and one visibility flag per area.
 * Price, period, discount and button texts are derived from the inherited product-details
 * LiveData. Selections are saved before the screen either advances a stage or reveals
 * subscriptions, and a purchase click emits the chosen product id.
 */
package com.aldatra.onboarding.ui.improve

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
import app.onboarding.listener.ImproveCheckListener
import app.onboarding.uimodel.ImproveUiData
import app.onboarding.uimodel.ImproveVerticalUiData
import billing.ProductDetailsFormatter
import app.ui.Event
import billing.BillingState
import com.android.billingclient.api.ProductDetails
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.GenderData
import com.aldatra.onboarding.model.domain.GoalData
import com.aldatra.onboarding.model.domain.ImproveData
import com.aldatra.onboarding.ui.improve.manager.MathOnboardingImproveManager
import com.aldatra.onboarding.ui.subscription.main.MathOnboardingSubscriptionViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import onboarding.analytics.OnboardingEvent
import onboarding.analytics.ScreenEvent
import view.style.HighlightSpanner

/**
 * The assisted arguments are fixed per instance: verticalLayout picks which list is loaded,
 * toggled and saved, discountAvailable gates the discount text, and delayMillis is the pause
 * before subscriptions are revealed.
 */
class MathOnboardingImproveViewModel @AssistedInject constructor(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    private val mathOnboardingImproveManager: MathOnboardingImproveManager,
    @Assisted val verticalLayout: Boolean,
    @Assisted val discountAvailable: Boolean,
    @Assisted val delayMillis: Long,
) : OnboardingPurchaseViewModel(application, mathOnboardingExternalManager), ImproveCheckListener {

    @AssistedFactory
    interface ImproveViewModelFactory {
        fun create(verticalLayout: Boolean, discountAvailable: Boolean, delayMillis: Long): MathOnboardingImproveViewModel
    }

    companion object {
        /**
         * Wraps the assisted factory so a ViewModelProvider can build this class with runtime
         * arguments; the requested modelClass is not consulted and the result is cast unchecked.
         */
        fun provideFactory(
            assistedFactory: ImproveViewModelFactory,
            verticalLayout: Boolean,
            discountAvailable: Boolean,
            delayMillis: Long
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(verticalLayout, discountAvailable, delayMillis) as T
                }
            }
        }
    }

    private val genderData = MutableLiveData<GenderData>(null)

    /**
     * Shows R.drawable.w until a gender with a drawable is loaded.
     */
    val genderImageRes = genderData.map { data ->
        data?.drawableResId ?: R.drawable.w
    }

    private val goalData = MutableLiveData<GoalData>(null)
    /**
     * Emits null until a goal is loaded, so observers must handle a missing image.
     */
    val goalResId = goalData.map { data ->
        data?.drawableResId
    }

    val subscribeEvent = MutableLiveData<Event<Unit>>()
    val skipEvent = MutableLiveData<Event<Unit>>()
    val subscriptionsVisible = MutableLiveData<Event<Boolean>>()
    val loading = MutableLiveData(true)

    val improveItems = MutableLiveData<List<ImproveUiData>>(emptyList())
    val verticalImproveItems = MutableLiveData<List<ImproveVerticalUiData>>(emptyList())

    /**
     * True when any item in either list is selected. Both lists start empty and only one is ever
     * filled, so it begins false. The non-null assertions depend on neither LiveData ever holding
     * null.
     */
    val improveSelected = combine(
        improveItems.asFlow(),
        verticalImproveItems.asFlow()
    ) { improveList, verticalList ->
        val simple = improveList!!.any { it.isSelected }
        simple || verticalList!!.any { it.isSelected }
    }.asLiveData()

    /**
     * Each flag is recomputed whenever either list changes, via imageVisibleFor.
     */
    val imageMathVisible = imageVisibleFor(ImproveData.MATH)
    val imageReactionVisible = imageVisibleFor(ImproveData.REACTION)
    val imageLogicVisible = imageVisibleFor(ImproveData.LOGIC)
    val imageProblemsSolvingVisible = imageVisibleFor(ImproveData.PROBLEMS_SOLVING)
    val imageCriticalThinkingVisible = imageVisibleFor(ImproveData.CRITICAL_THINKING)
    val imageMemoryVisible = imageVisibleFor(ImproveData.MEMORY)

    val promoText = MutableLiveData<String>()
    /**
     * If the inherited property is null, a LiveData holding null is used instead, so the maps and
     * combines below still emit and produce empty text.
     */
    private val mainProduct: LiveData<ProductDetails?> = lifetimeDetails ?: MutableLiveData<ProductDetails>(null)
    private val alternateProduct: LiveData<ProductDetails?> = subscriptionDetails ?: MutableLiveData<ProductDetails>(null)
    val purchaseRequest = MutableLiveData<Event<String>>()

    /**
     * Scales the alternate price to a comparable total (times 52 when yearly, times 12 when
     * monthly) and divides the main price by it. For example, a monthly alternate of 5,000,000
     * micros becomes 60,000,000, and a main price of 30,000,000 gives a rate of 0.5 for
     * discountPercent.
     */
    val discountText: LiveData<String> = combine(
        alternateProduct.asFlow(),
        mainProduct.asFlow()
    ) { alternate, main ->
        if (!discountAvailable || alternate == null || main == null) {
            // An empty string is emitted when discounts are off or either product has not loaded
            // yet.
            return@combine ""
        }

        var basePrice = ProductDetailsFormatter.getPriceMicros(alternate)
        if (ProductDetailsFormatter.isYearly(alternate)) {
            basePrice *= 52
        } else if (ProductDetailsFormatter.isMonthly(alternate)) {
            basePrice *= 12
        }

        val salePrice = ProductDetailsFormatter.getPriceMicros(main)
        val discountRate = salePrice / basePrice.toDouble()
        val discount = MathOnboardingSubscriptionViewModel.discountPercent(discountRate)
        val format = application.getString(R.string.J)
        // Appends "%" to the computed percent and fills it into the R.string.J template.
        String.format(format, "$discount%")
    }.asLiveData()

    val yearlySelected = MutableLiveData(false)

    /**
     * The trial label appears only when the monthly option is chosen and the alternate product
     * offers a free trial; every other case uses the continue label.
     */
    val buttonSubscribeText = combine(
        yearlySelected.asFlow(),
        alternateProduct.asFlow()
    ) { yearly, alternate ->
        when {
            yearly -> application.getString(R.string.subscription_button_continue)
            alternate != null && ProductDetailsFormatter.hasFreeTrial(alternate) ->
                application.getString(R.string.O)
            else -> application.getString(R.string.subscription_button_continue)
        }
    }.asLiveData()

    /**
     * Period text comes from the alternate product, while the price text below comes from the main
     * product.
     */
    val mainPeriodText = alternateProduct.map { details ->
        formatPeriod(application, details)
    }

    val mainPriceText = mainProduct.map { details ->
        formatPrice(application, details)
    }

    val alternateDurationText = alternateProduct.map { details ->
        formatDurationLabel(application, details)
    }

    init {
        // The three loads run concurrently in viewModelScope. Only the list matching
        // verticalLayout is filled, and the other stays empty for the combined flows.
        viewModelScope.launch {
            awaitAll(
                async { genderData.value = mathOnboardingImproveManager.getSelectedGender() },
                async { goalData.value = mathOnboardingImproveManager.getSelectedGoal() },
                async {
                    if (verticalLayout) {
                        verticalImproveItems.value = mathOnboardingImproveManager.getImprovesVertical()
                    } else {
                        improveItems.value = mathOnboardingImproveManager.getImproves()
                    }
                }
            )
        }
    }


    private fun imageVisibleFor(improveData: ImproveData): LiveData<Boolean> = combine(
        improveItems.asFlow(),
        verticalImproveItems.asFlow()
    ) { improves, verticalImproves ->
        isImproveSelected(improves, verticalImproves, improveData)
    }.asLiveData()

    private fun isImproveSelected(
        improves: List<ImproveUiData>?,
        verticalImproves: List<ImproveVerticalUiData>?,
        improve: ImproveData
    ): Boolean {
        // Items are matched by id, and an area missing from a list counts as not selected.
        return improves!!.find { it.improveData.id == improve.id }?.isSelected == true
                || verticalImproves!!.find { it.improveData.id == improve.id }?.isSelected == true
    }

    /**
     * Reads only the list for the current layout; a null value yields an empty id list.
     */
    private fun selectedImproveIds(): List<String> {
        return if (verticalLayout) {
            verticalImproveItems.value.orEmpty()
                .filter { it.isSelected }
                .map { it.improveData.id }
        } else {
            improveItems.value.orEmpty()
                .filter { it.isSelected }
                .map { it.improveData.id }
        }
    }

    override val onboardingScreen = ScreenEvent.ImproveScreen

    private fun requestPurchase(product: ProductDetails) {
        purchaseRequest.value = Event(product.productId)
    }

    private fun formatPrice(application: Application, details: ProductDetails?): CharSequence {
        if (details == null) return ""
        val price = ProductDetailsFormatter.formatPrice(details)
        val labelTemplate = application.getString(R.string.B, price)
        // Bolds the price where it appears inside the filled R.string.B label.
        return HighlightSpanner.highlight(application, price, labelTemplate, bold = true)
    }

    private fun formatPeriod(application: Application, details: ProductDetails?): CharSequence {
        if (details == null) return ""
        val price = ProductDetailsFormatter.formatPrice(details)
        val unit = ProductDetailsFormatter.getPeriodResId(details)
            .let(application::getString)
        // With a trial the price and unit go into the R.string.Q template; otherwise the label is
        // the plain "price/unit" form.
        val labelTemplate = if (ProductDetailsFormatter.hasFreeTrial(details)) {
            String.format(application.getString(R.string.Q), price, unit)
        } else {
            "$price/$unit"
        }
        return HighlightSpanner.highlight(application, price, labelTemplate, bold = true)
    }

    private fun formatDurationLabel(application: Application, details: ProductDetails?): String {
        if (details == null) return ""
        // The trial check comes first, so a product with a trial never receives the yearly or
        // monthly label.
        return when {
            ProductDetailsFormatter.hasFreeTrial(details) ->
                application.getString(
                    R.string.t,
                    ProductDetailsFormatter.getTrialDays(details)
                )
            ProductDetailsFormatter.isYearly(details) ->
                application.getString(R.string.H)
            ProductDetailsFormatter.isMonthly(details) ->
                application.getString(R.string.G)
            else -> application.getString(R.string.I)
        }
    }




    fun onSkipClick() {
        trackMonitoring(OnboardingEvent.CloseImproveEvent)
        skipEvent.value = Event(Unit)
    }

    fun selectYearly() {
        yearlySelected.value = true
    }

    fun selectMonthly() {
        yearlySelected.value = false
    }

    fun onSubscribeClick() {
        trackMonitoring(OnboardingEvent.NextImproveEvent)
        subscribeEvent.value = Event(Unit)
    }

    fun setPromoText(text: String) {
        promoText.value = text
    }

    /**
     * Saves selections first, then clears loading, waits delayMillis, and emits true only when a
     * positive delay was used.
     */
    fun showSubscriptions() {
        viewModelScope.launch {
            mathOnboardingImproveManager.saveImproves(selectedImproveIds())
            loading.value = false
            delay(delayMillis)
            subscriptionsVisible.value = Event(delayMillis > 0)
        }
    }

    override fun onImproveClick(improveUiData: ImproveUiData) {
        // Builds a new list with a copied item instead of mutating in place, so the LiveData emits
        // and every combined flag recomputes. A null list stays null.
        improveItems.value = improveItems.value?.map {
            if (improveUiData.improveData.id == it.improveData.id) {
                it.copy(isSelected = !it.isSelected)
            } else it
        }
    }

    override fun onImproveVerticalClick(improveVerticalUiData: ImproveVerticalUiData) {
        // Same toggle-by-id logic as onImproveClick, applied to the vertical list.
        verticalImproveItems.value = verticalImproveItems.value?.map {
            if (improveVerticalUiData.improveData.id == it.improveData.id) {
                it.copy(isSelected = !it.isSelected)
            } else it
        }
    }

    fun onNextClick() {
        viewModelScope.launch {
            mathOnboardingImproveManager.saveImproves(selectedImproveIds())
            // Signals the inherited stage event only after the selected ids are saved.
            stageEvents.value = Event(Unit)
        }
    }

    fun onPurchaseClick() {
        // The event is tracked before the checks, so it is recorded even when no purchase request
        // follows.
        trackMonitoring(OnboardingEvent.BuyImproveEvent)
        val yearly = yearlySelected.value ?: return
        // Yearly maps to lifetimeDetails and monthly to subscriptionDetails. The method returns
        // without a request when either source or its value is missing.
        val product = (if (yearly) lifetimeDetails else subscriptionDetails)?.value ?: return
        requestPurchase(product)
    }
}
