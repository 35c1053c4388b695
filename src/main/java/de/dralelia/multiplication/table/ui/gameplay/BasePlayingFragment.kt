/*
 * Abstract base for the quiz screens: it reads the game setup from fragment arguments, builds a
 * question source, runs a 3-2-1-0 countdown on a main-thread handler and keeps the right and wrong
 * counters, the answered-question history and the on-screen score. Subclasses supply the content
 * layout, the time limit and the stop hook, and report answers through onRightAnswer or
 * onWrongAnswer. Both paths end in checkNextStep, which either ends the round through
 * onGameFinished, hands a result back to the activity in repeat mode, or stops play. In arena mode
 * the score views are not updated and changes go to a parent GameplayCallback instead. The
 * restartPending, finishPending and stopRequested flags carry state between the answer flow and
 * the lifecycle callbacks. FACTORY.create writes the argument keys that the lazy properties read
 * and picks the concrete subclass.
 */
package de.dralelia.multiplication.table.ui.gameplay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import app.gameplay.arithmetic.ArithmeticGame
import app.galrono.model.GalroNoQuestion
import callback.GameplayCallback
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.courses.ui.game.model.GameResultModel
import app.common.AppPrefs
import app.common.ExitConfirmCallback
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.exampreview.ExamplePreviewViewModel
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.ComplicationQuestion
import de.dralelia.multiplication.table.ui.gameplay.model.QuestionListPlayer
import de.dralelia.multiplication.table.ui.gameplay.model.QuickBrainPlayer
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import gameplay.InputGameFragment
import gameplay.MultiplicationTableFragment
import gameplay.TrueFalseGameFragment
import app.game.learn.MixedQuestion
import app.logging.Logger2

abstract class BasePlayingFragment : Hilt_BasePlayingFragment() {

    /**
     * Used only to report answer and completed-test statistics; viewModels() scopes it to this
     * fragment.
     */
    private val viewModel: BasePlayingViewModel by viewModels()
    private var rightScoreView: TextView? = null
    private var mistakesView: TextView? = null
    private var questionCountView: TextView? = null
    private var questionView: TextView? = null
    /**
     * Shared by the countdown ticks and every delayed finish task, so one
     * removeCallbacksAndMessages(null) in cancelCallbacks clears them all.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set when the countdown runs out; from then on onResume no longer restarts the countdown.
     */
    private var restartPending: Boolean = false
    /**
     * Set whenever a delayed finish is posted; onResume reruns onAnswerFinished when this and
     * restartPending are both set, because onPause cancels every posted task.
     */
    private var finishPending: Boolean = false
    /**
     * Read only in onStop; subclasses set it through setStopRequested and onWrongAnswer clears it.
     */
    private var stopRequested: Boolean = false
    private var callback: GameplayCallback? = null
    /**
     * Supplies the answer value for each new question and the starting game index; it is fixed in
     * arena, incremented on each right answer and reset by stopGame.
     */
    private val quickBrainPlayer = QuickBrainPlayer()
    /**
     * Created in onCreate and dereferenced with !! by the question and history code, so that code
     * may not run before onCreate.
     */
    protected var currentGame: GalroNoQuestion? = null
    /**
     * Task total read in onCreate; remainingCount is set back to it on every resume and finished
     * round.
     */
    private var initialCount: Int = 0
    private var remainingCount: Int = 0
    /**
     * rightScore counts right answers and questionIndex counts wrong ones; their sum is the number
     * of answered questions, shown in the counter and passed to generate.
     */
    private var rightScore: Int = 0
    private var questionIndex: Int = 0
    /**
     * Stored as the enum ordinal by FACTORY.create; a missing argument falls back to ordinal 0.
     */
    protected val gameType: GameType by lazy {
        GameType.values()[requireArguments().getInt("de.dralelia.game.type", 0)]
    }
    protected val complication: Complication by lazy {
        // Required: the cast throws if the argument is missing or of another type.
        requireArguments().getParcelable<Parcelable>("de.dralelia.complication") as Complication
    }
    protected val isArena: Boolean by lazy { requireArguments().getBoolean("arena", false) }
    /**
     * Set by FACTORY.create from startForResult; together with isArena it turns off statistics
     * tracking and changes what checkNextStep does.
     */
    protected val isRepeatMode: Boolean by lazy { requireArguments().getBoolean("start_for_result", false) }
    /**
     * Optional; when null, answers are not sent to the view model, but the AppPrefs counters still
     * rise.
     */
    private val difficulty: ExamplePreviewViewModel.TestDifficulty? by lazy {
        requireArguments().getSerializable("test_difficulty") as ExamplePreviewViewModel.TestDifficulty?
    }
    /**
     * When present and non-empty, createGame replays these questions instead of producing fresh
     * ones.
     */
    private val repeatWrongQuestions: ArrayList<MultiplyQuestion>? by lazy {
        requireArguments().getParcelableArrayList<MultiplyQuestion>("repeat_wrong_questions")
    }

