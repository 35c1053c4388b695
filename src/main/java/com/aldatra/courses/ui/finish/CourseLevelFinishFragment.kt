/*
 * Shows the result screen after a course level, built from a finish state that is either Theory or
 * Training plus a level model, both taken from navigation arguments. onViewCreated first gives the
 * view model the course type and a pass flag, then fills texts, stars, buttons and the progress
 * bar through setupScreen. After that it either calls startShowingElements directly (Theory) or
 * runs the progress fill animation (Training), which calls it at the start or end of the fill. The
 * reveal animation runs whenever screenEvents delivers an unhandled event. It plays as a chain of
 * end listeners: result text, main image, stars in pairs, then one button and the last star.
 */
package com.aldatra.courses.ui.finish

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.courses.finish.CourseLevelFinishFragmentArgs
import app.extensions.animateIn
import app.extensions.runAnimation
import app.ui.AnimationUtils2
import app.ui.Event2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.courses.R
import databinding.FragmentCourseLevelFinishBinding
import com.aldatra.courses.model.domain.screen.CourseLevelFinishScreenState
import course.resources.CourseResources
import host.FragmentUtils

class CourseLevelFinishFragment : HiltCourseLevelFinishBase(R.layout.fragment_course_level_finish) {

    val binding by viewBinding(FragmentCourseLevelFinishBinding::bind)
    override val viewModel: CourseLevelFinishViewModel by viewModels()

    private val navArgs by navArgs<CourseLevelFinishFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is true for any Theory state, or for a Training state with a sufficient score;
        // the cast only holds because any state that is not Theory is Training.
        viewModel.setCourseInfo(
            navArgs.levelModel.courseConfig.courseType,
            navArgs.finishState is CourseLevelFinishScreenState.Theory ||
                    (navArgs.finishState as CourseLevelFinishScreenState.Training).isScoreSufficient
        )

        FragmentUtils.observeCommands(this, viewModel.commands)

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed even if
        // the fragment itself lives on.
        viewModel.screenEvents.observe(viewLifecycleOwner, Observer<Event2<Unit>?> { event ->
            // Each event is handled only once
            event?.getContentIfNotHandled() ?: return@Observer

            binding.resultText.animateIn(ANIMATION_DURATION)
            // Training always reveals its description, while Theory reveals it only when isPassed
            // is true.
            if (navArgs.finishState is CourseLevelFinishScreenState.Training || navArgs.finishState.isPassed) {
                binding.descriptionText.animateIn(ANIMATION_DURATION)
            }

            // Order of the reveal: image, then starImage2 with starImage4, then after starImage4
            // ends starImage1 with starImage3, then after starImage3 ends a button and starImage5.
            binding.image.runAnimation(ANIMATION_DURATION, AnimationUtils2.AnimationEndListener {
                binding.starImage2.animateIn(ANIMATION_DURATION)
                binding.starImage4.runAnimation(ANIMATION_DURATION, AnimationUtils2.AnimationEndListener {
                    binding.starImage1.animateIn(ANIMATION_DURATION)
                    binding.starImage3.runAnimation(ANIMATION_DURATION, AnimationUtils2.AnimationEndListener {
                        // Picks the button to reveal: a passed Theory state or a passed Training
                        // state with a sufficient score shows btnMenu; any other case shows
                        // btnContinue.
                        if (navArgs.finishState.isPassed) {
                            when (val state = navArgs.finishState) {
                                is CourseLevelFinishScreenState.Theory -> binding.btnMenu
                                is CourseLevelFinishScreenState.Training -> if (state.isScoreSufficient) binding.btnMenu else binding.btnContinue
                            }
                        } else {
                            binding.btnContinue
                        }.animateIn(ANIMATION_DURATION)

                        binding.starImage5.animateIn(ANIMATION_DURATION)
                    })
                })
            })
        })

        setupScreen()

