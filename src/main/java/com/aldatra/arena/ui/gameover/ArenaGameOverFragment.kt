/*
 * Shows the end-of-battle results screen: it fills the views from the navigation argument
 * `experienceResult`, reacts to one-shot events from `ArenaGameOverViewModel`, and manages a
 * double-experience button. `onViewCreated` does four things in order: it attaches the view model
 * to the host activity, registers observers, binds the results and then sets click listeners.
 * `onDestroyView` detaches the view model again. The host is always cast to
 * `BaseArenaActivityInterface`, which shows messages, errors and ads and decides whether doubling
 * is allowed. Button clicks go to the view model, and the view model answers through the events
 * observed here.
 */
package com.aldatra.arena.ui.gameover

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.AnimationUtils2
import app.view.setRoundedBackgroundRes
import com.aldatra.arena.R
import arena.base.BaseArenaActivityInterface
import arena.base.observeNavigation
import com.aldatra.arena.databinding.FragmentArenaGameoverBinding
import com.aldatra.arena.model.domain.ArenaBattleResult
import com.aldatra.utils.extensions.EventResumedObserver
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
internal class ArenaGameOverFragment : Hilt_ArenaGameOverFragment(R.layout.fragment_arena_gameover) {

    /**
     * The delegate ties the binding to the view lifecycle, so it is only usable between
     * `onViewCreated` and `onDestroyView`.
     */
    val viewBinding: FragmentArenaGameoverBinding by viewBinding(FragmentArenaGameoverBinding::bind)

    /**
     * Holds `experienceResult`, which is the only source of the displayed battle data and of the
     * double-experience amount checked in `updateDoubleButton`.
     */
    private val args: ArenaGameOverFragmentArgs by navArgs()
    override val viewModel: ArenaGameOverViewModel by viewModels()

    private fun observeViewModel() {
        observeNavigation(viewModel.navigationCommands)

        // A null event, or one whose `consume()` returns null, is skipped, so nothing is shown for
        // it.
        viewModel.message.observe(viewLifecycleOwner) {
            it?.consume()?.let(::showMessage)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            it?.consume()?.let { error -> (requireActivity() as BaseArenaActivityInterface).showError(error) }
        }
        viewModel.animateRewards.observe(
            viewLifecycleOwner,
            EventResumedObserver(viewLifecycleOwner) {
                // The double button is hidden first, before the counter starts. The counter runs
                // from half to the full gain: for example, an `experienceGain` of 120 counts from
                // 60 to 120, and integer division makes a gain of 15 start at 7.
                if (it.consume() != null) {
                    viewBinding.btnDoubleExperience.isInvisible = true
                    AnimationUtils2.animateCounter(
                        view = viewBinding.tvExperience,
                        oldScore = viewModel.experienceGain / 2,
                        currentScore = viewModel.experienceGain,
                        format = "+%s"
                    )
                    // Each bonus counter runs only for a positive bonus, which matches
                    // `bindResults`, where a zero bonus leaves no text.
                    if (viewModel.hasBonuses) {
                        // Animate bonus one if present
                        if (viewModel.firstBonus > 0) {
                            AnimationUtils2.startCounterAnimation(
                                view = viewBinding.tvBonusOne,
                                startValue = viewModel.firstBonus / 2,
                                endValue = viewModel.firstBonus,
                                duration = 750L
                            )
                        }

                        // Animate bonus two if present
                        if (viewModel.secondBonus > 0) {
                            AnimationUtils2.startCounterAnimation(
                                view = viewBinding.tvBonusTwo,
                                startValue = viewModel.secondBonus / 2,
                                endValue = viewModel.secondBonus,
                                duration = 750L
                            )
                        }
                    }
                }
            }
        )

        viewModel.doubleAvailable.observe(viewLifecycleOwner) { available ->
            updateDoubleButton(available)
        }
        viewModel.rewardedVideoRequested.observe(viewLifecycleOwner) {
            it?.consume()?.let { placement -> (requireActivity() as BaseArenaActivityInterface).showAd(placement) }
        }
        // `startDoubleExperience` runs only while the doubling is unclaimed, so a repeated event
        // cannot start it twice. `onContinue` follows in either case.
        viewModel.doubleRequested.observe(viewLifecycleOwner) {
            if (it?.consume() != null) {
                if (!viewModel.isDoubleClaimed) {
                    viewModel.startDoubleExperience()
                }
                viewModel.onContinue()
            }
        }
        viewModel.nextRequested.observe(viewLifecycleOwner) {
            if (it?.consume() != null) {
                // Once doubling is claimed, moving on goes through `onContinue`, the same route as
                // after doubling; otherwise it goes through `onAdvance`.
                when (viewModel.isDoubleClaimed) {
                    true -> {
                        viewModel.onContinue()
                    }

                    false -> {
                        viewModel.onAdvance()
                    }
                }
            }
        }
    }

