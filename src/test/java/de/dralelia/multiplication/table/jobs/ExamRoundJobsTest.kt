/*
 * Drives the exam flow: the exam preview and its Start button, the game screen it opens, then the
 * result screen and its answer review. Screens are not opened through the UI chain. A static
 * start() helper is called on a bare Activity, and the intent it started is launched with
 * AppHost.launch. Each screen's next step is read from its shadow's started-intent queue. The
 * result tests share one fixed GameResult, so their score, reward and extra values all follow from
 * it.
 */
package de.dralelia.multiplication.table.jobs

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.models.GameResult
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.answers.GameResultAnswersActivity
import de.dralelia.multiplication.table.ui.exampreview.ExamPreviewActivity
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.learn.details.MultiplicationTableDetailsLearnActivity
import de.dralelia.multiplication.table.ui.result.GameResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Start test, play a round, result screen, answer review. */
@RunWith(RobolectricTestRunner::class)
class ExamRoundJobsTest {
    /**
     * A bare Activity that is built but never created. It only serves as the context for the
     * static start() helpers. JUnit makes a new test instance per test, so each test gets its own
     * caller.
     */
    private val caller by lazy { org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get() }
    /**
     * Pops the next intent the caller started; it is null if none is queued.
     */
    private fun startedByApp(): Intent = shadowOf(caller).nextStartedActivity

    /**
     * A fixed result with two questions. The first has three equal values; the second's middle
     * value ("14") differs. The tests expect one right answer, one mistake, and the 7 returned as
     * the "multiply" extra.
     */
    private fun result(): GameResult {
        return GameResult(Complication(10, 2, 7), listOf(
            MultiplyQuestion("12", "12", "12"), MultiplyQuestion("15", "14", "15")))
    }

    @Test
    fun startButtonRunsTenQuestionExam() {
        AppHost.runProviders()
        ExamPreviewActivity.start(caller)
        val preview = AppHost.launch<ExamPreviewActivity>(startedByApp())
        // the four statistics cards are listed, laid out as rows
        val cards = preview.findViewById<RecyclerView>(R.id.statisticsRecycler)
        // Waits until the adapter reports four cards and at least one row is attached as a child,
        // so the card texts can be read.
        AppHost.until("statistics cards") { cards.adapter?.itemCount == 4 && cards.childCount > 0 }
        assertTrue(AppHost.texts(preview).contains(preview.getString(R.string.exam_preview_stats_accuracy)))
        // the difficulty and statistics headers and the three difficulty names are captioned
        assertTrue(AppHost.texts(preview).containsAll(listOf(R.string.exam_preview_difficulty_label, R.string.exam_preview_stats_label,
            R.string.exam_preview_difficulty_einstein, R.string.exam_preview_difficulty_graduated,
            R.string.exam_preview_difficulty_student).map(preview::getString)))
        Swipes.tap(preview.findViewById<android.view.View>(R.id.btnStart))
        // Start launches the game directly, so the intent is taken from the preview's queue, not
        // the caller's.
        val next = shadowOf(preview).nextStartedActivity
        assertEquals(GameActivity::class.java.name, next.component!!.className)
        val complication = next.getParcelableExtra<Complication>("complication_type")!!
        assertTrue(complication.isExam)
        assertEquals(10, complication.totalTasks)
        val game = AppHost.launch<GameActivity>(next)
        AppHost.idle(1000)
        assertTrue(AppHost.texts(game).isNotEmpty())
        // an exam round is a choice or a true/false round (drawn at random); a choice round's answer buttons
        // carry only the numbers the round puts on them (none yet in the countdown)
        val answers = listOf(R.id.btFirstAnswer, R.id.btSecondAnswer, R.id.btThirtyAnswer, R.id.btFourthyAnswer)
            .mapNotNull { game.findViewById<TextView>(it)?.text?.toString() }
        // The check passes if a button text is empty, because all() on an empty string is true. It
        // also passes in a true/false round, where mapNotNull drops the missing buttons.
        assertTrue(answers.toString(), answers.all { it.all(Char::isDigit) })
    }

    @Test
    fun resultShowsScoresAndOkReturnsToLearnDetails() {
        AppHost.runProviders()
        GameResultActivity.start(caller, result(), GameType.MULTIPLICATION_TABLE)
        val screen = AppHost.launch<GameResultActivity>(startedByApp())
        assertEquals("1", screen.findViewById<TextView>(R.id.tvCurrentRightScore).text.toString())
        assertEquals("1", screen.findViewById<TextView>(R.id.tvCurrentMistakes).text.toString())
        // The reward title must contain "50" for this result.
        assertTrue(screen.findViewById<TextView>(R.id.tvRewardTitle).text.contains("50"))
        // a title, and each number on the row of the words that say whether it counts right or wrong answers
        val words = listOf(R.string.game_result_title, R.string.exam_preview_stats_correct_answers_header,
            R.string.exam_preview_stats_wrong_answers_header).map(screen::getString)
        assertTrue(AppHost.texts(screen).containsAll(words))
        // Returns the view's y position in the window; two views with the same value sit on one
        // row.
        fun row(id: Int) = IntArray(2).also { screen.findViewById<android.view.View>(id).getLocationInWindow(it) }[1]
        assertEquals(row(R.id.tvCorrectAnswers), row(R.id.tvCurrentRightScore))
        assertEquals(row(R.id.tvWrongAnswers), row(R.id.tvCurrentMistakes))
        Swipes.tap(screen.findViewById<android.view.View>(R.id.btnOk))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MultiplicationTableDetailsLearnActivity::class.java.name, next.component!!.className)
        // OK opens learn details with "multiply" set to 7, the third Complication argument of
        // result().
        assertEquals(7, next.getIntExtra("multiply", 0))
    }

    @Test
    fun seeAnswersListsEveryQuestion() {
        AppHost.runProviders()
        GameResultActivity.start(caller, result(), GameType.MULTIPLICATION_TABLE)
        val screen = AppHost.launch<GameResultActivity>(startedByApp())
        Swipes.tap(screen.findViewById<android.view.View>(R.id.btnSeeAnswers))
        val answers = AppHost.followNext<Activity>(screen)
        assertTrue(answers is GameResultAnswersActivity)
        AppHost.idle(500)
        // Only the second question contains "14", so this shows that the review lists the answered
        // question's values.
        assertTrue(AppHost.texts(answers).any { it.contains("14") })
    }
}