        // Theory has no bar to fill, so the view model is asked to show elements at once.
        when(navArgs.finishState) {
            is CourseLevelFinishScreenState.Theory -> viewModel.startShowingElements()
            is CourseLevelFinishScreenState.Training -> {
                val correctCount = (navArgs.finishState as CourseLevelFinishScreenState.Training).correctCount
                // With zero correct answers the fill has nothing to grow to, so elements are
                // requested at the start of the animation instead of waiting 1500 ms for its end.
                animateProgress(onAnimationFinished = correctCount == 0)
            }
        }
    }

    /**
     * Sets static content only; visibility is left to the reveal sequence, apart from the progress
     * layout.
     */
    private fun setupScreen() {
        with(binding) {
            toolbar.btnMenu.setOnClickListener {
                viewModel.onCloseRequested()
            }

            when (val state = navArgs.finishState) {
                is CourseLevelFinishScreenState.Theory -> {
                    resultText.setText(R.string.title_theory_passed)
                    // The description is set only when isTheoryPassed is true, otherwise the
                    // layout's own text stays.
                    if (state.isTheoryPassed)
                        descriptionText.setText(
                            getString(R.string.description_with_level,
                                CourseResources.getHeader(requireActivity().application, navArgs.levelModel.courseConfig.courseType)))
                    updateStars(true)

                    btnContinue.setText(R.string.button_continue)
                    // In the Theory branch both buttons lead to onNextLevel with the same level
                    // model.
                    btnContinue.setOnClickListener {
                        viewModel.onNextLevel(navArgs.levelModel)
                    }

                    btnMenu.setOnClickListener {
                        viewModel.onNextLevel(navArgs.levelModel)
                    }
                }

                is CourseLevelFinishScreenState.Training -> {
                    if (state.isScoreSufficient) {
                        resultText.setText(R.string.title_training_passed)
                        if (state.isTrainingPassed) {
                            descriptionText.setText(getString(R.string.description_with_level,
                                CourseResources.getHeader(requireActivity().application, navArgs.levelModel.courseConfig.courseType)))
                        } else {
                            descriptionText.setText(R.string.description_training_passed)
                        }

                        updateStars(true)

                        btnContinue.setText(R.string.button_continue)
                        btnContinue.setOnClickListener {
                            viewModel.onNextLevel(navArgs.levelModel)
                        }

                        btnMenu.setOnClickListener {
                            viewModel.onNextLevel(navArgs.levelModel)
                        }

                        // The same success colour fills the bar and tints the marker.
                        val passColor = ContextCompat.getColor(requireContext(), R.color.color_success)
                        progressFill.setBackgroundColor(passColor)
                        progressMarker.backgroundTintList = ColorStateList.valueOf(passColor)
                    } else {
                        resultText.setText(R.string.title_training_failed)
                        descriptionText.setText(R.string.description_training_failed)
                        updateStars(false)
                        btnContinue.setText(R.string.button_retry)

                        btnContinue.setOnClickListener {
                            viewModel.onLevelPassed(navArgs.levelModel)
                        }

                        progressFill.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_failure))
                        progressMarker.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_text_light))
                    }
                    // Shows a count such as "7/10" from the correct and total answers.
                    progressText.text = "${state.correctCount}/${state.totalCount}"
                    progressLayout.isVisible = true
                    // Runs after the layout is made visible, so the card may not yet have a width
                    // and the marker may need to wait for layout.
                    positionProgressMarker()
                }
            }
        }
    }

    /**
     * Places the marker at requiredPercent of the track, where the track is the card width minus
     * the marker width. For example, a card 400 px wide with a 20 px marker at 70 percent gives x
     * = 380 * 70 / 100 = 266. If the card is not yet measured, the same calculation runs on its
     * next layout change.
     */
    private fun positionProgressMarker() {
        if (binding.progressCard.isLaidOut && !binding.progressCard.isLayoutRequested) {
            val trainingState = navArgs.finishState as? CourseLevelFinishScreenState.Training
                ?: return

            // With no correct answers the marker keeps its layout position.
            if (trainingState.correctCount > 0) {
                binding.progressMarker.x =
                    (binding.progressCard.width - binding.progressMarker.width).toFloat() * trainingState.requiredPercent / 100
            }
        } else {
            binding.progressCard.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so the marker is placed only once, not on
                    // every later relayout.
                    v?.removeOnLayoutChangeListener(this)

                    val trainingState = navArgs.finishState as? CourseLevelFinishScreenState.Training
                        ?: return

                    if (trainingState.correctCount > 0) {
                        binding.progressMarker.x =
                            (binding.progressCard.width - binding.progressMarker.width).toFloat() * trainingState.requiredPercent / 100
                    }
                }
            })
        }
    }

    /**
     * Picks the result image and all five star drawables together, filled for a pass and empty
     * otherwise.
     */
    private fun updateStars(isPassed: Boolean) {
        with(binding) {
            if (isPassed) {
                image.setImageResource(R.drawable.ic_result_success)
                starImage1.setImageResource(R.drawable.ic_star_filled)
                starImage2.setImageResource(R.drawable.ic_star_filled)
                starImage3.setImageResource(R.drawable.ic_star_filled)
                starImage4.setImageResource(R.drawable.ic_star_filled)
                starImage5.setImageResource(R.drawable.ic_star_filled)
            } else {
                image.setImageResource(R.drawable.ic_result_failed)
                starImage1.setImageResource(R.drawable.ic_star_empty)
                starImage2.setImageResource(R.drawable.ic_star_empty)
                starImage3.setImageResource(R.drawable.ic_star_empty)
                starImage4.setImageResource(R.drawable.ic_star_empty)
                starImage5.setImageResource(R.drawable.ic_star_empty)
            }
        }
    }

    // Elements are shown when the bar starts filling if there is nothing to fill, otherwise when it is done
    private fun animateProgress(onAnimationFinished: Boolean) {
        // Only Training states have a bar; for any other state nothing animates and
        // startShowingElements is not called here.
        val state = navArgs.finishState
        if (state is CourseLevelFinishScreenState.Training) {
            with(binding.progressFill) {
                // The fill starts empty and scales to correctCount / totalCount, for example 7 of
                // 10 grows to 0.7 of full width over 1500 ms.
                scaleX = 0f
                animate()
                    .scaleX(state.correctCount.toFloat() / state.totalCount)
                    .setDuration(1500)
                    .withEndAction {
                        // Exactly one of the end and start actions calls startShowingElements,
                        // depending on onAnimationFinished.
                        if (!onAnimationFinished)
                            viewModel.startShowingElements()
                    }
                    .withStartAction {
                        if (onAnimationFinished)
                            viewModel.startShowingElements()
                    }
                    .start()
            }
        }
    }

    companion object {
        /**
         * Each step of the reveal chain lasts this long, so the three chained steps end about 900
         * ms after the event, followed by a final 300 ms fade-in.
         */
        private const val ANIMATION_DURATION = 300L
    }
}
