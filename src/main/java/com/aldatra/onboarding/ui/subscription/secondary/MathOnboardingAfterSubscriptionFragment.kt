/*
 * Binds the after-subscription upsell screen to its view model. Button clicks go to the view
 * model, while its live data drives the texts, the trial badge and the close button. An emitted
 * product id starts a purchase, and a reported purchase marks the user subscribed before the base
 * class handles it. Error and completion events decide where onboarding goes next.
 */
package com.aldatra.onboarding.ui.subscription.secondary

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.onboarding2.BaseMathOnboardingActivityInterface
import app.ui.AnimationUtils2
import app.view.setSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.FragmentMathOnboardingAfterSubscriptionBinding
import javax.inject.Inject
import onboarding.args.MathOnboardingAfterSubscriptionFragmentArgs

/**
 * Upsell shown after the main offer (or after the improve plan picker in bottom-sheet mode): a
 * trial of the after-subscription product with a delayed close button.
 */
class MathOnboardingAfterSubscriptionFragment :
    HiltMathOnboardingAfterSubscriptionFragment(R.layout.fragment_math_onboarding_after_subscription) {

    /**
     * Must be set before viewModel is first read, because the factory lambda below uses it; the
     * base class injects during onAttach.
     */
    @Inject
    lateinit var viewModelFactory: MathOnboardingAfterSubscriptionViewModel.AssistedFactory

    val viewBinding: FragmentMathOnboardingAfterSubscriptionBinding by viewBinding(FragmentMathOnboardingAfterSubscriptionBinding::bind)

    /**
     * Parsed on first use, which is in the completed observer; requireArguments throws if the
     * fragment was created without arguments.
     */
    private val args by lazy { MathOnboardingAfterSubscriptionFragmentArgs.fromBundle(requireArguments()) }

    override val viewModel: MathOnboardingAfterSubscriptionViewModel by viewModels {
        // Runs only when the store holds no view model yet. A negative delay from the activity
        // becomes 0, so -500 gives 0 while 1500 stays 1500. The cast throws if the host activity
        // lacks the interface.
        val delay = (requireActivity() as BaseMathOnboardingActivityInterface)
            .getCloseButtonDelayAfterSubscriptionPage().coerceAtLeast(0L)
        MathOnboardingAfterSubscriptionViewModel.provideFactory(viewModelFactory, delay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnStart.setSafeClickListener { viewModel.onProductSelected() }
        viewBinding.btnClose.setOnClickListener { viewModel.onDismissClicked() }
        // Observers attach to viewLifecycleOwner, so they are removed when the view is destroyed
        // and set up again for each new view.
        observeViewModel()
    }

    private fun observeViewModel() = with(viewModel) {
        title.observe(viewLifecycleOwner) { viewBinding.titleText.text = it }
        subtitle.observe(viewLifecycleOwner) { viewBinding.subtitleText.text = it }
        // The trial badge shows only while hasProduct is true; its text is set separately from
        // trialDays.
        hasProduct.observe(viewLifecycleOwner) { viewBinding.trialDaysText.isVisible = it }
        trialDays.observe(viewLifecycleOwner) {
            viewBinding.trialDaysText.text = getString(R.string.after_subscription_trial_badge, it)
        }
        // true fades the close button in over 1000 ms, false shows it at once.
        closeButtonVisible.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { animate ->
                if (animate) {
                    AnimationUtils2.fadeIn(viewBinding.btnClose, 1000L)
                }
                viewBinding.btnClose.isVisible = true
            }
        }
        productId.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { purchase(requireActivity(), it) }
        }
        // When purchases is null, no purchase result is handled on this screen. Order matters: the
        // activity is marked subscribed and the toast shown before handlePurchaseResult moves on.
        purchases?.observe(viewLifecycleOwner) { result ->
            (requireActivity() as BaseMathOnboardingActivityInterface).markSubscribed()
            Toast.makeText(requireContext(), R.string.purchase_success, Toast.LENGTH_LONG).show()
            handlePurchaseResult(result)
        }
        // Without the main subscription details the offer cannot be closed, so onboarding ends.
        errorMessage.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                Toast.makeText(requireContext(), R.string.after_subscription_unavailable, Toast.LENGTH_SHORT).show()
                finishOnboarding()
            }
        }
        // Dismissed from the improve plan picker: the main offer follows. Otherwise onboarding ends.
        completed.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                // args is first read here; navigateNext ends onboarding through the base class.
                if (args.isAfterBottomSheetMode) onUpgradeClicked() else navigateNext()
            }
        }
    }
}