    /** Recently generated question strings — used to skip repeats. */
    private val wrongQuestions = ArrayList<String>()

    /** Every question answered this session, in order. */
    private val questionHistory = mutableListOf<MultiplyQuestion>()

    private val countdownRunnable = object : Runnable {
        var count: Int = 3
        override fun run() {
            // Assumes the fragment is attached; onPause removes pending ticks so none run
            // afterwards.
            val context = activity!!
            val anim = AnimationUtils.loadAnimation(context.applicationContext, R.anim.anim_scale_text)
            questionView?.clearAnimation()
            // Shows the current value, then decrements, so successive ticks display 3, 2, 1, 0 one
            // second apart.
            questionView?.text = count--.toString()
            questionView?.startAnimation(anim)

            // After 0 is shown the count is -1, so the round ends on the fourth tick, about three
            // seconds after the first, and count is reset for the next run.
            if (count < 0) {
                restartPending = true
                questionView?.clearAnimation()
                count = 3
                finishGameRound()
                return
            }
            handler.postDelayed(this, 1000L)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent fragment does not implement GameplayCallback; every arena
        // notification then does nothing.
        callback = parentFragment as? GameplayCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The task total must be read here, before createGame, because a repeat list can change
        // the complication's task count.
        initialCount = complication.getTotalTasks()
        remainingCount = initialCount
        quickBrainPlayer.fixed = isArena
        // The level sets the player's starting value, whose current index is then copied onto the
        // new game.
        quickBrainPlayer.setValue(complication.getLevel())
        currentGame = createGame().apply { index = quickBrainPlayer.current }

        if (RemoteConfigValues.isGameplayExitIntentAlertEnabled) {
            // Registered with this fragment as lifecycle owner, so the confirm dialog handles back
            // presses only while the fragment is started.
            requireActivity().onBackPressedDispatcher.addCallback(
                this, ExitConfirmCallback(requireActivity())
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(getLayoutId(), container, false)
        // The subclass content layout is inflated into base_container inside the shared base
        // layout.
        inflater.inflate(getContentLayoutId(), root.findViewById<ViewGroup>(R.id.base_container), true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rightScoreView = view.findViewById(R.id.tvCurrentRightScore)
        mistakesView = view.findViewById(R.id.tvCurrentMistakes)
        questionCountView = view.findViewById(R.id.tvCurrentQuestionCount)
        questionView = view.findViewById(R.id.tvQuestion)
        // Hidden in arena, where scores are reported to the callback instead of shown here.
        view.findViewById<View>(R.id.header_bar)?.visibility =
            if (!isArena) View.VISIBLE else View.GONE
        animateBars(view)
        updateCounterText()
        setAutoSizeText(questionView)
    }

    override fun onResume() {
        super.onResume()
        // Before the countdown has ever run out, every resume starts a fresh countdown from 3.
        if (!restartPending) {
            resumeGame()
        } else if (finishPending) {
            onAnswerFinished()
        }
    }

    override fun onPause() {
        // Cancels first so no countdown tick or delayed finish runs while the fragment is not
        // resumed.
        cancelCallbacks()
        pauseGame()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (stopRequested) onStopGame()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Answer flow
    // ─────────────────────────────────────────────────────────────────────────

    protected open fun onRightAnswer() {
        recordRightAnswer()
        setRightScore(rightScore + 1)
        // Record the answered question in history
        val g = currentGame!!
        // Fields: right answer, given answer, expression. For a right answer the second field holds
        // the correct answer, not the title as in recordQuestionAnswered.
        questionHistory += MultiplyQuestion(g.getAnswer().toString(), g.getAnswer().toString(), g.getExpression())
        // Only right answers advance the player, so the next question's answer value moves on.
        quickBrainPlayer.increment()
        checkNextStep()
    }

    protected open fun onWrongAnswer() {
        // Keeps onStop from calling onStopGame after a wrong answer unless a subclass sets the
        // flag again.
        stopRequested = false
        recordQuestionAnswered()
        checkNextStep()
    }

    /**
     * Records a wrong answer: tracks it outside arena and repeat mode,
     * raises the mistakes counter and appends the question to the history.
     */
    protected open fun recordQuestionAnswered() {
        if (!isArena && !isRepeatMode && complication.isExam()) {
            difficulty?.let { viewModel.trackAnswer(false, it) }
            AppPrefs.setStatsWrongAnswers(AppPrefs.getStatsWrongAnswers() + 1)
        }
        // Advancing questionIndex updates the mistakes view, or notifies the arena callback with
        // false.
        setQuestionIndex(questionIndex + 1)
        val g = currentGame!!
        // Fields: right answer, the game's title (empty when null) as given answer, expression.
        questionHistory += MultiplyQuestion(g.getAnswer().toString(), g.title.orEmpty(), g.getExpression())
    }

    /** Tracks the completed test and shows the finish message. */
    private fun onAnswerFinished() {
        // Statistics are recorded before the subclass's finish message is shown.
        recordWrongAnswer()
        showFinishMessage()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Generic analytics helpers
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Tracks a correct answer for the chosen [difficulty] and raises the
     * right-answer counter in [AppPrefs]; no-op in arena or repeat mode
     * or when the complication is not an exam.
     */
    private fun recordRightAnswer() {
        if (!isArena && !isRepeatMode && complication.isExam()) {
            difficulty?.let { viewModel.trackAnswer(true, it) }
            AppPrefs.setStatsRightAnswers(AppPrefs.getStatsRightAnswers() + 1)
        }
    }

    /**
     * Tracks a completed test for the chosen [difficulty] and raises the
     * completed-tests counter in [AppPrefs]; no-op in arena or repeat mode
     * or when the complication is not an exam.
     */
    private fun recordWrongAnswer() {
        if (!isArena && !isRepeatMode && complication.isExam()) {
            difficulty?.let {
                viewModel.trackCompletedTest(it, rightScore, questionIndex)
            }
            AppPrefs.setStatsCompletedTests(AppPrefs.getStatsCompletedTests() + 1)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Question helpers
    // ─────────────────────────────────────────────────────────────────────────

    protected fun createGame(): GalroNoQuestion {
        // A repeat round replays the stored list and sizes itself to it: four stored questions
        // make a four-task round.
        repeatWrongQuestions?.takeIf { it.isNotEmpty() }?.let { list ->
            complication.setTaskCount(list.size)
            val game = QuestionListPlayer(repeatWrongQuestions!!)
            // Training type 1 wraps the replayed list in MixedQuestion; any other type uses the
            // list player directly.
            return if (complication.getTrainingType() == 1) MixedQuestion(game) else game
        }
        return when (gameType) {
            GameType.MULTIPLICATION_TABLE -> ComplicationQuestion(complication)
            GameType.TRUE_FALSE -> MixedQuestion()
            // Input games are built from the player's next answer value; the !! throws if
            // ArithmeticGame returns null.
            GameType.INPUT_MATH -> ArithmeticGame.createGame(quickBrainPlayer.nextAnswer())!!
            else -> MixedQuestion()
        }
    }

    protected fun generateNextQuestion(): String {
        var isWrong: Boolean
        // Answered-question count, e.g. 3 right plus 2 wrong gives index 5.
        val index = rightScore + questionIndex
        var count = 0
        var question: String
        do {
            count++
            question = currentGame!!.generate(quickBrainPlayer.nextAnswer(), index)
            isWrong = isWrongQuestion(currentGame!!.getExpression())
        } while (isWrong && count != 10)
        // Every chosen expression is remembered, so later calls avoid it and its reversal.
        rememberQuestion(currentGame!!.getExpression())
        Logger2.tag("BasePlayingFragment").debug("generateNextQuestion index = $count")
        return question
    }

    fun isWrongQuestion(x: String): Boolean {
        // An empty expression is never treated as a repeat.
        if (TextUtils.isEmpty(x) || wrongQuestions.isEmpty()) return false
        // Also matches the character-reversed string, so an expression and its mirror count as the
        // same question.
        return wrongQuestions.contains(x) || wrongQuestions.contains(x.reversed())
    }

    fun rememberQuestion(question: String) {
        // Expressions already in the list are not added twice.
        if (isWrongQuestion(question) && wrongQuestions.isNotEmpty()) return
        // Drops the oldest entry once there are more than ten, so the list never holds more than
        // eleven.
        if (wrongQuestions.size > 10) wrongQuestions.removeAt(0)
        wrongQuestions.add(question)
    }

    /** Questions answered in this session, in order. */
    protected fun getQuestionHistory(): List<MultiplyQuestion> = questionHistory

    /**
     * The expression is a format string; here the real answer fills its placeholder.
     */
    protected fun getFormattedQuestion(): String =
        String.format(currentGame!!.getExpression(), currentGame!!.getAnswer())

    // ─────────────────────────────────────────────────────────────────────────
    // Game flow
    // ─────────────────────────────────────────────────────────────────────────

    protected open fun checkNextStep() {
        // Checked first; when it is true the round ends through onGameFinished and nothing else
        // runs.
        if (isGameOver()) {
            onGameFinished()
            return
        }
        // Arena leaves the flow to the parent; repeat mode posts a finish 200 ms later, guarded by
        // isAdded so a detached fragment does nothing.
        if (isArena || isRepeatMode) {
            if (isRepeatMode) {
                finishPending = true
                handler.postDelayed({
                    if (isAdded) finishWithResult()
                }, 200L)
            }
            return
        }
        // Outside arena and repeat mode, play stops and the player is reset.
        onStartWrongFlow()
    }

    protected open fun onStartWrongFlow() {
        cancelCallbacks()
        pauseGame()
        stopGame()
    }

    protected open fun onGameFinished() {
        // Subclass hook runs before the next question is produced.
        onBeforeStart()
        remainingCount = initialCount
        val question = generateNextQuestion()
        if (!TextUtils.isEmpty(question)) {
            // The placeholder is filled with "?" so the answer stays hidden.
            setQuestionText(String.format(question, "?"))
        }
        cancelCallbacks()
        // In arena mini-battle mode the parent is told the game is over; finishGameRound covers
        // the other arena mode.
        if (isArena && RemoteConfigValues.isArenaMiniBattlesMode) {
            callback?.onGameOver()
        }
    }

    open fun onBeforeStart() {}

    protected open fun resumeGame() {
        remainingCount = initialCount
        startCountdown()
    }

    protected fun finishGameRound() {
        // Outside mini-battle mode an arena round ends by time, so the parent gets the subclass's
        // time limit before the round is finished.
        if (isArena && !RemoteConfigValues.isArenaMiniBattlesMode) {
            callback?.onTimeLimitReached(getTimeLimit())
        }
        onGameFinished()
    }

    protected fun pauseGame() {
    }

    protected fun stopGame() {
        cancelCallbacks()
        // Resetting the player sends the next question's answer value back to its start.
        quickBrainPlayer.reset()
    }

    protected fun startCountdown() {
        // post, not postDelayed, so the first number appears immediately. A countdown cut off by
        // a pause starts again from 3.
        countdownRunnable.count = 3
        handler.post(countdownRunnable)
    }

    protected fun cancelCallbacks() {
        // The second call already clears everything on the handler, including the delayed finish
        // tasks.
        handler.removeCallbacks(countdownRunnable)
        handler.removeCallbacksAndMessages(null)
    }

    protected open fun isGameOver(): Boolean = when (gameType) {
        // For table games the result is true while the answered count is below the task count,
        // e.g. 4 of 10; other types ask the current game's hasNextQuestion.
        GameType.MULTIPLICATION_TABLE -> rightScore + questionIndex < complication.getTaskCount()
        else -> currentGame!!.hasNextQuestion()
    }

    private fun finishWithResult() {
        val activity: Activity = requireActivity()
        val intent = Intent().apply {
            // Result carries the right-answer count and the task count, e.g. 7 of 10.
            putExtra("game_result_tag", GameResultModel(rightScore, complication.getTaskCount()))
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UI helpers
    // ─────────────────────────────────────────────────────────────────────────

    protected fun setQuestionText(str: CharSequence) {
        questionView?.text = str
    }

    protected fun setAutoSizeText(tv: TextView?) {
        tv?.let {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                it,
                resources.getDimensionPixelOffset(R.dimen.question_min_text_size),
                resources.getDimensionPixelOffset(R.dimen.question_max_text_size),
                maxOf(resources.getDimensionPixelOffset(R.dimen.question_step_text_size), 2),
                TypedValue.COMPLEX_UNIT_PX,
            )
        }
    }

    protected fun setStopRequested(stop: Boolean) {
        stopRequested = stop
    }

    protected fun setQuestionIndex(idx: Int) {
        questionIndex = idx
        if (isArena) {
            // Arena reports mistakes with false and right answers with true.
            callback?.onScoreUpdated(false)
        } else {
            mistakesView?.text = idx.toString()
            updateCounterText()
        }
    }

    protected fun setRightScore(score: Int) {
        rightScore = score
        if (isArena) {
            callback?.onScoreUpdated(true)
        } else {
            rightScoreView?.text = score.toString()
            updateCounterText()
        }
    }

    /** Shows the end-of-game message; subclasses may override it. */
    protected open fun showFinishMessage() {
        // Needs an attached context; showing it after detach is left to the Toast call.
        Toast.makeText(context, "finish game", Toast.LENGTH_LONG).show()
    }

    private fun updateCounterText() {
        // Answered over total, e.g. 3 right and 2 wrong of 10 tasks reads "5 / 10".
        val text = "${rightScore + questionIndex} / ${complication.getTaskCount()}"
        questionCountView?.text = text
    }

    protected open fun getButtonsBar(): View? = view?.findViewById(R.id.buttons_bar)
    protected open fun getHeaderBar(): View? = view?.findViewById(R.id.header_bar)

    protected fun onRestartHook() {
    }

    protected fun postRestartDelayed(secondsLeft: Int, delayMillis: Int) {
        onRestartHook()
        // Set before posting so a pause that cancels this task can still finish in onResume when
        // restartPending is set.
        finishPending = true
        handler.postDelayed({
            if (isAdded) onAnswerFinished()
        }, delayMillis.toLong())
    }

    fun animateBars(view: View) {
        getButtonsBar()?.animation = AnimationUtils.loadAnimation(view.context, R.anim.translate_buttons_bar)
        getHeaderBar()?.animation = AnimationUtils.loadAnimation(view.context, R.anim.translate_buttons)
    }

    protected abstract fun getContentLayoutId(): Int
    abstract fun getTimeLimit(): Long
    protected abstract fun onStopGame()
    protected fun getLayoutId(): Int = R.layout.base_simple_playing
    protected fun getLoadingLayoutId(): Int = 0

    /**
     * Named FACTORY, so callers use BasePlayingFragment.create or
     * BasePlayingFragment.FACTORY.create.
     */
    companion object FACTORY {

        fun create(
            arena: Boolean = false,
            type: GameType,
            complication: Complication,
            repeatWrongQuestions: ArrayList<MultiplyQuestion>? = null,
            startForResult: Boolean = false,
            difficulty: ExamplePreviewViewModel.TestDifficulty? = null,
        ): BasePlayingFragment {
            val args = Bundle().apply {
                putParcelable("de.dralelia.complication", complication)
                putInt("de.dralelia.game.type", type.ordinal)
                putBoolean("arena", arena)
                putBoolean("start_for_result", startForResult)
                // Optional arguments are left out when null, which the nullable lazy readers
                // accept.
                difficulty?.let { putSerializable("test_difficulty", it) }
                repeatWrongQuestions?.let {
                    putParcelableArrayList("repeat_wrong_questions", it)
                }
            }
            return when (type) {
                // Table games pick the screen by training type: 0 table, 1 true/false, 3 input;
                // any other value falls back to the table screen.
                GameType.MULTIPLICATION_TABLE -> when (complication.getTrainingType()) {
                    0 -> MultiplicationTableFragment()
                    1 -> TrueFalseGameFragment()
                    3 -> InputGameFragment()
                    else -> MultiplicationTableFragment()
                }
                GameType.INPUT_MATH -> InputGameFragment()
                GameType.TRUE_FALSE -> TrueFalseGameFragment()
                else -> MultiplicationTableFragment()
            }.apply { arguments = args }
        }
    }
}
