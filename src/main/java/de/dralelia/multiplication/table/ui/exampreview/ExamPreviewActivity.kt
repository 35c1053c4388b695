/*
 * Sets up an exam: three tappable pictures choose an easy, middle or hard test, a list shows
 * statistics cards, and a start button launches the game. Taps only go to ExamplePreviewViewModel,
 * and the activity reacts to its LiveData: it fades the pictures that are not selected, fills the
 * recycler, and turns a start event into a Complication for GameActivity. The cards reload on
 * every onResume through the view model. Tapping a card or the statistics button opens
 * StatisticsActivity, and a card also passes its id.
 */
package de.dralelia.multiplication.table.ui.exampreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.widget.TextViewCompat
import core.adapter.submitAdapterItems
import app.statistics.ui.ExampleStatisticsAdapter
import app.statistics2.StatisticsItemModel
import app.ui.Event2
import by.kirich1409.viewbindingdelegate.viewBinding
import analytics.AnalyticsScreen
import analytics.GameEvent
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.base.activities.BaseActivity
import app.ui.binding2.MainMenuBinding as ActivityExamPreviewBinding
import de.dralelia.multiplication.table.ui.exampreview.ExamplePreviewViewModel.TestDifficulty
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import dg.StatisticsActivity

class ExamPreviewActivity : BaseActivity(R.layout.activity_exam_preview) {
    private val viewModel: ExamplePreviewViewModel by viewModels()
    /**
     * The binding is built on the view with id container, which requireViewById looks up; it
     * throws if the layout lacks that id.
     */
    private val viewBinding: ActivityExamPreviewBinding by viewBinding { anObject: ExamPreviewActivity ->
        ActivityExamPreviewBinding.bind(
            ActivityCompat.requireViewById(anObject, com.aldatra.apps.multiplication.table.times.premium.R.id.container),
        )
    }
    /**
     * Lazy, so the adapter is built when configureViews attaches it. It receives the view model,
     * which implements ExampleStatisticsClickListener, so card taps reach onStatisticsItemClicked.
     */
    private val adapter by lazy { createAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureObservers()
        configureViews()
        configureListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the statistics cards each time the screen comes back to the front, for example
        // after a finished test, so the list stays current.
        viewModel.onResume()
    }

    override val screenEvent: AnalyticsEvent?
        get() = AnalyticsScreen.ExamPreviewScreen.serialize()

    private fun updateStatisticsButton(isEnabled: Boolean) {
        // The label style is applied whatever the flag is.
        TextViewCompat.setTextAppearance(viewBinding.labelStatistics, R.style.TextAppearance_Bold_Medium_Black)
        if (isEnabled) {
            viewBinding.statisticsButton.visibility = View.VISIBLE
            viewBinding.statisticsButton.setOnClickListener {
                onStatisticsClick(
                    this,
                    it,
                )
            }
        } else {
            // A hidden button never gets a click listener.
            viewBinding.statisticsButton.visibility = View.GONE
        }
    }

    private fun configureListeners() {
        viewBinding.apply {
            toolbarBinding.backButton.setOnClickListener {
                onBackClick(
                    this@ExamPreviewActivity,
                    it,
                )
            }

            studentImageView.setOnClickListener {
                onEasyClick(
                    this@ExamPreviewActivity,
                    it,
                )
            }

            graduatedImageView.setOnClickListener {
                onMiddleClick(
                    this@ExamPreviewActivity,
                    it,
                )
            }

            einsteinImageView.setOnClickListener {
                onHardClick(
                    this@ExamPreviewActivity,
                    it,
                )
            }

            startButton.setOnClickListener {
                onStartClick(
                    this@ExamPreviewActivity,
                    it,
                )
            }
        }
    }

