/*
 * Runs a quiz screen where each arithmetic question is answered in steps, first by choosing
 * partial results and then by choosing the final answer. The view model drives the screen through
 * four observed streams: question, answer verdict, progress and result. renderQuestion resets the
 * four answer buttons and hands off, by question type, to a renderer. That renderer uses
 * viewModel.stepIndex to decide which result slots show earlier results, which slot is highlighted
 * next, and whether the buttons carry first-phase or second-phase options. A click submits the
 * button's tag. When the verdict comes back, a correct phase-one pick is kept in answerButtons for
 * later steps to read or gray out, and any other pick starts two tint animations.
 */
package com.aldatra.courses.ui.game.two_phases

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.extensions.dpToPx
import app.levels2.ComplicatedMultiplicationGenerator
import app.ui.AnimationUtils2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.courses.R
import com.aldatra.courses.databinding.FragmentIxveLixTwoPhasesBinding
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestionAnswer
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhasesQuestionType
import com.aldatra.courses.ui.game.model.GameResultModel
import com.google.android.material.button.MaterialButton
import progress.GameProgressModel
import ixvelix.CourseLevelFragmentArgs
import host.FragmentUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.navigate

/**
 * Views are reached through viewBinding, so every member that touches a view must run between
 * onViewCreated and view destruction; the lazy context-based values also need an attached
 * fragment.
 */
