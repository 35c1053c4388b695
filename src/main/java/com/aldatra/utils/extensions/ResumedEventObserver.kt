/*
 * Gives values of any type, null included, the same resumed-only delivery that
 * EventResumedObserver gives Event2 values.
 */
package com.aldatra.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResumedEventObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: (Any?) -> Unit
) : Observer<Any?> {

    private var job: Job? = null

    override fun onChanged(value: Any?) {
        // Replacing job keeps only the newest pending value; if the owner is destroyed first,
        // lifecycleScope cancels the job and nothing is delivered.
        job?.cancel()
        // Deliver the value once the owner is at least resumed
        job = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                observer.invoke(value)
            }
        }
    }
}