    /**
     * Fills the text and layout, starts the entry animations and finally sets the double button
     * from the current `doubleAvailable` value without waiting for the observer.
     */
    private fun bindResults() = with(viewBinding) {
        with(cardView) {
            // Clips the card's children to the rounded background outline.
            clipToOutline = true
            setRoundedBackgroundRes(
                radius = R.dimen.corner_radius,
                color = R.color.card_background
            )
        }

        // Bind bonus values if present
        if (viewModel.hasBonuses) {
            // Bind first bonus if present
            if (viewModel.firstBonus > 0) {
                tvBonusOne.text = String.format(Locale.ENGLISH, "+ %s", viewModel.firstBonus)
            } else {
                // The icon is made invisible rather than gone, so it keeps its space in the row.
                bonusOneIcon.isInvisible = true
            }

            // Bind second bonus if present
            if (viewModel.secondBonus > 0) {
                tvBonusTwo.text = String.format(Locale.ENGLISH, "+ %s", viewModel.secondBonus)
            } else {
                bonusTwoIcon.isInvisible = true
            }
            // The layout params are assigned back so the changed bias takes effect. With bonuses
            // the panel sits at a bias of 0.3, and without them at 0.2.
            with(contentPanel.layoutParams as ConstraintLayout.LayoutParams) {
                verticalBias = 0.3f
                contentPanel.layoutParams = this
            }
            coinsAndExperience.isVisible = true
        } else {
            with(contentPanel.layoutParams as ConstraintLayout.LayoutParams) {
                verticalBias = 0.2f
                contentPanel.layoutParams = this
            }
            coinsAndExperience.isGone = true
        }

        val experienceResult = args.experienceResult
        val result = experienceResult.battleResult()

        // The `when` covers WIN, DRAW and LOSS, and each maps to its own string.
        val resultText = when (result) {
            ArenaBattleResult.WIN -> requireContext().getString(R.string.win)
            ArenaBattleResult.DRAW -> requireContext().getString(R.string.draw)
            ArenaBattleResult.LOSS -> requireContext().getString(R.string.loss)
        }

        tvResultTitle.text = resultText
        ivResult.setImageResource(result.iconRes())

        // The gain and the experience label are joined with no separator between them, for example
        // "+120" followed directly by the string resource.
        tvExperience.text = "+${viewModel.experienceGain}${getString(R.string.experience)}"

        experienceResult.mainReward().icon()?.let(ivMainIcon::setImageResource)
        // An empty main reward text falls back to the default player name.
        tvMainTitle.text =
            experienceResult.mainReward().text().ifEmpty { requireContext().getString(R.string.arena_default_player_name) }
        tvMainValue.text = getString(R.string.arena_correct_answers_format, experienceResult.mainReward().value().toString())

        experienceResult.secondaryReward().icon()?.let(ivSecondaryIcon::setImageResource)
        tvSecondaryTitle.text = getString(experienceResult.secondaryReward().titleRes())
        tvSecondaryValue.text = getString(R.string.arena_correct_answers_format, experienceResult.secondaryReward().value().toString())

        tvScore.text = getString(R.string.arena_score_format, experienceResult.score())
        tvRating.text = getString(R.string.arena_rating_format, experienceResult.rating().toString())

        val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        anim.interpolator = LinearInterpolator()
        contentPanel.startAnimation(anim)

        val animSet = AnimationSet(false).apply {
            addAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
            addAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up))
        }
        ivResult.startAnimation(animSet)

        // A null `doubleAvailable` value counts as false, so the button starts hidden.
        updateDoubleButton(viewModel.doubleAvailable.value == true)
    }

    private fun bindActivityViewModel() {
        (requireActivity() as BaseArenaActivityInterface).attachViewModel(viewModel)
    }

    private fun showMessage(message: String) {
        (requireActivity() as BaseArenaActivityInterface).showMessage(message)
    }

    /**
     * The button is hidden when any one of these holds: the flag is false, `doubleExperience()` is
     * zero or below, the activity refuses doubling, or doubling is already claimed. For example, a
     * flag of true with `doubleExperience()` of 0 still hides it.
     */
    private fun updateDoubleButton(isAdLoaded: Boolean) {
        viewBinding.btnDoubleExperience.isInvisible =
            !isAdLoaded
                    || args.experienceResult.doubleExperience() <= 0
                    || (!(requireActivity() as BaseArenaActivityInterface).canShowDoubleExperience()
                    || viewModel.isDoubleClaimed)

    }

    /**
     * Undoes the `attachViewModel` call made in `onViewCreated`.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as BaseArenaActivityInterface).detachViewModel()
    }

    private fun setupClickListeners() = with(viewBinding) {
        btnDoubleExperience.setOnClickListener {
            viewModel.onDoubleExperience()
        }

        btnClose.setOnClickListener {
            viewModel.onClose()
        }
    }

    /**
     * Observers are registered before `bindResults`, which also reads `doubleAvailable` directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindActivityViewModel()
        observeViewModel()
        bindResults()
        setupClickListeners()
    }

    companion object
}
