package de.dralelia.multiplication.table.jobs

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import de.dralelia.multiplication.table.AppHost

/** A finger's fling and tap on a view, delivered through the activity's window as the system does. */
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

    /** Taps [on] at ([px], [py]) in the view's own pixels, its centre by default. */
    fun tap(activity: Activity, on: View, px: Float = on.width / 2f, py: Float = on.height / 2f) {
        val loc = IntArray(2).also { on.getLocationInWindow(it) }
        val x = loc[0] + px
        val y = loc[1] + py
        val t = SystemClock.uptimeMillis()
        send(activity, t, t, MotionEvent.ACTION_DOWN, x, y)
        send(activity, t, t + 20, MotionEvent.ACTION_UP, x, y)
        AppHost.idle(100)
    }

    /** [root] and every view under it. */
    fun findAll(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it)) } } ?: emptyList())

    /** The visible texts under [root], in layout order. */
    fun textsOf(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is android.widget.TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun send(activity: Activity, down: Long, time: Long, action: Int, x: Float, y: Float) {
        val e = MotionEvent.obtain(down, time, action, x, y, 0)
        activity.dispatchTouchEvent(e)
        e.recycle()
    }
}
