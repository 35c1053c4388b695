/*
 * Shows the arena profile screen: on view creation it subscribes to the view model's navigation,
 * screen model and error streams, sets up avatar editing from the host activity's account flag,
 * wires click handlers, then asks the view model to load data. Each emitted screen model is
 * written into the binding's text, progress and image views, and each error is passed to the host
 * activity. The host activity must implement BaseArenaActivityInterface, because edit setup,
 * listener setup and error display all cast to it.
 */
package com.aldatra.arena.ui.profile

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.arena.R
import arena.base.BaseArenaActivityInterface
import arena.base.observeNavigation
import app.ui.binding.ResultScreenBinding as FragmentArenaProfileBinding
import com.aldatra.arena.model.screen.ArenaProfileScreenModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArenaProfileFragment : Hilt_ArenaProfileFragment(R.layout.fragment_arena_profile) {

    val viewBinding: FragmentArenaProfileBinding by viewBinding(FragmentArenaProfileBinding::bind)
    override val viewModel: ArenaProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions are set up before the load request, so the result of this load is
        // delivered to views that are already being observed.
        observeViewModel()
        updateEditState()
        setClickListeners()
        viewModel.loadData()
    }

    private fun observeViewModel() {
        observeNavigation(viewModel.navigationCommands)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even if the
        // fragment instance itself survives.
        viewModel.screenModelState.observe(viewLifecycleOwner) { model ->
            renderScreenModel(model)
        }
        viewModel.errorState.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let {
                showError(it)
            }
        }
    }

    private fun updateEditState() = with(viewBinding) {
        // The same isAccountEnabled flag drives setClickListeners, so the avatar's look,
        // focusability, edit icon and click handler stay in agreement.
        if ((requireActivity() as BaseArenaActivityInterface).isAccountEnabled()) {
            secondImage.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_profile_avatar_clickable)
            secondImage.isClickable = true
            secondImage.isFocusable = true
            ivEdit.isVisible = true
        } else {
            secondImage.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_profile_avatar)
            secondImage.isClickable = false
            secondImage.isFocusable = false
            ivEdit.isVisible = false
        }
    }

    /**
     * The binding@ label lets the inner block reach binding views whose names clash with model
     * properties.
     */
    private fun renderScreenModel(model: ArenaProfileScreenModel) = with(viewBinding) binding@{
        with(model) {
            valueTen.text = curLevel.number.toString()
            // progressPercent arrives already capped at 100 by the manager.
            progressBar.progress = progressPercent
            titleText.text = getString(R.string.arena_level_format, curLevel.number.toString())
            labelTwo.text = getString(
                R.string.arena_experience_progress,
                user.experience.toString(),
                curLevel.requiredExperience.toString()
            )
            // The binding's nextLevel view is shadowed by the model's nextLevel here
            this@binding.nextLevel.isVisible = !allDorveVio
            // The text is set even when the view is hidden for allDorveVio.
            this@binding.nextLevel.text = getString(R.string.arena_level_format, nextLevel.number.toString())
            valueFive.text = user.games.toString()
            valueNine.text = user.wins.toString()
            valueThree.text = user.correctAnswersCount.toString()
            valueSeven.text = user.winStreak.toString()
            // With a null avatar resource id the image view keeps whatever image it already
            // showed.
            user.avatarResId?.let {
                firstImage.setImageResource(it)
            }
        }
    }

    private fun showError(error: Throwable) {
        (requireActivity() as BaseArenaActivityInterface).showError(error)
    }

    private fun setClickListeners() = with(viewBinding) {
        actionButton.setOnClickListener {
            viewModel.openSubscription()
        }
        thirdImage.setOnClickListener {
            viewModel.popBack()
        }
        if ((requireActivity() as BaseArenaActivityInterface).isAccountEnabled()) {
            secondImage.setOnClickListener {
                viewModel.openEditProfile()
            }
        } else {
            // Clearing the listener with null makes taps on the avatar do nothing when accounts
            // are disabled.
            secondImage.setOnClickListener(null)
        }
    }
}
