package timer

/**
 * Implemented by the activity hosting CountDownFragment; called when the countdown ends.
 */
interface TimerFinishedListener {
    fun onTimerFinished()
}
