/*
 * Walks a new user from Home through the courses list into a course map and opens its first level.
 * AppHost.runProviders runs before the test. The test starts Home, taps Courses, follows each
 * started activity, and checks the destination of the course host's single NavHostFragment. Levels
 * load in real time rather than on the main looper, so the test polls with wall-clock sleeps as
 * well as looper idling.
 */
package de.dralelia.multiplication.table.jobs

// Courses list, course map
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.courses.CourseHostActivity
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.courses.CoursesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoursesJobsTest {
    @Before fun host() = AppHost.runProviders()

    /**
     * Idles the looper 500 ms before the lookup so the list's adapter is bound and its rows are
     * laid out.
     */
    private fun list(a: android.app.Activity): RecyclerView {
        AppHost.idle(500)
        return a.findViewById<RecyclerView>(R.id.recyclerView)
    }

    /** A new user, from the launcher with no override: Home's Courses button lists every course type. */
    @Test fun coursesListOpensCourseMap() {
        val home = AppHost.startToHome()
        val button = home.findViewById<android.view.View>(R.id.btnCourses)
        assertTrue("Courses shown", button.isShown)
        Swipes.tap(button)
        val courses = AppHost.followNext<CoursesActivity>(home)
        val rv = list(courses)
        assertEquals("courses listed", 3, rv.adapter!!.itemCount)
        Swipes.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.card))
        val host = AppHost.followNext<CourseHostActivity>(courses)
        AppHost.idle(500)
        // single() fails the test unless the course host holds exactly one NavHostFragment.
        val nav = host.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController
        assertEquals(R.id.courseFragment, nav.currentDestination!!.id)
        val levels = host.findViewById<RecyclerView>(R.id.recyclerView)
        // the levels load in the background, in real time
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s. Each pass idles the looper 100 ms and sleeps 20 ms of wall time.
        // If loading never finishes, the assert below fails on an empty or missing adapter.
        while ((levels.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) { AppHost.idle(100); Thread.sleep(20) }
        assertTrue("course map shows levels", levels.adapter!!.itemCount > 0)
        // the first level is free: it opens the lesson
        levels.scrollToPosition(0); AppHost.idle(2000)
        Swipes.tap(levels.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.cardView))
        AppHost.idle(300)
        assertEquals(R.id.courseLevelFragment, nav.currentDestination!!.id)
    }
}
