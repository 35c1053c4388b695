/*
 * Shows the onboarding gender screen: a RecyclerView of gender rows, an image, and one of two next
 * buttons, all driven by MathOnboardingGenderViewModel's LiveData. The view model is built through
 * an assisted factory, using a flag read from the host activity. The adapter receives the view
 * model as its argument. onViewCreated wires the observers, then the list, then the click
 * listeners. Both buttons end in the same onNextClick call.
 */
package com.aldatra.onboarding.ui.gender

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.view.setImageResourceIfSet
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.FragmentMathOnboardingGenderBinding
import app.onboarding2.BaseMathOnboardingActivityInterface
import core.adapter.submitAdapterItems
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import onboarding.gender.GenderAdapter

@AndroidEntryPoint
class MathOnboardingGenderFragment : HiltMathOnboardingGenderFragment(R.layout.fragment_math_onboarding_gender) {
    val viewBinding: FragmentMathOnboardingGenderBinding by viewBinding(FragmentMathOnboardingGenderBinding::bind)

    @Inject
    lateinit var viewModelFactory: MathOnboardingGenderViewModel.ViewModelFactory

    /**
     * Built lazily on first access, so the host activity must implement
     * BaseMathOnboardingActivityInterface or the cast throws; isOtherGenderEnabled becomes the
     * view model's hasChoice.
     */
    override val viewModel: MathOnboardingGenderViewModel by viewModels {
        val activity = requireActivity() as BaseMathOnboardingActivityInterface
        val hasBothProductDetails = activity.isOtherGenderEnabled()
        MathOnboardingGenderViewModel.provideFactory(viewModelFactory, hasBothProductDetails)
    }

    /**
     * Lazy, so the view model is first resolved when setupRecyclerView reads the adapter. The view
     * model is passed in and implements GenderCheckListener.
     */
    private val adapter: GenderAdapter by lazy { GenderAdapter(viewModel) }

    private fun bindClickListeners() = viewBinding.run {
        buttonNextWithChoice.setOnClickListener { onNextWithChoiceClick(it) }
        buttonNextWithoutChoice.setOnClickListener { onNextWithoutChoiceClick(it) }
    }

    private fun onNextWithChoiceClick(view: View) = viewModel.onNextClick()

    private fun onNextWithoutChoiceClick(view: View) = viewModel.onNextClick()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRecyclerView()
        bindClickListeners()
    }

    private fun observeViewModel() = with(viewModel) {
        buttonsVisible.observe(viewLifecycleOwner) {
            // Exactly one next button is visible: the with-choice button once any row is selected,
            // and the without-choice button otherwise.
            viewBinding.buttonNextWithChoice.isVisible = it
            viewBinding.buttonNextWithoutChoice.isVisible = !it
        }
        gendersLiveData.observe(viewLifecycleOwner) {
            viewBinding.gendersRecyclerView.submitAdapterItems(it)
        }
        imageRes.observe(viewLifecycleOwner) {
            viewBinding.image.setImageResourceIfSet(it)
        }
    }

    private fun setupRecyclerView() = with(viewBinding.gendersRecyclerView) {
        // With the animator cleared, each resubmitted list after a check redraws its rows without
        // change animations.
        itemAnimator = null
        adapter = this@MathOnboardingGenderFragment.adapter
    }
}
