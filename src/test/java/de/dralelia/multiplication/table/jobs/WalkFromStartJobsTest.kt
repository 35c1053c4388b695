package de.dralelia.multiplication.table.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A user's walk from the start on a 360 × 740 dp phone, in real fonts: every way in from Home, and one or
 * two touches further. On each screen every control shown has a size, lies on the screen and is the
 * view a touch at its centre reaches; each step is a touch through the window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class WalkFromStartJobsTest {
    @Test
    fun everyWayInFromHomeIsShownAndReachedByTouch() {
        AppHost.runProviders()
        val home = AppHost.startToHome(starts = 2)
        usable(home)
        walk(home, R.id.btnCourses) { open(it, text(it, "Start")) }
        walk(home, R.id.btnLearn) { learn -> open(learn, text(learn, "x1")).also { open(it, it.findViewById(R.id.btnMultiply)) } }
        walk(home, R.id.btnStartTest) { open(it, it.findViewById(R.id.btnStart)) }
        walk(home, R.id.btnTraining) { open(it, it.findViewById(R.id.btnStartTest)) }
        walk(home, R.id.btnDisableAd) {}
        walk(home, R.id.btnSettings) { settings ->
            Swipes.tap(text(settings, "Language"))
            settle()
            text(settings, "English") // the language list is shown
            usable(settings)
        }
        walk(home, R.id.btnMoreGames) { hub ->
            val arena = open(hub, text(hub, "Arena"))
            val startBattle = arena.findViewById<View>(com.aldatra.arena.R.id.actionButton)
            Swipes.tap(startBattle)
            settle()
            assertTrue("the battle is under way", !startBattle.isShown)
            usable(arena)
        }
    }

    /** Taps [id] on [home], checks the screen it opens, goes on with [then] and leaves it again. */
    private fun walk(home: Activity, id: Int, then: (Activity) -> Unit) {
        val screen = open(home, home.findViewById(id))
        then(screen)
        screen.finish()
        AppHost.idle(100)
    }

    /** Taps [control] and returns the screen it opens, checked. */
    private fun open(from: Activity, control: View): Activity {
        Swipes.tap(control)
        return AppHost.followNext<Activity>(from).also { settle(); usable(it) }
    }

    private fun settle() = repeat(10) { AppHost.idle(300); Thread.sleep(20) }

    /** The clickable row (or view) that shows [label] on [a]'s screen. */
    private fun text(a: Activity, label: String): View {
        var v: View? = AppHost.findText(a.window.decorView, label) ?: error("no '$label' on ${a.javaClass.simpleName}")
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: error("'$label' can't be tapped")
    }

    /** Every control shown on [a]'s screen (in a list: as far as it is laid out) has a size, is on the screen and is reached by a touch. */
    private fun usable(a: Activity) {
        val root = a.window.decorView
        val name = a.javaClass.simpleName
        fun check(v: View, inList: Boolean) {
            if (v.visibility != View.VISIBLE) return
            if (v.isClickable) {
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                val x = at[0] + v.width / 2
                val y = at[1] + v.height / 2
                val what = "$name: ${if (v.id != View.NO_ID) v.resources.getResourceEntryName(v.id) else v.javaClass.simpleName}"
                assertTrue("$what is 0 px", v.width > 0 && v.height > 0)
                if (!inList) {
                    assertTrue("$what is off the screen at $x,$y", x in 0 until root.width && y in 0 until root.height)
                    val hit = touched(root, x, y)
                    assertTrue("$what is covered by $hit", hit != null && (hit.isIn(v) || v.isIn(hit)))
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) check(v.getChildAt(i), inList || v is RecyclerView || v.canScrollVertically(1) || v.canScrollVertically(-1))
        }
        check(root, false)
    }

    /** The view a touch at window point ([x], [y]) goes to: the top-most clickable one under it. */
    private fun touched(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE) return null
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) touched(v.getChildAt(i), x, y)?.let { return it }
        return if (v.isClickable) v else null
    }

    private fun View.isIn(other: View): Boolean = generateSequence(this) { it.parent as? View }.any { it === other }
}
