/*
 * Observes Event2 values and hands each one to the callback only once the owner is at least
 * resumed, in a coroutine on its lifecycleScope. A newer value cancels a delivery that is still
 * waiting, so only the latest pending value is handed on.
 */
package com.aldatra.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.ui.Event2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EventResumedObserver<T>(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: (Event2<T>) -> Unit
) : Observer<Event2<T>> {

    private var job: Job? = null

    override fun onChanged(value: Event2<T>) {
        // Cancelling first means values that arrive while paused replace each other instead of
        // queueing; three changes while stopped give one callback on resume.
        job?.cancel()
        // Deliver the value once the owner is at least resumed
        job = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                observer.invoke(value)
            }
        }
    }
}
