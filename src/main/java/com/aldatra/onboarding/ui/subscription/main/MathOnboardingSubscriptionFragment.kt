/*
 * Fragment that shows a subscription offer, sends the user's choices to
 * MathOnboardingSubscriptionViewModel and draws the view model's LiveData into the layout. The
 * view model is built by an assisted factory that also gets a close-button delay from the host
 * activity. One-shot signals for revealing the close button, scrolling the promo list, starting a
 * purchase, closing and finishing are read through consume(), and the fragment acts only when that
 * returns non-null. A purchase goes round trip: the view model emits purchaseEvent, the fragment
 * calls purchase with the activity, and each result from purchases marks the host subscribed.
 * onViewCreated registers observers, then sets up views, then click listeners, then the back
 * handler.
 */
package com.aldatra.onboarding.ui.subscription.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import core.adapter.submitAdapterItems
import view.style.applyGradientBackground
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.FragmentMathOnboardingSubscriptionBinding
import app.onboarding2.BaseMathOnboardingActivityInterface
import javax.inject.Inject
import app.onboarding.promo.PromoGameAdapter
import app.extensions.animateIn
import app.view.setRoundedBackgroundRes
import app.view.setSafeClickListener

/**
 * Main subscription screen
 */
class MathOnboardingSubscriptionFragment :
    HiltMathOnboardingSubscriptionFragment(R.layout.fragment_math_onboarding_subscription) {

    /**
     * Not used directly; createViewModelFactory passes it to provideFactory together with the
     * clamped delay.
     */
    @Inject
    lateinit var viewModelFactory: MathOnboardingSubscriptionViewModel.AssistedFactory

    val viewBinding: FragmentMathOnboardingSubscriptionBinding by viewBinding(FragmentMathOnboardingSubscriptionBinding::bind)

    /**
     * The factory is built on the first access to viewModel, which happens in onViewCreated, so
     * requireActivity inside createViewModelFactory already has an attached activity.
     */
    override val viewModel: MathOnboardingSubscriptionViewModel by viewModels(
        factoryProducer = ::createViewModelFactory
    )

    /**
     * Created once per fragment instance and attached to the recycler view again each time the
     * view is created.
     */
    private val promoAdapter: PromoGameAdapter by lazy { createPromoAdapter() }

    /**
     * One scroller is reused for every scroll request, and onScrollRequested overwrites its
     * targetPosition before each use.
     */
    private val smoothScroller: StartSnapScroller by lazy { createSmoothScroller() }

    private fun setupClickListeners() {
        viewBinding.run {
            // The isSubscriptionSelected observer writes isChecked back. CompoundButton notifies
            // only when the state actually changes, so this echo does not loop back into the view
            // model.
            autorenewSwitcher.setOnCheckedChangeListener { _, isChecked ->
                onAutoRenewChanged(isChecked)
            }
            // The cast fails with ClassCastException unless the host activity implements
            // BaseMathOnboardingActivityInterface; the same holds for every cast below.
            backBtn.setOnClickListener {
                (requireActivity() as BaseMathOnboardingActivityInterface).navigateBack()
            }
            helpBtn.setOnClickListener {
                (requireActivity() as BaseMathOnboardingActivityInterface).openTerms()
            }
            mainSubscription.setSafeClickListener {
                onMainSubscriptionClicked()
            }
            lifetimeSubscription.setSafeClickListener { onLifetimeSubscriptionClicked() }
            btnStart.setSafeClickListener { onStartClicked() }
            btnClose.setOnClickListener { onCloseClicked() }
            // The promo list only scrolls programmatically, so user touches are swallowed
            promoGamesRecyclerView.setOnTouchListener { _, _ -> true }
        }
    }

    private fun onAutoRenewChanged(isChecked: Boolean) {
        viewModel.setSubscriptionSelected(isChecked)
    }

    private fun onMainSubscriptionClicked() {
        viewModel.onSubscriptionSelected()
    }

    private fun onLifetimeSubscriptionClicked() {
        viewModel.onLifetimeSelected()
    }

    private fun onStartClicked() {
        viewModel.onBuyClicked()
    }

    private fun onCloseClicked() {
        viewModel.onCloseClicked()
    }

    private fun observeViewModel() = with(viewModel) {
        // A consumed value of true fades the button in over 1000 ms, and false shows it at once. A
        // null event, or one whose consume() returns null, leaves the button unchanged.
        closeButtonVisible.observe(viewLifecycleOwner) { event ->
            val animate = event?.consume()
            if (animate != null) {
                if (animate) {
                    viewBinding.btnClose.animateIn(1000L)
                } else {
                    viewBinding.btnClose.isVisible = true
                }
            }
        }
        isIntroductoryOffer.observe(viewLifecycleOwner) { visible ->
            viewBinding.run {
                switcherMargin.isVisible = visible
                switcherLayout.isVisible = visible
            }
        }

        isLifetimeSelectedIconVisible.observe(viewLifecycleOwner) { checked ->
            viewBinding.lifetimeCheckIcon.isVisible = checked
        }

        promoTitle.observe(viewLifecycleOwner) { title ->
            viewBinding.playWithAi.text = title
        }
        // An empty string hides the discount badge, while any other text shows it.
        discountTextLiveData.observe(viewLifecycleOwner) { text ->
            viewBinding.discountText.apply {
                isVisible = text.isNotEmpty()
                this.text = text
            }
        }
        subscriptionPrice.observe(viewLifecycleOwner) { title ->
            viewBinding.subscriptionPayThen.text = title
        }
        subscriptionDescription.observe(viewLifecycleOwner) { title ->
            viewBinding.subscriptionTrial.text = title
        }
        // The observed value is a string resource id, resolved against the current context.
        subscriptionTitleResId.observe(viewLifecycleOwner) { subtitle ->
            viewBinding.subscriptionPeriod.text = ContextCompat.getString(requireContext(), subtitle)
        }

        // The main card gets !selected and the lifetime card gets selected as the last flag, so
        // the two cards always receive opposite values.
        isLifetimeSelected.observe(viewLifecycleOwner) { selected ->
            viewBinding.run {
                mainSubscription.applyGradientBackground(
                    R.dimen.subscription_item_corner_radius,
                    R.color.subscription_item_gradient_start,
                    R.color.subscription_item_gradient_end,
                    R.color.subscription_item_stroke,
                    !selected
                )
                lifetimeSubscription.applyGradientBackground(
                    R.dimen.subscription_item_corner_radius,
                    R.color.subscription_item_gradient_start,
                    R.color.subscription_item_gradient_end,
                    R.color.subscription_item_stroke,
                    selected
                )
                subscriptionCheckIcon.isVisible = !selected
            }
        }
        // isInvisible keeps the hidden views' layout space, so the rest of the screen does not
        // shift when the subscription is deselected.
        isSubscriptionSelected.observe(viewLifecycleOwner) { selected ->
            viewBinding.run {
                mainSubscription.isInvisible = !selected
                subscriptionPeriod.isInvisible = !selected
                subscriptionTrial.isInvisible = !selected
                subscriptionPayThen.isInvisible = !selected
                switcherTitle.setText(if (selected) R.string.switcher_title_main else R.string.switcher_title_lifetime)
                switcherSubTitle.isVisible = selected
                autorenewSwitcher.isChecked = selected
            }
        }
        skus.observe(viewLifecycleOwner) { data ->
            viewBinding.promoGamesRecyclerView.submitAdapterItems(data)
        }
        // purchases is nullable, and when it is null no purchase observer is registered. Each
        // result marks the host subscribed and shows the success toast before handlePurchaseResult
        // runs.
        purchases?.observe(viewLifecycleOwner) { result ->
            (requireActivity() as BaseMathOnboardingActivityInterface).markSubscribed()
            Toast.makeText(requireContext(), R.string.purchase_success, Toast.LENGTH_LONG).show()
            handlePurchaseResult(result)
        }

        nextPromoItemEvent.observe(viewLifecycleOwner) { event ->
            val scroll = event?.consume()
            if (scroll != null) {
                onScrollRequested()
            }
        }

        // The consumed value is the purchase id, and it is passed along with the current activity.
        purchaseEvent.observe(viewLifecycleOwner) { event ->
            val purchaseId = event?.consume()
            if (purchaseId != null) {
                viewModel.purchase(requireActivity(), purchaseId)
            }
        }

        closeEvent.observe(viewLifecycleOwner) { event ->
            if (event?.consume() != null) {
                onBackRequested()
            }
        }

        finishEvent.observe(viewLifecycleOwner) { event ->
            if (event?.consume() != null) {
                navigateNext()
            }
        }

    }

    private fun setupViews() {

        viewBinding.promoGamesRecyclerView.run {
            // With no item animator, items that the adapter updates are redrawn without change
            // animations.
            itemAnimator = null
            adapter = promoAdapter
        }

        // The cards are clipped to their background outline, so child content stays inside the
        // shape set by applyGradientBackground.
        viewBinding.mainSubscription.clipToOutline = true
        viewBinding.lifetimeSubscription.clipToOutline = true

        viewBinding.discountText.setRoundedBackgroundRes(R.dimen.discount_corner_radius, R.color.discount_background)
    }

    private fun onScrollRequested() {
        viewBinding.promoGamesRecyclerView.run {
            val manager = (layoutManager as LinearLayoutManager)
            val scroller = smoothScroller
            // This advances one item past the first visible one. For example, if item 2 is first
            // visible the target is 3, and SNAP_TO_START lines item 3 up with the list's top. An
            // empty list reports NO_POSITION (-1), which gives a target of 0.
            scroller.targetPosition = manager.findFirstVisibleItemPosition() + 1
            manager.startSmoothScroll(scroller)
        }
    }

    /**
     * A system back press and closeEvent both end here.
     */
    private fun onBackRequested() {
        closeScreen()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // A negative delay from the host is clamped, so -500 becomes 0.
        val delay =
            (requireActivity() as BaseMathOnboardingActivityInterface).getCloseButtonDelaySubscriptionPage().coerceAtLeast(
                0
            )
        return MathOnboardingSubscriptionViewModel.provideFactory(viewModelFactory, delay)
    }

    private fun createSmoothScroller() = StartSnapScroller(requireContext())

    private fun createPromoAdapter() = PromoGameAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the click listeners exist, so any state a listener
        // changes is already observed.
        observeViewModel()
        setupViews()
        setupClickListeners()
        // The callback is enabled from the start and bound to the view lifecycle. It therefore
        // takes every back press while the view exists and is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackRequested()
                }
            })
    }

    /**
     * Overrides only the vertical snap so that a smooth scroll stops with the target item's top
     * edge aligned to the list's top.
     */
    private inner class StartSnapScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }
}
