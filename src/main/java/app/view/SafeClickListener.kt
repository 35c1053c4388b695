/*
 * Throttles clicks: a click arriving less than intervalMillis after the last accepted one, on the
 * elapsed-realtime clock, is dropped.
 */
package app.view

import android.os.SystemClock
import android.view.View

class SafeClickListener (
    private var intervalMillis: Int,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return
        // Only accepted clicks reset the timer, so rapid rejected taps do not extend the blocked
        // window.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
