/*
 * Shows a pre-battle screen that fills in the player's and competitor's details from the view
 * model's screen model, then animates the two panels in from opposite sides. When the slide
 * finishes, the battle icon pulses, and its callback asks the view model to navigate to the
 * battle. Errors from the view model go to the host activity. That activity must implement
 * BaseArenaActivityInterface.
 */
package com.aldatra.arena.ui.loading

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.core.animation.addListener
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.AnimationUtils2
import app.ui.IntentHelper
import com.aldatra.arena.R
import arena.base.BaseArenaActivityInterface
import arena.base.observeNavigation
import com.aldatra.arena.databinding.FragmentArenaLoadingBinding
import com.aldatra.arena.model.screen.ArenaLoadingScreenModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class ArenaLoadingFragment : Hilt_ArenaLoadingFragment(R.layout.fragment_arena_loading) {

    val viewBinding by viewBinding { fragment ->
        FragmentArenaLoadingBinding.bind(fragment.requireView())
    }

    override val viewModel: ArenaLoadingViewModel by viewModels()

    private fun bindModel(model: ArenaLoadingScreenModel) = with(viewBinding) {
        // A null avatar id leaves the image view untouched.
        model.user.avatarResId?.let { imgAvatar.setImageResource(it.toInt()) }
        // The player's panel shows experience, while the competitor's shows rating.
        tvPlayerRating.text = model.user.experience.toString()

        tvSecondPlayerRating.text = model.competitor.rating.toString()
        model.competitor.avatarResId?.let { imgSecondPlayerAvatar.setImageResource(it.toInt()) }
        tvSecondPlayerTitle.text = getString(model.competitor.titleResId)

        // An empty user name falls back to the arena_my_rating_title string.
        playerName.text = model.user.name.ifEmpty {
            requireContext().getString(R.string.arena_my_rating_title)
        }

        // The slide, and with it the later navigation, restarts on every emitted model.
        startSlideAnimation()
    }

    private fun showError(e: Throwable) {
        (requireActivity() as BaseArenaActivityInterface).handleError(e)
    }

    private fun startSlideAnimation() = with(viewBinding) {
        // runs at once if already laid out, otherwise after the next layout pass
        competitorLayout.doOnLayout {
            val isRtl = IntentHelper.isRtlLayout()
            val sign = if (isRtl) -1f else 1f
            val startOffset = 1000f
            // Worked example: for left-to-right layouts, xValue is 1000, so the user panel starts
            // 1000px left of its laid-out X and the competitor 1000px right. In right-to-left
            // layouts the directions swap.
            val xValue = startOffset * sign

            ObjectAnimator.ofFloat(
                userLayout, View.X,
                userLayout.x - xValue,
                userLayout.x

            ).setDuration(1000L).also { playerSlideAnimator ->

                val secondPlayerSlideAnimator = ObjectAnimator.ofFloat(
                    competitorLayout, View.X,
                    competitorLayout.x + xValue,
                    competitorLayout.x
                ).setDuration(1000L)


                AnimatorSet().apply {
                    // Both panels become visible only when the animators begin, so they first
                    // appear at their offset positions.
                    addListener(onStart = {
                        userLayout.isVisible = true
                        competitorLayout.isVisible = true
                    })
                    play(playerSlideAnimator).with(secondPlayerSlideAnimator)
                    addListener(onEnd = {
                        if (isAdded) {
                            startBattleIconPulse()
                        }
                    })
                }.start()
            }
        }
    }

    private fun startBattleIconPulse() {
        AnimationUtils2.animateScaleWithCallback(
            viewBinding.battleIcon,
            0.5f,
            1f,
            0.5f,
            1f,
        ) { viewModel.navigateToBattleFragment() }
    }


    private fun observeViewModel() = with(viewModel) {
        observeNavigation(navigationCommands)
        arenaLoadingScreenModelLiveData.observe(viewLifecycleOwner) { model ->
            bindModel(model)
        }
        errorLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { showError(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()

        // pulse animation after slide
        viewBinding.battleIcon.apply {
            // The icon starts at half scale so the pulse after the slide can grow it to full size.
            scaleX = 0.5f
            scaleY = 0.5f
        }
    }

    companion object
}
