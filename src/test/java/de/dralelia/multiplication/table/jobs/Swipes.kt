package de.dralelia.multiplication.table.jobs

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dralelia.numbergame.game.MainView
import de.dralelia.multiplication.table.AppHost
import org.junit.Assert.assertTrue

/** A finger's fling or tap, delivered through the activity's window as the system does. */
object Swipes {
    fun swipe(activity: Activity, on: View, dx: Float, dy: Float) {
        val loc = IntArray(2).also { on.getLocationInWindow(it) }
        val x = loc[0] + on.width / 2f
        val y = loc[1] + on.height / 2f
        val t = SystemClock.uptimeMillis()
        val steps = 5
        send(activity, t, t, MotionEvent.ACTION_DOWN, x, y)
        for (i in 1..steps) send(activity, t, t + i * 10L, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps)
        send(activity, t, t + steps * 10L, MotionEvent.ACTION_UP, x + dx, y + dy)
        AppHost.idle(400)
    }

    /** Swipes [board] round in the four directions until a merge scores; the score shows on [a]'s screen. */
    fun swipeToScore(a: Activity, board: MainView) {
        val moves = listOf(-300f to 0f, 0f to -300f, 300f to 0f, 0f to 300f)
        var i = 0
        while (board.game.score == 0L && i < 80) {
            val (dx, dy) = moves[i++ % 4]
            swipe(a, board, dx, dy)
        }
        assertTrue("score after $i swipes", board.game.score > 0)
        assertTrue(AppHost.texts(a).contains(board.game.score.toString()))
    }

    /** A finger's tap at window point ([x], [y]), lifted after [holdMillis]. */
    fun tap(activity: Activity, x: Float, y: Float, holdMillis: Long) {
        val t = SystemClock.uptimeMillis()
        send(activity, t, t, MotionEvent.ACTION_DOWN, x, y)
        send(activity, t, t + holdMillis, MotionEvent.ACTION_UP, x, y)
    }

    /** A finger's tap at the centre of [on], through the window that shows it: a covered or 0×0 control misses. */
    fun tap(on: View) {
        AppHost.idle(FRAME) // lays out a window that is shown but has had no frame yet (frames may wait for the clock)
        val loc = IntArray(2).also { on.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t + 50 * action, action, loc[0] + on.width / 2f, loc[1] + on.height / 2f, 0)
            on.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
        AppHost.idle(FRAME) // the click is posted behind the frame that the press asked for
    }

    private const val FRAME = 20L

    private fun send(activity: Activity, down: Long, time: Long, action: Int, x: Float, y: Float) {
        val e = MotionEvent.obtain(down, time, action, x, y, 0)
        activity.dispatchTouchEvent(e)
        e.recycle()
    }
}
