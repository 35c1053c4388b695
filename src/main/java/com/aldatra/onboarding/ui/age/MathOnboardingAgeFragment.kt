/*
 * Shows the age step of the math onboarding: a picker of age items, an image and a next button,
 * all wired to MathOnboardingAgeViewModel. onViewCreated first subscribes to the view model's
 * LiveData, then styles the picker and sets the click listener. The picker reports selections
 * straight to the view model, which is its value-selected listener, and the next button forwards
 * to onNextClick.
 */
package com.aldatra.onboarding.ui.age

import app.onboarding.adapter.TextItemAdapter
import app.onboarding.uimodel.AgeUiData
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import com.aldatra.math.onboarding.databinding.FragmentMathOnboardingAgeBinding
import app.view.setImageResourceIfSet
import app.view.setRoundedBackgroundRes

class MathOnboardingAgeFragment : HiltMathOnboardingAgeFragment(R.layout.fragment_math_onboarding_age) {

    override val viewBinding: FragmentMathOnboardingAgeBinding by viewBinding(FragmentMathOnboardingAgeBinding::bind)

    override val viewModel: MathOnboardingAgeViewModel by viewModels()

    private val adapter by lazy { TextItemAdapter() }

    private fun setupListeners() {
        viewBinding.nextButton.setOnClickListener { viewModel.onNextClick() }
    }

    private fun observeState() {
        // ageTitleRes is used here as the image resource for the top image.
        viewModel.ageTitleRes.observe(viewLifecycleOwner) { imageResId ->
            viewBinding.image.setImageResourceIfSet(imageResId)
        }
        // Tied to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and added again when it is recreated.
        viewModel.ageItems.observe(viewLifecycleOwner, ::submitList)
    }

    // The first list attaches the adapter and selects the second item; later lists only refresh it.
    private fun submitList(items: List<AgeUiData>?) {
        if (viewBinding.agePicker.adapter == null) {
            // A null list is treated as empty.
            viewBinding.agePicker.adapter = adapter.apply { setItems(items.orEmpty()) }
            viewBinding.agePicker.value = 1
        } else {
            (viewBinding.agePicker.adapter as? TextItemAdapter)?.apply {
                setItems(items.orEmpty())
                notifyDataSetChanged()
            }
        }
    }

    private fun setupPicker() {
        val picker = viewBinding.agePicker
        // The view model itself implements the picker's selection listener.
        picker.setOnValueSelectedListener(viewModel)
        picker.setRoundedBackgroundRes(R.dimen.picker_corner_radius, R.color.picker_background)
        viewBinding.agePickerItem.setRoundedBackgroundRes(R.dimen.picker_corner_radius, R.color.picker_item_background)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        setupPicker()
        setupListeners()
    }
}
