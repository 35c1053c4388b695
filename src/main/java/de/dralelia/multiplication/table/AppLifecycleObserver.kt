/*
 * Ties analytics session tracking to a lifecycle. SessionTracker starts with the shared analytic
 * instance on start and stops on stop; TableApplication registers this observer on the process
 * lifecycle.
 */
package de.dralelia.multiplication.table

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics3.AnalyticsHolder
import app.session.SessionTracker

class AppLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        SessionTracker.start(AnalyticsHolder.instance.analytic)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        SessionTracker.stop()
    }
}