internal class IxveLixTwoPhasesFragment :
    HiltCourseTwoPhasesBase(R.layout.fragment_course_game_two_phases) {

    /**
     * Both animators are kept only so that onPause can cancel them; each is replaced by the next
     * animation of the same kind.
     */
    private var moveAnimator: ValueAnimator? = null
    private var fadeAnimator: ValueAnimator? = null

    val viewBinding by viewBinding(
        FragmentIxveLixTwoPhasesBinding::bind
    )

    override val viewModel: IxveLixTwoPhasesViewModel by viewModels()
    private val args: CourseLevelFragmentArgs by navArgs()

    override fun getTopView(): ViewGroup = viewBinding.headerBar

    override fun getBottomView(): ViewGroup = viewBinding.buttonsBar

    /**
     * Holds the buttons the player picked correctly during phase one of the current question, in
     * pick order. Renderers clear it at step 1 and later read or gray out its entries.
     */
    private val answerButtons = arrayListOf<Button>()
    override fun getCountdownView(): TextView = viewBinding.tvQuestion

    /**
     * The three colors are resolved once, on first use, because requireContext() cannot run before
     * the fragment is attached.
     */
    private val accentColor by lazy { computeAccentColor() }

    private val errorColor by lazy { computeErrorColor() }

    private val successColor by lazy { computeSuccessColor() }

    /**
     * This returns the four buttons from the view that is current on each access.
     */
    private val buttons: List<Button> get() = createAnswerButtons()

    /**
     * The margins are converted from dp to pixels once; toInt() truncates, so a value of 27.5 px
     * becomes 27.
     */
    private val marginTiny by lazy {
        computeMarginTiny()
    }

    private val marginSmall by lazy {
        computeMarginSmall()
    }

    private val marginLarge by lazy {
        computeMarginLarge()
    }

    private fun submitAnswer(answer: CourseTwoPhaseQuestionAnswer) {
        viewModel.onNextAnswer(answer)
    }

    /**
     * Every button's tint goes back to the accent color list, which undoes gray tints from
     * disableAnswerButtons and the colors left by earlier answer animations.
     */
    private fun resetButtonTints() {
        buttons.forEach { button ->
            button.backgroundTintList = ContextCompat.getColorStateList(
                button.context,
                R.color.accent
            )
        }
    }

    private fun setNeutralBackground(view: AppCompatTextView) {
        view.setBackgroundResource(R.drawable.bg_answer_neutral)
    }

    private fun setWrongBackground(view: AppCompatTextView) {
        view.setBackgroundResource(R.drawable.bg_answer_wrong)
    }

    private fun setCorrectBackground(view: AppCompatTextView) {
        view.setBackgroundResource(R.drawable.bg_answer_correct)
    }

    /**
     * Clicks are blocked first, so no second answer can be submitted while the verdict is shown.
     * The clicked button is found by comparing tags with the answer; the non-null cast requires
     * that one of the four buttons carries it.
     */
    private fun handleAnswerResult(answer: CourseTwoPhaseQuestionAnswer) {
        setButtonsEnabled(false)
        val button = buttons.firstOrNull { it.tag as CourseTwoPhaseQuestionAnswer == answer } as MaterialButton

        // A correct answer is kept for the following steps; a wrong one highlights the expected button
        if (viewModel.phase == 1 && answer.isCorrect && answer.relatedAnswerIds.contains(viewModel.stepIndex) || viewModel.phase == 2 && answer.isCorrect) {
            // Because && binds tighter than ||, the check above reads as (phase 1 and correct for
            // this step) or (phase 2 and correct). A correct pick is kept, and nothing is
            // animated.
            answerButtons += button
            return
        }
        // This runs before the animations so that the correct button is looked up among the
        // buttons not yet used. In phase 1 that means buttons that are not in answerButtons.
        val correctButton = findCorrectButton()

        // Timing: the wrong pick turns from accent to error color at once over 450 ms. After a 500
        // ms delay, the correct button turns from accent to success color over 450 ms. A null
        // correctButton is passed through as it is.
        animateButtonFade(correctButton)
        animateButtonMove(button)

    }

    /**
     * Despite the name, this animates a button's tint, not its alpha.
     */
    private fun animateButtonFade(button: MaterialButton?) {
        fadeAnimator = AnimationUtils2.animateButtonTint(
            button,
            accentColor,
            successColor,
            duration = 450L,
            startDelay = 500L
        )
    }

    /**
     * Despite the name, this animates a button's tint, not its position.
     */
    private fun animateButtonMove(button: MaterialButton) {
        moveAnimator = AnimationUtils2.animateButtonTint(
            button = button,
            fromTint = accentColor,
            toTint = errorColor,
            duration = 450L
        )
    }

    /**
     * Shows two equal-width slots joined by one icon with large margins; the third slot and the
     * second icon are hidden.
     */
    private fun showTwoAnswerLayout(
        largerFirst: Boolean
    ) {
        with(viewBinding) {
            answersLayout.isVisible = true

            firstAnswer.isVisible = true
            setAnswerWeight(firstAnswer, 1f)

            secondAnswer.isVisible = true
            setAnswerWeight(secondAnswer, 1f)

            thirdAnswer.isVisible = false

            firstPlus.isVisible = true
            // The icon is set through setImageResource here, while the other layouts use
            // setBackgroundResource. Example: largerFirst true gives ic_plus, false gives
            // ic_minus.
            firstPlus.setImageResource(
                if (largerFirst) R.drawable.ic_plus else R.drawable.ic_minus
            )
            setPlusMargins(firstPlus, marginLarge)

            secondPlus.isVisible = false
        }
    }

    /**
     * Shows three equal-width slots with both icons and small margins.
     */
    private fun showThreeAnswerLayout() {
        with(viewBinding) {
            answersLayout.isVisible = true

            firstAnswer.isVisible = true
            setAnswerWeight(firstAnswer, 1f)

            secondAnswer.isVisible = true
            setAnswerWeight(secondAnswer, 1f)

            thirdAnswer.isVisible = true
            setAnswerWeight(thirdAnswer, 1f)

            firstPlus.isVisible = true
            firstPlus.setBackgroundResource(R.drawable.ic_plus)
            setPlusMargins(firstPlus, marginSmall)

            secondPlus.isVisible = true
            setPlusMargins(secondPlus, marginSmall)
        }
    }

    /**
     * Slot widths follow the weights 2 : 1.5 : 1. In a 900 px row with no other weighted children,
     * that gives about 400, 300 and 200 px before margins.
     */
    private fun showWeightedAnswerLayout() {
        with(viewBinding) {
            answersLayout.isVisible = true

            firstAnswer.isVisible = true
            setAnswerWeight(firstAnswer, 2f)

            secondAnswer.isVisible = true
            setAnswerWeight(secondAnswer, 1.5f)

            thirdAnswer.isVisible = true
            setAnswerWeight(thirdAnswer, 1f)

            firstPlus.isVisible = true
            firstPlus.setBackgroundResource(R.drawable.ic_plus)
            setPlusMargins(firstPlus, marginTiny)

            secondPlus.isVisible = true
            setPlusMargins(secondPlus, marginTiny)
        }
    }

    private fun showTwoAnswerLayoutPlain() {
        with(viewBinding) {
            answersLayout.isVisible = true

            firstAnswer.isVisible = true
            setAnswerWeight(firstAnswer, 1f)

            secondAnswer.isVisible = true
            setAnswerWeight(secondAnswer, 1f)

            thirdAnswer.isVisible = false

            firstPlus.isVisible = true
            firstPlus.setBackgroundResource(R.drawable.ic_plus)
            setPlusMargins(firstPlus, marginLarge)

            secondPlus.isVisible = false
        }
    }

    /**
     * The enabled flag is applied to all four buttons read from the current binding.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        buttons.forEach { it.isEnabled = enabled }
    }

    /**
     * Example values are 10, 20 and 40 dp for the tiny, small and large margins; the pixel values
     * depend on what dpToPx returns for this context.
     */
    private fun computeMarginTiny(): Int {
        return requireContext().dpToPx(10f).toInt()
    }

    private fun computeMarginSmall(): Int {
        return requireContext().dpToPx(20f).toInt()
    }

    private fun computeMarginLarge(): Int {
        return requireContext().dpToPx(40f).toInt()
    }

    private fun computeAccentColor(): Int = ContextCompat.getColor(requireContext(), R.color.accent)

    private fun computeSuccessColor(): Int = ContextCompat.getColor(requireContext(), R.color.success)

    private fun computeErrorColor(): Int = ContextCompat.getColor(requireContext(), R.color.error)

    private fun createAnswerButtons(): List<Button> =
        listOf(viewBinding.answerButton1, viewBinding.answerButton2, viewBinding.answerButton3, viewBinding.answerButton4)

    /**
     * The cast requires the icon's parent to give it MarginLayoutParams. Assigning layoutParams
     * back makes the view request a new layout, which applies the change.
     */
    private fun setPlusMargins(view: AppCompatImageView, marginPx: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = marginPx
        layoutParams.marginEnd = marginPx
        view.layoutParams = layoutParams
    }

    /**
     * The cast requires the slot to sit inside a LinearLayout. The weight takes effect only after
     * layoutParams is reassigned.
     */
    private fun setAnswerWeight(view: AppCompatTextView, weight: Float) {
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.weight = weight
        view.layoutParams = params
    }


    /**
     * Listeners read the tag when the click happens. Rebinding options with bindAnswerOptions
     * therefore changes what is submitted without attaching the listeners again. A button clicked
     * while its tag is null would fail the cast, which is why onViewCreated disables the buttons
     * first.
     */
    private fun setupAnswerClicks() {
        buttons.forEach { button -> button.setOnClickListener { submitAnswer(it.tag as CourseTwoPhaseQuestionAnswer) } }
    }


    /**
     * Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed. Each
     * one acts only when getContentIfNotHandled returns content.
     */
    private fun observeViewModel() {
        FragmentUtils.observeCommands(this, viewModel.commands)

        viewModel.questionLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { question -> renderQuestion(question) }
        }

        viewModel.answerLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { answer -> handleAnswerResult(answer) }
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { progress -> renderProgress(progress) }
        }

        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { result -> endGame(result) }
        }
    }

    private fun disableAnswers() {
        setButtonsEnabled(false)
    }

    /**
     * Only buttons kept in answerButtons are affected. They are disabled and tinted gray, so
     * options already used in an earlier step cannot be picked again.
     */
    private fun disableAnswerButtons() {
        answerButtons.forEach { button ->
            button.isEnabled = false
            val grayColor = ContextCompat.getColor(requireContext(), R.color.gray)
            button.backgroundTintList = ColorStateList.valueOf(grayColor)
        }
    }

    /**
     * A new GameResultModel is built from only the two counts before it is passed to navigate.
     */
    private fun endGame(result: GameResultModel) {
        navigate(
            this,
            GameResultModel(
                rightAnswersCount = result.rightAnswersCount,
                allQuestionsCount = result.allQuestionsCount
            )
        )
        // lifecycleScope cancels this coroutine if the fragment's lifecycle is destroyed before
        // the 500 ms delay ends, and in that case navigateBack is not called.
        lifecycleScope.launch {
            delay(500)
            viewModel.navigateBack()
        }
    }

    /**
     * Options map to buttons by position, from index 0 to 3. There must be at least four options,
     * and any extra ones are ignored. The tag is what a click submits and what handleAnswerResult
     * matches on.
     */
    private fun bindAnswerOptions(options: List<CourseTwoPhaseQuestionAnswer>) {
        buttons.forEachIndexed { index, button ->
            button.tag = options[index]
            button.text = options[index].text
        }
    }

    /**
     * Unlike the other renderers, this one reads the player's own kept picks from answerButtons
     * instead of looking up correct options in firstPhaseAnswers.
     */
    private fun renderMultiplication(question: CourseTwoPhaseQuestion) {
        // Example: if firstFactor is not in largeFactors, largerFirst is true and the icon is
        // ic_plus; otherwise it is ic_minus.
        showTwoAnswerLayout(
            largerFirst = !ComplicatedMultiplicationGenerator.largeFactors.contains(question.firstFactor)
        )
        // The steps are 1 and 2 for the two first-phase picks and 3 for the second-phase answer;
        // any other stepIndex leaves the slots as they are.
        when (viewModel.stepIndex) {
            // The list of kept picks is cleared here, so buttons from the previous question are
            // neither grayed out nor read.
            1 -> {
                answerButtons.clear()
                bindAnswerOptions(question.firstPhaseAnswers)

                with(viewBinding) {
                    firstAnswer.text = ""
                    secondAnswer.text = ""
                    setCorrectBackground(firstAnswer)
                    setWrongBackground(secondAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_multiplication)
                }
            }

            // The buttons keep their first-phase tags, because no rebinding happens at this step;
            // only the kept pick is grayed out.
            2 -> {
                disableAnswerButtons()
                // The first kept button is the correct pick from step 1, and its tag still holds
                // that first-phase answer.
                val firstStep =
                    answerButtons.first().tag as CourseTwoPhaseQuestionAnswer
                with(viewBinding) {
                    firstAnswer.text = firstStep.text
                    secondAnswer.text = ""
                    setNeutralBackground(firstAnswer)
                    setCorrectBackground(secondAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_multiplication)
                }

            }

            // The first slot keeps the text it got at step 2, since it is not rewritten here.
            3 -> {
                // The tag is read before bindAnswerOptions further down replaces it with a
                // second-phase option. If the two steps swapped order, the slot would show the
                // wrong text.
                val midAns = answerButtons.last().tag as CourseTwoPhaseQuestionAnswer
                with(viewBinding) {
                    secondAnswer.text = midAns.text
                    setNeutralBackground(firstAnswer)
                    setNeutralBackground(secondAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                    bindAnswerOptions(question.secondPhaseAnswers)
                }
            }
        }
    }

    /**
     * The first slot always shows secondFactor. Steps 1 and 2 fill the second and third slots, and
     * step 3 switches the buttons to second-phase options.
     */
    private fun renderDigitsAddition(question: CourseTwoPhaseQuestion) {
        showThreeAnswerLayout()
        when (viewModel.stepIndex) {
            1 -> {
                answerButtons.clear()
                bindAnswerOptions(question.firstPhaseAnswers)
                with(viewBinding) {
                    firstAnswer.text = question.secondFactor.toString()
                    secondAnswer.text = ""
                    thirdAnswer.text = ""
                    setNeutralBackground(firstAnswer)
                    setCorrectBackground(secondAnswer)
                    setWrongBackground(thirdAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_digits_first)
                }

            }

            // No rebinding happens here, so the buttons keep their first-phase options, and the
            // one picked at step 1 is grayed out.
            2 -> {
                disableAnswerButtons()
                // The shown step text comes from firstPhaseAnswers by indexList and not from the
                // player's picks. If no option matches, the text is null and the slot shows empty.
                val finalAns =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(1) }
                with(viewBinding) {
                    firstAnswer.text = question.secondFactor.toString()
                    secondAnswer.text = finalAns?.text
                    thirdAnswer.text = ""
                    setNeutralBackground(firstAnswer)
                    setNeutralBackground(secondAnswer)
                    setCorrectBackground(thirdAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_digits_second)
                }
            }

            // The buttons are rebound before the slots are filled, so disableAnswerButtons is not
            // called here. renderQuestion has already re-enabled and re-tinted every button.
            3 -> {
                bindAnswerOptions(question.secondPhaseAnswers)
                val finalAns =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(1) }
                // This is the correct first-phase option linked to step 2, which fills the third
                // slot. A missing match shows an empty slot.
                val tens =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(2) }
                with(viewBinding) {
                    firstAnswer.text = question.secondFactor.toString()
                    secondAnswer.text = finalAns?.text
                    thirdAnswer.text = tens?.text
                    setNeutralBackground(firstAnswer)
                    setNeutralBackground(secondAnswer)
                    setNeutralBackground(thirdAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }
            }
        }
    }

    /**
     * Three first-phase steps fill the slots from left to right, with the next slot highlighted
     * each time. Step 4 shows all three results and switches the buttons to second-phase options.
     */
    private fun renderThreeDigitAddition(question: CourseTwoPhaseQuestion) {
        showWeightedAnswerLayout()
        when (viewModel.stepIndex) {
            1 -> {
                answerButtons.clear()
                bindAnswerOptions(question.firstPhaseAnswers)
                with(viewBinding) {
                    firstAnswer.text = ""
                    secondAnswer.text = ""
                    thirdAnswer.text = ""
                    setCorrectBackground(firstAnswer)
                    setWrongBackground(secondAnswer)
                    setWrongBackground(thirdAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }
            }

            // The slot texts come from the first correct option linked to each earlier step, not
            // from the player's picks.
            2 -> {
                disableAnswerButtons()
                val firstStep =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(1) }
                with(viewBinding) {
                    firstAnswer.text = firstStep?.text
                    secondAnswer.text = ""
                    thirdAnswer.text = ""
                    setNeutralBackground(firstAnswer)
                    setCorrectBackground(secondAnswer)
                    setWrongBackground(thirdAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }
            }

            // Example: at step 3, the options linked to steps 1 and 2 fill the first two slots,
            // and the third slot is highlighted for the current pick.
            3 -> {
                disableAnswerButtons()
                val firstStep =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(1) }
                val secondStep =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(2) }
                with(viewBinding) {
                    firstAnswer.text = firstStep?.text
                    secondAnswer.text = secondStep?.text
                    thirdAnswer.text = ""
                    setNeutralBackground(firstAnswer)
                    setNeutralBackground(secondAnswer)
                    setCorrectBackground(thirdAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }
            }

            // The list positions 0, 1 and 2 match the step ids 1, 2 and 3, so each slot shows the
            // result of its own step.
            4 -> {
                val steps = listOf(
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(1) },
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(2) },
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(3) }
                )
                bindAnswerOptions(question.secondPhaseAnswers)
                with(viewBinding) {
                    firstAnswer.text = steps[0]?.text
                    secondAnswer.text = steps[1]?.text
                    thirdAnswer.text = steps[2]?.text
                    setNeutralBackground(firstAnswer)
                    setNeutralBackground(secondAnswer)
                    setNeutralBackground(thirdAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }
            }
        }
    }


    /**
     * Two first-phase steps fill the two slots; step 3 shows both and binds the second-phase
     * options.
     */
    private fun renderTwoDigitAddition(question: CourseTwoPhaseQuestion) {
        showTwoAnswerLayoutPlain()
        when (viewModel.stepIndex) {
            1 -> {
                answerButtons.clear()
                bindAnswerOptions(question.firstPhaseAnswers)
                with(viewBinding) {
                    firstAnswer.text = ""
                    secondAnswer.text = ""
                    setCorrectBackground(firstAnswer)
                    setWrongBackground(secondAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }
            }
            // Grays out the step-1 pick, then places the option linked to step 1 in the first slot
            // and highlights the second slot.
            2 -> {
                disableAnswerButtons()
                val ansSecondBtn =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(1) }
                with(viewBinding) {
                    firstAnswer.text = ansSecondBtn?.text
                    secondAnswer.text = ""
                    setNeutralBackground(firstAnswer)
                    setCorrectBackground(secondAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }
            }

            // Both lookups use firstPhaseAnswers, so they are done independently of the rebinding
            // to second-phase options that follows.
            3 -> {
                val firstStep =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(1) }
                val secondStep =
                    question.firstPhaseAnswers.firstOrNull { it.isCorrect && it.relatedAnswerIds.contains(2) }
                bindAnswerOptions(question.secondPhaseAnswers)
                with(viewBinding) {
                    firstAnswer.text = firstStep?.text
                    secondAnswer.text = secondStep?.text
                    setNeutralBackground(firstAnswer)
                    setNeutralBackground(secondAnswer)
                    tvHint.text = getString(R.string.two_phases_hint_default)
                }

            }
        }
    }

    /**
     * Example: currentCount 3 and totalCount 10 show "3 / 10", followed by the right and wrong
     * counts.
     */
    private fun renderProgress(progress: GameProgressModel) {
        viewBinding.tvProgress.text = formatProgress(progress.currentCount, progress.totalCount)
        viewBinding.tvRightAnswers.text = progress.rightAnswersCount.toString()
        viewBinding.tvWrongAnswers.text = progress.wrongAnswersCount.toString()

        // The opening animations and countdown start only on a progress update with currentCount
        // zero; later updates just refresh the labels.
        if (progress.currentCount == 0) {
            startAnimationsAndCountdown()
        }

    }

    /**
     * renderQuestion runs for every step of a question, not just for a new question, because each
     * renderer branches on viewModel.stepIndex.
     */
    private fun renderQuestion(
        question: CourseTwoPhaseQuestion,
    ) {
        // The reset and enable happen before the type renderer runs, so a renderer's
        // disableAnswerButtons can still gray out kept picks. Reversing the order would wipe out
        // that gray.
        resetButtonTints()
        setButtonsEnabled(true)

        with(viewBinding) { tvQuestion.text = question.text }

        when (question.type) {
            CourseTwoPhasesQuestionType.THREE_DIGIT_NUMBERS_ADDITION -> {
                renderThreeDigitAddition(question)
            }

            CourseTwoPhasesQuestionType.TWO_DIGIT_NUMBERS_ADDITION -> {
                renderTwoDigitAddition(question)
            }

            CourseTwoPhasesQuestionType.DIGITS_ADDITION -> {
                renderDigitsAddition(question)
            }

            CourseTwoPhasesQuestionType.DIGITS_MULTIPLICATION -> {
                renderMultiplication(question)
            }
        }

    }

    private fun formatProgress(current: Int, total: Int): String {
        return "$current / $total"
    }

    /**
     * Called when the countdown shown in tvQuestion ends. It clears that view's animation and text
     * and then asks the view model for the first question.
     */
    override fun onCountdownFinished() {
        with(viewBinding) { tvQuestion.clearAnimation() }
        viewBinding.tvQuestion.text = ""
        viewModel.nextQuestion()
    }

    /**
     * The result is nullable and is passed to animateButtonFade as it is.
     */
    private fun findCorrectButton(): MaterialButton? {
        return if (viewModel.phase == 1) {
            // Buttons already used in this question are skipped, so at step 2 the correct option
            // linked to step 2 is found and not the one picked at step 1.
            buttons.filter { it !in answerButtons }
                .firstOrNull { (it.tag as CourseTwoPhaseQuestionAnswer).isCorrect && (it.tag as CourseTwoPhaseQuestionAnswer).relatedAnswerIds.contains(viewModel.stepIndex) }
        } else {
            buttons.firstOrNull { (it.tag as CourseTwoPhaseQuestionAnswer).isCorrect }
        } as MaterialButton?
    }

    /**
     * Running animators are cancelled, so no tint updates continue while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()

        moveAnimator?.cancel()
        fadeAnimator?.cancel()
    }

    /**
     * The order of setup matters: the course type is set, observers are attached, buttons are
     * disabled and listeners are set, and only then are the level data requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setCourseType(args.levelModel.courseConfig.courseType)
        observeViewModel()

        // Buttons stay disabled until renderQuestion enables them, which keeps clicks from
        // reaching a button whose tag has not been set yet.
        disableAnswers()
        setupAnswerClicks()
        viewModel.loadData(args.levelModel.courseConfig.courseType, args.levelModel.levelIndex)
    }

    companion object
}
