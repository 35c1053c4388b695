/*
 * Shows the last onboarding screen. The view model is built through an assisted factory from the
 * isAfterSubscriptionMode nav argument. The gender picture follows genderImageId. The continue
 * button and system back both call the view model, and its finishEvent triggers finishOnboarding.
 */
package com.aldatra.onboarding.ui.finish

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.FragmentMathOnboardingFinishBinding
import app.onboarding2.BaseMathOnboardingActivityInterface
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.onboarding.MathOnboardingFinishFragmentArgs
import app.view.setImageResourceIfSet

@AndroidEntryPoint
class MathOnboardingFinishFragment :
    HiltMathOnboardingFinishFragment(R.layout.fragment_math_onboarding_finish) {

    private val navArgs: MathOnboardingFinishFragmentArgs by navArgs()

    val viewBinding: FragmentMathOnboardingFinishBinding by viewBinding(FragmentMathOnboardingFinishBinding::bind)

    /**
     * This is a lazy delegate, so viewModelFactory must already be injected when viewModel is
     * first read.
     */
    override val viewModel: MathOnboardingFinishViewModel by viewModels {
        MathOnboardingFinishViewModel.provideFactory(
            viewModelFactory,
            navArgs.isAfterSubscriptionMode
        )
    }

    @Inject lateinit var viewModelFactory: MathOnboardingFinishViewModel.Factory

    private fun setupClickListeners() {
        viewBinding.continueButton.setOnClickListener(::onContinueClick)
    }

    private fun onContinueClick(view: View?) {
        viewModel.onContinue()
    }

    private fun observeViewModel() {
        viewModel.genderImageId.observe(viewLifecycleOwner) { viewBinding.genderImage.setImageResourceIfSet(it) }
        viewModel.finishEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { finishOnboarding() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the host activity subscribed when this screen follows a subscription. The cast
        // throws if the activity does not implement BaseMathOnboardingActivityInterface.
        if (navArgs.isAfterSubscriptionMode) {
            (requireActivity() as BaseMathOnboardingActivityInterface).markSubscribed()
        }
        observeViewModel()
        setupClickListeners()
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. While it is
        // enabled it takes the back press, so back goes through the view model instead of the
        // default handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )
    }
}
