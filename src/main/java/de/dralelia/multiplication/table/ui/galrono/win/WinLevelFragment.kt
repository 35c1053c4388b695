/*
 * Runs the level-win screen: falling confetti, two ribbons that drop in with a bounce, a spinning
 * image and two buttons. The view model is built by a custom factory from the level and game
 * carried in the navigation arguments. onViewCreated registers observers for navigation commands,
 * add-hints visibility and the reward title before it sets up views, click listeners and
 * animations. The next-level button calls onGameFinished. The add-hints button logs an analytics
 * event and then calls goToNextLevel.
 */
package de.dralelia.multiplication.table.ui.galrono.win

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import analytics.GameEvent
import app.navargs.WinLevelFragmentArgs
import app.ui.binding2.ConfettiDialogBinding as FragmentBrainOverWinLevelBinding
import app.ui2.BaseGameFragment
import app.ui2.observeNavigationCommands
import app.view.rotateWhileAttached
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel

class WinLevelFragment : BaseGameFragment(R.layout.fragment_brain_over_win_level) {

    companion object {

    }

    /**
     * The arguments must hold gameLevel and jsGame, which the view model factory reads.
     */
    private val navArgs by navArgs<WinLevelFragmentArgs>()

    /**
     * The delegate binds to the fragment's view, so it can be used only while that view exists.
     */
    val viewBinding: FragmentBrainOverWinLevelBinding by viewBinding(
        FragmentBrainOverWinLevelBinding::bind
    )

    /**
     * The factory lambda runs only when no stored view model exists yet, so the navigation
     * arguments are read once per view model.
     */
    private val viewModelLazy = viewModels<GalroNoWinViewModel> {
        createViewModelFactory(this)
    }

    /**
     * The base fragment reads this override, so it gets the same lazily created instance.
     */
    override val viewModel: GalroNoWinViewModel
        get() = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupViews()
        setupClickListeners()
        resetRibbons()
    }

    private fun setupViews() = with(viewBinding) {
        firstRibbon.setImageResource(R.drawable.ic_win_ribbon_left)
        secondRibbon.setImageResource(R.drawable.ic_win_ribbon_right)
        lottieConfettiView.apply {
            setAnimation(R.raw.confetti_animation)
            // A repeatCount of 1 plays the confetti twice: the first run plus one repeat.
            repeatCount = 1
        }
        addHintsButton.text = getString(R.string.add_hints)
        // The spinning is tied to attachment, so it needs no stop call here.
        circleImageView.rotateWhileAttached(true)
    }

    private fun resetRibbons() {
        viewBinding.lottieConfettiView.playAnimation()
        animateRibbons()
    }

    private fun animateRibbons() {
        viewBinding.firstRibbon.setImageResource(R.drawable.ic_win_ribbon_left)
        viewBinding.secondRibbon.setImageResource(R.drawable.ic_win_ribbon_right)
        // The second ribbon stays hidden through its 200 ms delay; otherwise it would show at its
        // resting place before it drops.
        viewBinding.secondRibbon.visibility = View.GONE
        val animatorSet = AnimatorSet()
        // Each ribbon starts 500 px above its place (-250 × 2) and bounces down to 0 over 1000 ms.
        val firstRibbon = ObjectAnimator.ofFloat(
            viewBinding.firstRibbon,
            View.TRANSLATION_Y,
            -250f * 2,
            0f
        )
        firstRibbon.duration = 1000L
        firstRibbon.interpolator = BounceInterpolator()
        val secondRibbon = ObjectAnimator.ofFloat(
            viewBinding.secondRibbon,
            View.TRANSLATION_Y,
            -250f * 2,
            0f
        )
        secondRibbon.duration = 1000L
        // With the delay, the second ribbon starts at 200 ms and lands at 1200 ms.
        secondRibbon.startDelay = 200L
        secondRibbon.interpolator = BounceInterpolator()
        secondRibbon.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // The start callback fires after the delay, so the binding is touched only while
                // the fragment is still added.
                if (isAdded) {
                    viewBinding.secondRibbon.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

        })
        // playTogether starts both animators at once, and the second one still honours its own
        // startDelay.
        animatorSet.playTogether(firstRibbon, secondRibbon)
        animatorSet.start()
    }

    private fun createViewModelFactory(fragment: WinLevelFragment): ViewModelProvider.Factory {
        // The application context is cast to Application because the view model factory needs an
        // Application.
        val application: Application = fragment.requireContext().applicationContext as Application
        val level: GameLevel = fragment.navArgs.gameLevel
        val game: JsGame = fragment.navArgs.jsGame
        return GalroNoWinViewModel.GalroNoWinViewModelFactory(application, level, game)
    }

    private fun setupClickListeners() = with(viewBinding) {
        nextLevelButton.setOnClickListener { viewModel.onGameFinished() }
        addHintsButton.setOnClickListener {
            // The event is logged before the view model call, so it is recorded even if that call
            // navigates away.
            logAnalyticsEvent(GameEvent.AddHints(navArgs.jsGame).serialize())
            viewModel.goToNextLevel()
        }
    }

    private fun observeViewModel() {
        observeNavigationCommands(viewModel.navigationEvents)

        // A single flag controls both the button and its image, so they are always shown or hidden
        // together.
        viewModel.showAds.observe(viewLifecycleOwner) {
            with(viewBinding) {
                addHintsButton.isVisible = it
                addHintsButtonImage.isVisible = it
            }
        }

        viewModel.rewardTitle.observe(viewLifecycleOwner) {
            viewBinding.titleTextView.text = it
        }
    }
}
