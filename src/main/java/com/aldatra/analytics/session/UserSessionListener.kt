/*
 * Measures how long the app is in the foreground against a total kept in storage, and sends a
 * spent-time analytics event at intervals until that total reaches 1000 minutes. onStart reads the
 * stored total once and, if it is under the cap, starts a chain of delayed jobs. Each job logs the
 * event, saves the elapsed slice to storage and schedules the next job. onStop cancels the pending
 * job and saves the time since the last slice. sessionStartTime marks the start of the slice that
 * has not been saved yet.
 */
package com.aldatra.analytics.session

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.events.ActionEvent
import app.interval.IntervalProvider
import com.aldatra.analytics.AnalyticsTracker
import com.aldatra.utils.launchWithDelay
import app.arena.battle.AppTimeStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

internal class UserSessionListener(
    private val analytics: AnalyticsTracker?,
    private val sessionStorage: AppTimeStore
) : DefaultLifecycleObserver {

    private var sessionStartTime = 0L
    private var analyticsJob: Job? = null
    private var totalTime = 0L
    private var isTracking = false

    override fun onStart(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // first() takes one snapshot of the stored total; after that, totalTime is kept up to
            // date in memory by the scheduled jobs.
            totalTime = sessionStorage.getSpentInAppTime().first()
            // Time is only tracked until the user has spent 1000 minutes in the app
            val isValid = totalTime < 1000.minutes.inWholeMilliseconds
            if (isValid) {
                sessionStartTime = System.currentTimeMillis()
                scheduleNextAnalyticsFire(owner)
            }
            isTracking = isValid
        }
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        if (isTracking) {
            restartTracking(owner)
            isTracking = false
        }
        super.onStop(owner)
    }

    private fun scheduleNextAnalyticsFire(owner: LifecycleOwner) {
        // The delay is chosen from the accumulated totalTime, so the gap between events can change
        // as usage grows.
        val interval = IntervalProvider.INSTANCE.getInterval(totalTime)
        analyticsJob = owner.lifecycleScope.launchWithDelay(interval.interval) {
            analytics?.logAnalyticsEvent(
                ActionEvent.UserSpentTimeEvent(
                    interval.analyticsPrefix
                ).serialize()
            )
            increaseUserTimeInApplication(owner)
            totalTime += computeElapsedTime()
            if (totalTime < 1000.minutes.inWholeMilliseconds) {
                sessionStartTime = System.currentTimeMillis()
                scheduleNextAnalyticsFire(owner)
            } else {
                isTracking = false
                analyticsJob?.cancel()
            }
        }
    }

    /**
     * Uses wall-clock time, so a change to the device clock during a slice changes the result.
     */
    private fun computeElapsedTime(): Long {
        return System.currentTimeMillis() - sessionStartTime
    }

    private fun increaseUserTimeInApplication(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            val elapsedTime = computeElapsedTime()
            sessionStorage.addSpentInAppTime(elapsedTime)
        }
    }

    private fun restartTracking(owner: LifecycleOwner) {
        // Cancelling first stops a pending event from firing after the app has gone to the
        // background.
        analyticsJob?.cancel()
        increaseUserTimeInApplication(owner)
    }

}
