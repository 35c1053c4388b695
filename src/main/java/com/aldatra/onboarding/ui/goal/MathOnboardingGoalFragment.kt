/*
 * Shows the goal-choice onboarding screen, with a list of goals plus gender and goal images.
 * LiveData from the view model drives everything on screen. The list adapter is built around the
 * view model, and both next buttons call onNextClick. Observers are registered before the list is
 * attached, and all of them are tied to the view lifecycle.
 */
package com.aldatra.onboarding.ui.goal

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.FragmentMathOnboardingGoalBinding
import dagger.hilt.android.AndroidEntryPoint
import core.adapter.submitAdapterItems
import app.view.setImageResourceIfSet
import app.view.setImageResourceOrHide
import app.math.onboarding.MathGoalAdapter
import app.onboarding.uimodel.GoalUiData

@AndroidEntryPoint
internal class MathOnboardingGoalFragment : HiltMathOnboardingGoalFragment(R.layout.fragment_math_onboarding_goal) {

    override val viewModel: MathOnboardingGoalViewModel by viewModels()

    val viewBinding: FragmentMathOnboardingGoalBinding by viewBinding(FragmentMathOnboardingGoalBinding::bind)

    /**
     * Created on first access in setupRecyclerView and then kept for the fragment's lifetime, so a
     * recreated view reuses the same adapter.
     */
    private val adapter: MathGoalAdapter by lazy { MathGoalAdapter(viewModel) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRecyclerView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        viewBinding.apply {
            buttonNextWithChoice.setOnClickListener(::onWithChoiceClick)
            buttonNextWithoutChoice.setOnClickListener(::onWithoutChoiceClick)
        }
    }

    private fun setupRecyclerView() {
        viewBinding.goalsRecyclerView.apply {
            // Item change animations are turned off, so list updates apply without animating.
            itemAnimator = null
            adapter = this@MathOnboardingGoalFragment.adapter
        }
    }

    /**
     * Both next buttons end in the same onNextClick call; only which one is visible differs, as
     * set by updateGoalButtonVisibility.
     */
    private fun onWithChoiceClick(ignored: View) {
        viewModel.onNextClick()
    }

    private fun onWithoutChoiceClick(ignored: View) {
        viewModel.onNextClick()
    }

    private fun observeViewModel() {
        viewModel.apply {
            genderIcon.observe(viewLifecycleOwner, ::updateGenderIcon)
            selectedGoalValue.observe(viewLifecycleOwner, ::updateGoalIcon)
            goalsData.observe(viewLifecycleOwner, ::goalsObserver)
            goalSelected.observe(viewLifecycleOwner, ::updateGoalButtonVisibility)
        }
    }

    /**
     * Exactly one next button is shown: the with-choice button once a goal is selected, and the
     * other button otherwise.
     */
    private fun updateGoalButtonVisibility(isSelected: Boolean) {
        viewBinding.apply {
            buttonNextWithChoice.isVisible = isSelected
            buttonNextWithoutChoice.isVisible = !isSelected
        }
    }

    private fun updateGoalIcon(imageResId: Int?) {
        viewBinding.goalImage.setImageResourceOrHide(imageResId)
    }

    private fun updateGenderIcon(imageResId: Int) {
        viewBinding.genderImage.setImageResourceIfSet(imageResId)
    }

    /**
     * The goals list may be null, and it is passed on to submitAdapterItems as is.
     */
    private fun goalsObserver(goals: List<GoalUiData>?) {
        viewBinding.goalsRecyclerView.submitAdapterItems(goals)
    }
}
