/*
 * Shows an onboarding screen with improvement areas and a subscription offer, with every view
 * driven by LiveData from the view model. The view model is built from activity flags, and the
 * same vertical flag also picks the list adapter and layout manager. Clicks call view-model
 * methods, which emit one-shot events; observers here turn those into showing subscriptions,
 * navigation or a purchase. The loading flag switches between the first and second stage layouts.
 * When bottom-sheet subscriptions are enabled, a back-press callback routes to the subscription
 * page or finishes the activity.
 */
package com.aldatra.onboarding.ui.improve

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.animateIn
import backgrounds.applySelectionBackground
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.FragmentMathOnboardingImproveBinding
import app.onboarding2.BaseMathOnboardingActivityInterface
import app.onboarding.adapter2.MathOnboardingImproveAdapter
import app.onboarding.adapter2.MathOnboardingImproveVerticalAdapter
import javax.inject.Inject
import core.adapter.BaseBindingListAdapter
import core.adapter.submitAdapterItems
import onboarding.analytics.ScreenEvent
import app.view.setImageResourceIfSet
import app.view.setImageResourceOrHide
import app.view.setSafeClickListener

class MathOnboardingImproveFragment :
    HiltMathOnboardingImproveFragment(R.layout.fragment_math_onboarding_improve) {

    @Inject
    lateinit var viewModelFactory: MathOnboardingImproveViewModel.ImproveViewModelFactory

    /**
     * The factory lambda runs only when the view model is first created, so the activity flags are
     * read then and must be available from an attached activity; a retained view model keeps its
     * first arguments.
     */
    override val viewModel: MathOnboardingImproveViewModel by viewModels {
        val isVertical = (requireActivity() as BaseMathOnboardingActivityInterface).isOnbAreasToImproveVertical()
        val isFirstStage = (requireActivity() as BaseMathOnboardingActivityInterface).isBottomSheetSubsDiscountEnabled()
        // Negative delays are clamped, so -500 becomes 0 and 1500 stays 1500.
        val delayMillis = (requireActivity() as BaseMathOnboardingActivityInterface).getCloseButtonDelaySubscriptionPage().coerceAtLeast(0L)
        MathOnboardingImproveViewModel.provideFactory(viewModelFactory, isVertical, isFirstStage, delayMillis)
    }
    /**
     * The binding reads the fragment's own view, so it is touched only from view-lifecycle
     * callbacks and listeners below.
     */
    val viewBinding by viewBinding(FragmentMathOnboardingImproveBinding::bind)

    /**
     * Picks the adapter from the same activity flag the view model factory receives; the list
     * submitted and the layout manager follow viewModel.verticalLayout, so both must agree.
     */
    private val improvesAdapter: BaseBindingListAdapter<*> by lazy {
        val isVertical = (requireActivity() as BaseMathOnboardingActivityInterface).isOnbAreasToImproveVertical()
        if (isVertical) {
            MathOnboardingImproveVerticalAdapter(viewModel)
        } else {
            MathOnboardingImproveAdapter(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapter is attached, but LiveData delivers values
        // only once the view lifecycle is started, after setupRecyclerView has run.
        setupObservers()
        setupRecyclerView()
        setupClickListeners()
        if ((requireActivity() as BaseMathOnboardingActivityInterface).isBottomSheetSubsEnabled()) {
            val promoText = (requireActivity() as BaseMathOnboardingActivityInterface).getPickYourPlanDescription()
            viewModel.setPromoText(promoText)
            // The callback is scoped to viewLifecycleOwner, so it is removed with the view, and it
            // starts enabled.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Comparing with true treats a null loading value like false, so back then
                    // opens the subscription page; only while loading is true does back finish the
                    // activity.
                    if (viewModel.loading.value != true) {
                        navigateToSubscription()
                    } else {
                        requireActivity().finish()
                    }
                }
            })
        }
    }

    private fun setupClickListeners() {
        viewBinding.run {
            // Both next buttons share one action; improveSelected keeps only one of them visible
            // at a time.
            buttonNextWithChoice.setOnClickListener {
                viewModel.onSubscribeClick()
            }
            buttonNextWithoutChoice.setOnClickListener {
                viewModel.onSubscribeClick()
            }

            // The monthly card is mainSubscription and the yearly call comes from
            // lifetimeSubscription; the yearlySelected observer uses the same pairing when it
            // highlights a card.
            mainSubscription.setSafeClickListener {
                viewModel.selectMonthly()
            }
            lifetimeSubscription.setSafeClickListener {
                viewModel.selectYearly()
            }

            firstOption.setOnClickListener {
                viewModel.onPurchaseClick()
            }
            btnClose.setOnClickListener {
                viewModel.onSkipClick()
            }
        }
    }

    /**
     * All three checks must pass: for a subscribed user, with bottom sheet disabled or with no
     * SKUs, subscribeEvent falls through to onNextClick instead of showing subscriptions.
     */
    private fun checkSkipEnabled(): Boolean {
        val activity = requireActivity() as BaseMathOnboardingActivityInterface
        return !activity.isSubscribed() && activity.isBottomSheetSubsEnabled() && activity.isSubscriptionSkusAvailable()
    }

    private fun setupObservers() {
        viewModel.run {
            discountText.observe(viewLifecycleOwner) {
                viewBinding.discountText.run {
                    isVisible = it.isNotEmpty()
                    text = it
                }
            }
            // Event content goes through getContentIfNotHandled, and a null result skips the
            // block; true calls animateIn with 1000L, while false makes the close button visible
            // at once.
            subscriptionsVisible.observe(viewLifecycleOwner) { event ->
                event?.getContentIfNotHandled()?.let { animate ->
                    if (animate) {
                        viewBinding.btnClose.animateIn(1000L)
                    } else {
                        viewBinding.btnClose.isVisible = true
                    }
                }
            }
            buttonSubscribeText.observe(viewLifecycleOwner) {
                viewBinding.firstOption.text = it
            }
            mainPriceText.observe(viewLifecycleOwner) {
                viewBinding.mainPrice.text = it
            }
            mainPeriodText.observe(viewLifecycleOwner) {
                viewBinding.mainPeriod.text = it
            }
            alternateDurationText.observe(viewLifecycleOwner) {
                viewBinding.alternateDuration.text = it
            }
            // For example, yearlySelected true highlights lifetimeSubscription, checks
            // lifetimeCheckIcon, unchecks subscriptionCheckIcon and hides switcherSubTitle; false
            // reverses all four.
            yearlySelected.observe(viewLifecycleOwner) {
                viewBinding.run {
                    mainSubscription.applySelectionBackground(
                        R.dimen.subscription_stroke_width,
                        R.color.subscription_selected_color,
                        R.color.subscription_unselected_color,
                        R.color.subscription_background_color,
                        !it
                    )
                    lifetimeSubscription.applySelectionBackground(
                        R.dimen.subscription_stroke_width,
                        R.color.subscription_selected_color,
                        R.color.subscription_unselected_color,
                        R.color.subscription_background_color,
                        it
                    )
                    subscriptionCheckIcon.setImageResourceIfSet(
                        if (it) R.drawable.ic_subscription_unchecked else R.drawable.ic_subscription_checked
                    )
                    lifetimeCheckIcon.setImageResourceIfSet(
                        if (it) R.drawable.ic_subscription_checked else R.drawable.ic_subscription_unchecked
                    )
                    switcherSubTitle.isVisible = !it
                }
            }
            promoText.observe(viewLifecycleOwner) {
                viewBinding.promoText.text = it
            }
            improveSelected.observe(viewLifecycleOwner) {
                viewBinding.run {
                    buttonNextWithChoice.isVisible = it
                    buttonNextWithoutChoice.isVisible = !it
                }
            }
            // True shows firstStageLayout and hides secondStageLayout; every false emission shows
            // the second stage and logs the subscription screen event again, so repeated false
            // values log repeatedly.
            loading.observe(viewLifecycleOwner) {
                viewBinding.run {
                    firstStageLayout.isVisible = it
                    secondStageLayout.isVisible = !it
                }
                if (!it) {
                    trackEvent(ScreenEvent.SubscriptionScreen.serialize())
                }
            }
            imageMemoryVisible.observe(viewLifecycleOwner) {
                viewBinding.imageMemory.isVisible = it
            }
            imageLogicVisible.observe(viewLifecycleOwner) {
                viewBinding.imageLogic.isVisible = it
            }
            imageReactionVisible.observe(viewLifecycleOwner) {
                viewBinding.imageReaction.isVisible = it
            }
            imageCriticalThinkingVisible.observe(viewLifecycleOwner) {
                viewBinding.imageCriticalThinking.isVisible = it
            }
            imageProblemsSolvingVisible.observe(viewLifecycleOwner) {
                viewBinding.imageProblemsSolving.isVisible = it
            }
            imageMathVisible.observe(viewLifecycleOwner) {
                viewBinding.imageMath.isVisible = it
            }
            goalResId.observe(viewLifecycleOwner) {
                viewBinding.goalImage.setImageResourceOrHide(it)
            }
            genderImageRes.observe(viewLifecycleOwner) {
                viewBinding.genderImage.setImageResourceIfSet(it)
            }
            // Once handled, the event either reveals subscriptions through the view model or moves
            // on, depending on checkSkipEnabled at the moment the event arrives.
            subscribeEvent.observe(viewLifecycleOwner) { event ->
                event?.getContentIfNotHandled()?.let {
                    if (checkSkipEnabled()) {
                        viewModel.showSubscriptions()
                    } else {
                        viewModel.onNextClick()
                    }
                }
            }
            skipEvent.observe(viewLifecycleOwner) { event ->
                event?.getContentIfNotHandled()?.let {
                    navigateToSubscription()
                }
            }
            // The purchase is started with the current activity, so it runs only while the view is
            // observed and an activity is attached.
            purchaseRequest.observe(viewLifecycleOwner) { event ->
                event?.getContentIfNotHandled()?.let { productId ->
                    viewModel.purchase(requireActivity(), productId)
                }
            }
            // Both item lists are observed, but only the one matching verticalLayout is submitted;
            // the other emission is dropped, so a list never reaches the adapter built for the
            // other layout.
            improveItems.observe(viewLifecycleOwner) {
                if (!viewModel.verticalLayout) {
                    viewBinding.improvesRecyclerView.submitAdapterItems(it)
                }
            }
            verticalImproveItems.observe(viewLifecycleOwner) {
                if (viewModel.verticalLayout) {
                    viewBinding.improvesRecyclerView.submitAdapterItems(it)
                }
            }
            // purchases may be null, and then no observer is added; each emission marks the
            // activity subscribed, shows a toast and hands the value to handlePurchaseSuccess with
            // true.
            purchases?.observe(viewLifecycleOwner) {
                (requireActivity() as BaseMathOnboardingActivityInterface).markSubscribed()
                Toast.makeText(requireContext(), R.string.purchase_success, Toast.LENGTH_LONG).show()
                viewModel.handlePurchaseSuccess(it, true)
            }
        }
    }

    private fun setupRecyclerView() {
        viewBinding.improvesRecyclerView.run {
            // Clearing the animator stops change animations when item lists are resubmitted, for
            // example after a selection changes.
            itemAnimator = null
            layoutManager = if (viewModel.verticalLayout) {
                androidx.recyclerview.widget.LinearLayoutManager(requireContext())
            } else {
                // Two columns: six improvement items form three rows, and a fifth item of five
                // sits alone in the last row.
                GridLayoutManager(requireContext(), 2)
            }
            adapter = improvesAdapter
        }
        viewBinding.run {
            // Clipping to the outline keeps the selection backgrounds and contents of both cards
            // inside their outline shapes.
            lifetimeSubscription.clipToOutline = true
            mainSubscription.clipToOutline = true
        }
    }

    companion object
}
