package de.dralelia.multiplication.table.jobs

// Course levels: unlock by rewarded video, course paywall, lesson, true/false game, two-phases game, level finish
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.courses.CourseHostActivity
import com.aldatra.courses.data.CourseLevelsRepositoryImpl
import com.aldatra.courses.model.CourseLevelAvailability.FREE
import com.aldatra.courses.model.CourseLevelAvailability.LOCKED
import com.aldatra.courses.model.CourseLevelAvailability
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.CourseUnlockMethod
import com.aldatra.courses.model.domain.config.CourseConfig
import com.aldatra.courses.model.domain.config.CourseLevelConfig
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestionAnswer
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import com.aldatra.courses.ui.game.model.GameResultModel
import com.aldatra.courses.ui.game.true_false.IxveLixTrueFalseViewModel
import com.aldatra.courses.ui.game.two_phases.IxveLixTwoPhasesViewModel
import course.data.CourseStore
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CourseLevelJobsTest {
    @Before fun host() = AppHost.runProviders()

    /** Opens the course map as CourseHostActivity.start does, after [passed] levels were passed before. */
    private fun open(type: CourseType, method: CourseUnlockMethod, vararg levels: CourseLevelAvailability, passed: Int = 0): CourseHostActivity {
        if (passed > 0) runBlocking { repo().updateCurrentLevel(type, passed) }
        val config = CourseConfig(type, method, levels.map { CourseLevelConfig(it) })
        val extras = Bundle().apply { putParcelable("courseConfig", config) }
        return AppHost.launch(Intent(AppHost.app, CourseHostActivity::class.java).putExtras(extras))
    }

    private fun repo() = CourseLevelsRepositoryImpl(CourseStore(AppHost.app))

    private fun nav(a: CourseHostActivity): NavController =
        a.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController

    private fun screen(a: CourseHostActivity): Fragment =
        a.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment!!

    private fun levelIndex(a: CourseHostActivity) =
        nav(a).currentBackStackEntry!!.arguments!!.getParcelable<CourseLevelScreenDomainModel>("levelModel")!!.levelIndex

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            assertTrue(what, System.currentTimeMillis() < end)
            AppHost.idle(100); Thread.sleep(20)
        }
    }

    /** Waits until [destination] is reached and its screen is shown. */
    private fun waitAt(a: CourseHostActivity, destination: Int) {
        waitFor("at ${a.resources.getResourceEntryName(destination)}") { nav(a).currentDestination!!.id == destination }
        AppHost.idle(100)
    }

    private fun tapLevel(a: CourseHostActivity, index: Int) {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("levels shown") { (rv.adapter?.itemCount ?: 0) > index }
        rv.scrollToPosition(index); AppHost.idle(2000)
        val card = rv.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.cardView)
        // on a short screen a card can be taller than the list: the user scrolls its middle into view
        val (at, list) = listOf(card, rv).map { v -> IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height / 2 }
        rv.scrollBy(0, at - list); AppHost.idle(100)
        Swipes.tap(card)
        AppHost.idle(100)
    }

    /** Scrolls the lesson to its end and taps Continue, which is enabled only there. */
    private fun readLesson(a: CourseHostActivity) {
        waitAt(a, R.id.courseLevelFragment)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("lesson shown") { (rv.adapter?.itemCount ?: 0) > 0 }
        rv.scrollToPosition(rv.adapter!!.itemCount - 1); AppHost.idle(200)
        val go = a.findViewById<Button>(R.id.btnContinue)
        assertTrue("Continue enabled at the end", go.isEnabled)
        // a touch at its centre, left to the looper: countdown() follows the game's start task by task
        val at = IntArray(2).also { go.getLocationInWindow(it) }
        Swipes.tap(a, at[0] + go.width / 2f, at[1] + go.height / 2f, 50)
    }

    /** Runs the main looper task by task until the game's first question, collecting the countdown shown before it. */
    private fun countdown(a: CourseHostActivity): List<String> {
        val shown = mutableListOf<String>()
        repeat(5000) {
            val q = a.findViewById<TextView>(R.id.tvQuestion)?.text?.toString().orEmpty()
            if (q.length > 1) return shown
            if (q.isNotEmpty() && shown.lastOrNull() != q) shown += q
            shadowOf(android.os.Looper.getMainLooper()).runOneTask()
        }
        return shown
    }

    /** Opens the third level of [type] (the first two passed before), reads its lesson and sees the game's countdown. */
    private fun startGame(type: CourseType, game: Int): CourseHostActivity {
        val a = open(type, CourseUnlockMethod.SUBSCRIPTION, FREE, FREE, FREE, passed = 2)
        tapLevel(a, 2)
        readLesson(a)
        assertEquals(listOf("3", "2", "1"), countdown(a))
        assertEquals(game, nav(a).currentDestination!!.id)
        return a
    }

    /** Presses the view [answer] picks while the game lasts, [pause] ms apart; returns the presses, once at the finish screen. */
    private fun play(a: CourseHostActivity, game: Int, pause: Long, answer: () -> View?): Int {
        var taps = 0
        while (nav(a).currentDestination!!.id == game && taps < 200) {
            answer()?.let(Swipes::tap)?.also { taps++ }
            AppHost.idle(pause)
        }
        waitAt(a, R.id.courseLevelFinishFragment)
        return taps
    }

    private fun stars(a: CourseHostActivity) = listOf(R.id.starImage1, R.id.starImage5).map {
        shadowOf(a.findViewById<ImageView>(it).drawable).createdFromResId
    }

    private fun text(a: CourseHostActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Theory lesson, level finish (stars, Next level). A short screen, so the lesson has to be scrolled. */
    @Config(qualifiers = "h240dp")
    @Test fun lessonContinueFinishesTheoryAndNextLevelOpensFromMap() {
        val a = open(CourseType.BASE_MULTIPLICATION, CourseUnlockMethod.SUBSCRIPTION, FREE, FREE)
        tapLevel(a, 0)
        waitAt(a, R.id.courseLevelFragment)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("lesson shown") { (rv.adapter?.itemCount ?: 0) > 0 }
        AppHost.idle(200)
        // the lesson's title and rows show the level's texts
        assertEquals(a.getString(R.string.course_base_multiplication_level_1_header), text(a, R.id.tvTitle))
        rv.scrollToPosition(1); AppHost.idle(200)
        assertTrue(AppHost.texts(a).contains(a.getString(R.string.course_base_multiplication_level_1_item_2_text)))
        assertEquals("Complete", text(a, R.id.btnContinue))
        assertFalse("Continue disabled before the end", a.findViewById<View>(R.id.btnContinue).isEnabled)
        readLesson(a)
        waitAt(a, R.id.courseLevelFinishFragment)
        assertEquals("Theory completed!", text(a, R.id.resultText))
        assertTrue(text(a, R.id.descriptionText).isNotBlank())
        assertFalse(a.findViewById<View>(R.id.progressLayout).isShown)
        assertEquals(listOf(R.drawable.ic_star_filled, R.drawable.ic_star_filled), stars(a))
        AppHost.idle(2000)
        Swipes.tap(a.findViewById<View>(R.id.btnContinue))
        waitAt(a, R.id.courseLevelFragment)
        // back on the map, which opened the next level
        assertEquals(R.id.courseFragment, nav(a).previousBackStackEntry!!.destination.id)
        assertEquals(1, levelIndex(a))
        // system Back goes back one page, to the map, within the course screen
        a.onBackPressedDispatcher.onBackPressed()
        waitAt(a, R.id.courseFragment)
        assertFalse(a.isFinishing)
    }

    /** A training lesson starts its true/false game; level finish (Retry). */
    @Test fun trueFalseGameScoresBackToFinishThenRetry() {
        val a = startGame(CourseType.BASE_MULTIPLICATION, R.id.ixveLixTrueFalseFragment)
        val vm = ViewModelProvider(screen(a))[IxveLixTrueFalseViewModel::class.java]
        assertEquals(a.getString(R.string.dialog_no), text(a, R.id.tvA))
        assertEquals(a.getString(R.string.dialog_yes), text(a, R.id.tvB))
        // a wrong answer each time, tapped on its button
        val asked = play(a, R.id.ixveLixTrueFalseFragment, 2100) {
            a.findViewById<View>(if (vm.questionLiveData.value!!.peekContent().isTrue) R.id.tvA else R.id.tvB)
        }
        assertEquals("0/$asked", text(a, R.id.progressText))
        assertEquals("Try again", text(a, R.id.resultText))
        assertEquals(listOf(R.drawable.ic_star_empty, R.drawable.ic_star_empty), stars(a))
        AppHost.idle(3000)
        val retry = a.findViewById<Button>(R.id.btnContinue)
        assertEquals("Try again", retry.text.toString())
        Swipes.tap(retry)
        waitAt(a, R.id.courseLevelFragment)
        assertEquals(2, levelIndex(a))
    }

    /** Two-phases game, level finish (Close). */
    @Test fun twoPhasesGameScoresBackToFinishThenClose() {
        val a = startGame(CourseType.SMART_ADDITION, R.id.ixveLixTwoPhasesFragment)
        val vm = ViewModelProvider(screen(a))[IxveLixTwoPhasesViewModel::class.java]
        val buttons = listOf(R.id.answerButton1, R.id.answerButton2, R.id.answerButton3, R.id.answerButton4).map { a.findViewById<Button>(it) }
        // the right pick at each step, then the right result
        play(a, R.id.ixveLixTwoPhasesFragment, 700) {
            buttons.firstOrNull {
                val ans = it.tag as CourseTwoPhaseQuestionAnswer
                it.isEnabled && ans.isCorrect && (vm.phase == 2 || vm.stepIndex in ans.relatedAnswerIds)
            }
        }
        val (right, all) = text(a, R.id.progressText).split("/").map { it.toInt() }
        assertTrue(all > 0)
        assertEquals(all, right)
        assertEquals("Training passed!", text(a, R.id.resultText))
        Swipes.tap(a.findViewById<View>(R.id.toolbar).findViewById<View>(R.id.btnMenu))
        waitAt(a, R.id.courseFragment)
    }

    /** A multiplication lesson outside levels 8-13 plays a GameActivity round; its result comes back as the level's score. */
    @Test fun multiplicationLessonPlaysGameActivityRound() {
        val a = open(CourseType.SIMPLE_MULTIPLICATION, CourseUnlockMethod.SUBSCRIPTION, FREE, FREE, FREE, FREE, passed = 3)
        tapLevel(a, 3)
        readLesson(a)
        AppHost.idle(100)
        val round = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(GameActivity::class.java.name, round.component!!.className)
        val played = Intent().putExtra("game_result_tag", GameResultModel(7, 10))
        shadowOf(a).receiveResult(round, Activity.RESULT_OK, played)
        waitAt(a, R.id.courseLevelFinishFragment)
        assertEquals("7/10", text(a, R.id.progressText))
        assertEquals("Try again", text(a, R.id.resultText))
    }

    /** Every level locked by the config; the current one is where earlier tests of this class left the course. */
    private val allLocked = Array(15) { LOCKED }

    private fun current(type: CourseType) = runBlocking { repo().getCurrentLevelIndex(type) }

    private fun dialog(a: CourseHostActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()

    /** Unlock by video and subscription dialog, course paywall. */
    @Test fun lockedLevelOffersVideoWithoutFillThenLaterOpensUnpaidPaywall() {
        val a = open(CourseType.SIMPLE_MULTIPLICATION, CourseUnlockMethod.REWARDED_VIDEO_AND_SUBSCRIPTION, *allLocked)
        tapLevel(a, current(CourseType.SIMPLE_MULTIPLICATION))
        waitAt(a, R.id.courseSubscriptionAndRewardedDialog)
        Swipes.tap(dialog(a).findViewById<View>(R.id.continueButton)); AppHost.idle(100)
        // no ad fill here: the video is not ready, the user is told and the dialog stays
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.courseSubscriptionAndRewardedDialog, nav(a).currentDestination!!.id)
        Swipes.tap(dialog(a).findViewById<View>(R.id.laterButton))
        waitAt(a, R.id.courseSubscriptionFragment)
        // unpaid: no product offer appears, and retrying keeps the paywall up
        assertFalse(a.findViewById<View>(R.id.btnFreeTrial).isShown)
        Swipes.tap(a.findViewById<View>(R.id.btnSubscribe)); AppHost.idle(100)
        assertEquals(R.id.courseSubscriptionFragment, nav(a).currentDestination!!.id)
    }

    /** Only the current level offers the video; a later one is refused. */
    @Test fun rewardedOnlyCourseOffersVideoForCurrentLevelOnly() {
        val a = open(CourseType.SIMPLE_MULTIPLICATION, CourseUnlockMethod.REWARDED_VIDEO, *allLocked)
        val current = current(CourseType.SIMPLE_MULTIPLICATION)
        tapLevel(a, current + 1)
        assertEquals("Complete the previous levels first", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.courseFragment, nav(a).currentDestination!!.id)
        tapLevel(a, current)
        waitAt(a, R.id.courseRewardedDialog)
        Swipes.tap(dialog(a).findViewById<View>(R.id.continueButton)); AppHost.idle(100)
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        Swipes.tap(dialog(a).findViewById<View>(R.id.closeButton))
        waitAt(a, R.id.courseFragment)
    }
}