    private fun configureObservers() {
        // Exactly one pair of picture and label matches the value. For MIDDLE, graduatedImageView
        // and graduatedLabel get alpha 1 and the student and einstein views get 0.5.
        viewModel.difficulty.observe(this) { difficulty: TestDifficulty ->
            applyDifficultyAlpha(
                this,
                viewBinding.studentImageView,
                difficulty == TestDifficulty.EASY,
            )

            applyDifficultyAlpha(
                this,
                viewBinding.studentLabel,
                difficulty == TestDifficulty.EASY,
            )

            applyDifficultyAlpha(
                this,
                viewBinding.graduatedImageView,
                difficulty == TestDifficulty.MIDDLE,
            )

            applyDifficultyAlpha(
                this,
                viewBinding.graduatedLabel,
                difficulty == TestDifficulty.MIDDLE,
            )
            applyDifficultyAlpha(
                this,
                viewBinding.einsteinImageView,
                difficulty == TestDifficulty.HARD,
            )
            applyDifficultyAlpha(this, viewBinding.einsteinLabel, difficulty == TestDifficulty.HARD)
        }

        viewModel.statistics.observe(this) { statisticsItems: List<StatisticsItemModel> ->
            viewBinding.statisticsRecycler.submitAdapterItems(statisticsItems)
        }

        // The null check skips an event when contentIfNotHandled yields no content, so a
        // difficulty that was already handled does not launch a second game.
        viewModel.startEvent.observe(this) { difficultyEvent: Event2<TestDifficulty>? ->
            val difficulty: TestDifficulty? = difficultyEvent?.contentIfNotHandled()
            if (difficulty != null) {
                logEvent(GameEvent.Test(difficulty).serialize())

                val minMultiplier: Int
                val maxMultiplier: Int
                val trainingTable: MutableList<Int>
                // The when is exhaustive over the enum, so all three vals are always assigned; a
                // new TestDifficulty constant would stop compilation here until it gets a branch.
                // Example: HARD gives Complication(10, 16) with minValue 8 and a trainingType
                // drawn from 3, 0 and 1.
                when (difficulty) {
                    TestDifficulty.EASY -> {
                        minMultiplier = 1
                        maxMultiplier = 7
                        trainingTable = mutableListOf(0, 1)
                    }

                    TestDifficulty.MIDDLE -> {
                        minMultiplier = 4
                        maxMultiplier = 10
                        trainingTable = mutableListOf(3, 0, 1)
                    }

                    TestDifficulty.HARD -> {
                        minMultiplier = 8
                        maxMultiplier = 16
                        trainingTable = mutableListOf(3, 0, 1)
                    }
                }

                // One of the allowed training types is picked at random
                val complication = Complication(10, maxMultiplier)
                    .apply {
                        type = Complication.ComplicationType.EXAM
                        trainingType = trainingTable.random()
                        minValue = minMultiplier
                    }
                // The chosen difficulty is passed on together with the complication and game type.
                GameActivity.start(
                    this@ExamPreviewActivity,
                    GameType.MULTIPLICATION_TABLE,
                    complication,
                    false,
                    difficulty,
                )
            }
        }

        // A card tap reaches this point only when statisticsEnabled is true, because the view
        // model sets selectedStatisticItem only in that case.
        viewModel.selectedStatisticItem.observe(this) { statisticsEvent: Event2<StatisticsItemModel>? ->
            val model: StatisticsItemModel? = statisticsEvent?.contentIfNotHandled()
            if (model != null) {
                StatisticsActivity.start(this, model.id)
            }
        }
    }

    private fun configureViews() {
        viewBinding.apply {
            toolbarBinding.tvTitle.setText(R.string.training_game_type_test)
            // Item change animations are turned off, so new card lists replace the old ones
            // without animating.
            statisticsRecycler.setItemAnimator(null)
            statisticsRecycler.setAdapter(adapter)
            // The flag is read only here, at creation, so the button's visibility never changes
            // while the activity lives.
            updateStatisticsButton(viewModel.statisticsEnabled)
        }
    }

    companion object {
        private fun createAdapter(activity: ExamPreviewActivity): ExampleStatisticsAdapter {
            return ExampleStatisticsAdapter(activity.viewModel)
        }

        /**
         * isSelected true gives full opacity through setDimmed; false gives half.
         */
        private fun applyDifficultyAlpha(activity: ExamPreviewActivity, view: View, isSelected: Boolean) {
            activity.setDimmed(view, isSelected)
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, ExamPreviewActivity::class.java))
        }

        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, if this activity already runs in the task, the activities
         * above it are closed instead of a new copy being stacked on top.
         */
        fun startClearTop(context: Context) {
            val intent = Intent(context, ExamPreviewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        private fun onStatisticsClick(activity: ExamPreviewActivity, it: View) {
            activity.logEvent(GameEvent.OpenDetailedStatistics.serialize())
            // Opens the statistics screen without an item id, unlike a card tap.
            StatisticsActivity.start(activity)
        }

        private fun onBackClick(activity: ExamPreviewActivity, it: View) {
            activity.finish()
        }

        private fun onEasyClick(activity: ExamPreviewActivity, it: View) {
            activity.viewModel.setDifficulty(TestDifficulty.EASY)
        }

        private fun onMiddleClick(activity: ExamPreviewActivity, it: View) {
            activity.viewModel.setDifficulty(TestDifficulty.MIDDLE)
        }

        private fun onHardClick(activity: ExamPreviewActivity, it: View) {
            activity.viewModel.setDifficulty(TestDifficulty.HARD)
        }

        private fun onStartClick(activity: ExamPreviewActivity, it: View) {
            // Does not start the game directly: the view model emits startEvent, and the observer
            // in configureObservers builds the game settings.
            activity.viewModel.startTest()
        }
    }

    // Views of the selected difficulty stay opaque, the others are faded
    private fun setDimmed(view: View, dimmed: Boolean) {
        val alpha = if (dimmed) 1f else 0.5f
        view.setAlpha(alpha)
    }
}
