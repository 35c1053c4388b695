/*
 * Main-thread guards that throw IllegalStateException when the calling thread's looper is not the
 * main looper; the second guard adds a reason.
 */
package threading

import android.os.Looper

@Throws(IllegalStateException::class)
fun assertMainThread() {
    check(Looper.getMainLooper() == Looper.myLooper()) { "The method must be called on the main thread" }
}

@Throws(IllegalStateException::class)
fun assertMainThreadWithReason(reason: String) {
    check(Looper.getMainLooper() == Looper.myLooper()) { "The method must be called on the main thread. Reason: $reason." }
}
