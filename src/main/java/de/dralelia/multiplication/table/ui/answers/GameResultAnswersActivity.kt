/*
 * Shows the review screen after a multiplication game. The GameResult and GameType passed by start
 * are read lazily from the intent, once. Every question is listed with its answers colored, and
 * the wrong ones are collected. onCreate fills the list first and then works out the wrong
 * answers, which decide which OK button shows and whether the repeat button appears. The repeat
 * button starts GameActivity again for subscribers and sends others to the subscription screen,
 * and onResume refreshes its lock icon so that it follows the current subscription state.
 */
package de.dralelia.multiplication.table.ui.answers

import recycler.BaseAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.AppPrefs
import de.dralelia.multiplication.table.base.activities.BaseActivity
import app.ui.binding2.AnswerReviewBinding as ActivityGameResultAnswersBinding
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import analytics.AnalyticsScreen
import analytics.GameEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R

class GameResultAnswersActivity : BaseActivity(R.layout.activity_game_result_answers) {

    /**
     * Both extras are read from the intent on first use and cached, so onCreate and the later
     * click handlers see the same objects.
     */
    private val resultLazy = lazy { loadGameResult() }
    private val gameTypeLazy = lazy { loadGameType() }
    private val answersAdapter = AnswersAdapter()

    private val viewBinding by viewBinding(ActivityGameResultAnswersBinding::bind, R.id.gameResultAnswersRoot)
    /**
     * One function reference is shared by both OK buttons, so either one closes the screen the
     * same way.
     */
    private val onButtonClick = ::onCloseClick

    companion object {
        private const val EXTRA_RESULT = "extra_result"
        private const val EXTRA_GAME_TYPE = "extra_game_type"

        /**
         * The screen reads both extras with no fallback, so an intent built any other way must
         * carry both of them.
         */
        fun start(context: Context, result: GameResult, gameType: GameType) {
            val intent = Intent(context, GameResultAnswersActivity::class.java)
            intent.putExtra(EXTRA_RESULT, result)
            intent.putExtra(EXTRA_GAME_TYPE, gameType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
        bindAnswers()
    }

    override fun onResume() {
        super.onResume()
        updateIcon()
    }

    override val screenEvent: AnalyticsEvent get() = AnalyticsScreen.GameResultAnswersScreen.serialize()

    private fun loadGameResult(): GameResult {
        // The !! makes a missing result throw rather than show an empty screen.
        return intent.getParcelableExtra<GameResult>(EXTRA_RESULT)!!
    }

    /**
     * A missing extra makes the cast fail, so the screen cannot open without a game type.
     */
    private fun loadGameType(): GameType = intent.getSerializableExtra(EXTRA_GAME_TYPE) as GameType

    private fun getGameResult() = resultLazy.value

    private fun getGameType() = gameTypeLazy.value

    private fun bindAnswers() {
        val result = getGameResult()

        val complications = mutableListOf<MultiplyQuestion>()
        // An answer counts as wrong when userAnswer differs from question, the field this screen
        // shows as the correct answer. For example, question "42" with userAnswer "24" is kept,
        // while "42" with "42" is not.
        for (complication in result.complication) {
            if (complication.question != complication.userAnswer) {
                complications.add(complication)
            }
        }

        // This depends only on whether the wrong list is empty, so it can run before the repeat
        // button is set up.
        updateButtons(complications)

        with(viewBinding.btnRepeatWrong) {
            // The repeat button is hidden when every answer was right.
            isVisible = complications.isNotEmpty()
            setOnClickListener {
                logEvent(GameEvent.RepeatWrong.serialize())

                if (AppPrefs.hasSubscription()) {
                    // The full question set is passed together with a copy of the wrong ones,
                    // wrapped as ArrayList<Parcelable> to fit the wrongQuestions parameter.
                    GameActivity.startGame(
                        context = this@GameResultAnswersActivity,
                        complication = getGameResult().allQuestions,
                        gameType = getGameType(),
                        wrongQuestions = ArrayList<Parcelable>(complications)
                    )
                } else {
                    startActivity(SubscriptionActivity.createIntent(this@GameResultAnswersActivity))
                }
            }
        }
    }

    private fun updateButtons(complications: MutableList<MultiplyQuestion>) {
        // Exactly one OK button is shown: the secondary style when there is something to repeat,
        // and the plain one when all answers were right.
        if (complications.isNotEmpty()) {
            with(viewBinding.btnOkSecondaryStyle) {
                isVisible = true

            }
            viewBinding.btnOk.isVisible = false
        } else {
            viewBinding.btnOkSecondaryStyle.isVisible = false
            viewBinding.btnOk.isVisible = true
        }

        viewBinding.btnOk.setOnClickListener(onButtonClick)
        viewBinding.btnOkSecondaryStyle.setOnClickListener(onButtonClick)
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GameResultAnswersActivity)
            adapter = answersAdapter
        }
        // The list shows every question, right and wrong, not only the ones the repeat button
        // replays.
        answersAdapter.setItems(getGameResult().complication)
    }

    private fun onCloseClick(view: View) {
        logEvent(GameEvent.OkAnswers.serialize())
        finish()
    }

    private fun updateIcon() {
        // Runs on every resume, so the lock goes away after a purchase on the subscription screen
        // without rebuilding the view; subscribers get resource 0 instead of the lock drawable.
        viewBinding.btnRepeatWrong.setIconResource(if (AppPrefs.hasSubscription()) 0 else R.drawable.ic_locker)
    }

    class AnswersAdapter : BaseAdapter<Any>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.BaseViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_game_result_answer, parent, false)
            return AnswerViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: BaseAdapter.BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            bindAnswerItem(holder as AnswerViewHolder)
        }

        private fun bindAnswerItem(holder: AnswerViewHolder) {
            // The item is read by the holder's current binding position rather than by the
            // position argument.
            val item = getItem(holder.bindingAdapterPosition) as MultiplyQuestion

            // correctAnswer serves as the format pattern with "?" as its argument, while question
            // fills the correct-answer view.
            holder.getQuestionView().text = String.format(item.correctAnswer, "?")
            holder.getCorrectAnswerView().text = item.question
            holder.getYourAnswerView().text = item.userAnswer

            val greenColor = ContextCompat.getColor(holder.context, R.color.button_green_pressed)
            val redColor = ContextCompat.getColor(holder.context, R.color.holo_red_dark)

            // The correct-answer view is green in both cases; only the user's answer turns red
            // when it differs.
            if (item.question == item.userAnswer) {
                holder.getCorrectAnswerView().setTextColor(greenColor)
                holder.getYourAnswerView().setTextColor(greenColor)
            } else {
                holder.getCorrectAnswerView().setTextColor(greenColor)
                holder.getYourAnswerView().setTextColor(redColor)
            }
        }

        class AnswerViewHolder(view: View) : BaseAdapter.BaseViewHolder(view) {
            /**
             * The three views are looked up once for each holder, not on every bind.
             */
            private val questionView: TextView = view.findViewById(R.id.tvQuestion)
            private val correctAnswerView: TextView = view.findViewById(R.id.tvCorrectAnswer)
            private val yourAnswerView: TextView = view.findViewById(R.id.tvYourAnswer)

            fun getCorrectAnswerView() = correctAnswerView
            fun getQuestionView() = questionView
            fun getYourAnswerView() = yourAnswerView
        }
    }
}
