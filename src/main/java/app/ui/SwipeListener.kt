/*
 * Turns touch events on a view into swipe callbacks for four directions. A subclass implements
 * them and is set as the view's touch listener. Every event goes to a GestureDetector, and
 * SwipeDetector classifies each fling.
 */
package app.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class SwipeListener(ctx: Context) : View.OnTouchListener {
    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(ctx, SwipeDetector())
    }

    /**
     * Final, so subclasses cannot bypass the detector.
     */
    final override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    abstract fun onSwipeRight()
    abstract fun onSwipeLeft()
    abstract fun onSwipeUp()
    abstract fun onSwipeDown()

    private inner class SwipeDetector : GestureDetector.SimpleOnGestureListener() {
        // Claiming ACTION_DOWN makes onTouch return true, so the view keeps receiving the rest of
        // the gesture and flings can be detected.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                // A null start event is treated as the origin.
                val distanceY = e2.y - (e1?.y ?: 0F)
                val distanceX = e2.x - (e1?.x ?: 0F)
                // The dominant axis wins, and ties go vertical; for dx=150, dy=-80 and
                // velocityX=400 the fling is horizontal, passes both thresholds and calls
                // onSwipeRight. Positive y is downward.
                if (abs(distanceX) > abs(distanceY)) {
                    if (abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        return true
                    }
                } else {
                    if (abs(distanceY) > SWIPE_DISTANCE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceY > 0) {
                            onSwipeDown()
                        } else {
                            onSwipeUp()
                        }
                        return true
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }
    }

    companion object {
        /**
         * Distance is in pixels; velocity is in pixels per second.
         */
        private const val SWIPE_DISTANCE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
