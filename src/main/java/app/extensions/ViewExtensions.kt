/*
 * Small View helpers: a check of how much of a view is visible, and two fade-in wrappers around
 * AnimationUtils2.
 */
package app.extensions

import android.graphics.Rect
import android.view.View
import app.ui.AnimationUtils2

fun View.isMostlyVisible(percentVisible: Int): Boolean {
    val rect = Rect()
    if (this.getGlobalVisibleRect(rect)) {
        // Long areas avoid Int overflow, and multiplying avoids division: with 12000 of 20000
        // visible at 50, 1,200,000 >= 1,000,000, so true.
        val visibleArea = rect.height().toLong() * rect.width()
        val totalArea = this.height.toLong() * this.width
        if (totalArea <= 0) {
            return false
        }
        return 100 * visibleArea >= percentVisible * totalArea
    } else {
        return false
    }
}

/** Shows the view and fades it in over [duration] milliseconds. */
fun View.animateIn(duration: Long) {
    visibility = View.VISIBLE
    AnimationUtils2.fadeIn(this, duration)
}

fun View.runAnimation(duration: Long, listener: AnimationUtils2.AnimationEndListener? = null) {
    // Unlike animateIn, this leaves visibility unchanged.
    AnimationUtils2.fadeIn(this, duration, listener)
}
