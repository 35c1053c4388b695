/*
 * Binds a RewardedAdManager to a host lifecycle. On creation it forwards the manager's
 * availability, reward, load, failure and display flows to a RewardedAdListener. On resume it
 * either starts a retrying reload coroutine or waits for connectivity. The coroutine is kept in
 * the manager's job and the connectivity callback in its networkCallback, and stopAll clears both.
 * stopAll runs on pause, on destroy, and whenever an ad is already ready or loading. Crashlytics
 * custom keys record whether a reload job or network monitoring is active.
 */
package com.aldatra.ads.rewarded.ironsource

import app.ads.rewarded.RewardedAdListener
import app.ads.rewarded.RewardedAdManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui.IntentHelper

/**
 * Attaches this [RewardedAdManager] to a [LifecycleOwner] and forwards ad events
 * to the provided [collector]. Handles reload logic and network monitoring.
 *
 * @param lifecycleOwner Host lifecycle owner (Activity/Fragment).
 * @param collector Listener receiving rewarded ad events.
 * @param autoReload If true, loads the ad when app is foregrounded or ad loading fails.
 * @param maxRetries Maximum number of load attempts per reload job.
 * @param reloadDelayMillis Delay between reload attempts in milliseconds.
 */
fun RewardedAdManager.collectIn(
    lifecycleOwner: LifecycleOwner,
    collector: RewardedAdListener,
    autoReload: Boolean = true,
    maxRetries: Int = 3,
    reloadDelayMillis: Long = 15_000L,
) {

    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    // One parent job; each event stream is collected in its own child coroutine
                    lifecycleOwner.lifecycleScope.launch {
                        launch {
                            loaded.collect { collector.onRewardedVideoAvailabilityChanged(it) }
                        }
                        launch {
                            rewardEventsFlow.collect { collector.onRewardEarned(it) }
                        }
                        launch {
                            loadedEventsFlow.collect { loadedAd ->
                                collector.onAdLoaded()
                            }
                        }
                        launch {
                            loadFailedEventsFlow.collect {
                                collector.onLoadFailed()
                                // Each failure asks for a reload, but if a reload loop is already
                                // running the call returns at the job check, so failures during a
                                // loop never start a second one.
                                startAutoReloadIfNecessary(lifecycleOwner, autoReload, reloadDelayMillis, maxRetries)
                            }
                        }
                        launch {
                            displayedEventsFlow.collect { collector.onDisplayed() }
                        }
                    }
                }

                Lifecycle.Event.ON_RESUME -> {
                    // A ready or loading ad needs no reload, so any leftover job or network
                    // callback is cleared instead.
                    if (isReady || isLoading) {
                        stopAll()
                    } else {
                        if (IntentHelper.hasInternetAccess(application)) {
                            startAutoReloadIfNecessary(lifecycleOwner, autoReload, reloadDelayMillis, maxRetries)
                        } else {
                            stopAll()
                            // stopAll runs first so the callback is unregistered before it is
                            // registered again.
                            startNetworkMonitoring()
                        }
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    stopAll()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // Removing the observer stops further events from reaching this object. The
                    // child collectors end with lifecycleScope.
                    lifecycleOwner.lifecycle.removeObserver(this)
                    stopAll()
                }

                else -> {}
            }
        }
    })
}

private fun RewardedAdManager.startAutoReloadIfNecessary(
    lifecycleOwner: LifecycleOwner, autoReload: Boolean,
    reloadDelayMillis: Long,
    maxRetries: Int
) {
    // The guards run in order: reload disabled, ad already ready or loading, no internet (wait for
    // a network), host not resumed, loop already running. Only when all pass is a new loop
    // launched.
    if (!autoReload) return

    if (isReady || isLoading) {
        stopAll()
        return
    }

    if (!IntentHelper.hasInternetAccess(application)) {
        stopAll()
        startNetworkMonitoring()
        return
    }

    if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        stopAll(); return
    }
    if (job?.isActive == true) return

    job = lifecycleOwner.lifecycleScope.launch {
        FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_reload_job_active", true)
        var retryCount = 0

        try {
            while (isActive) {
                if (isReady || isLoading) {
                    stopAll(); break
                }

                if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    stopAll(); break
                }

                // Example: with maxRetries 3 and a 15000 ms delay, loadAd runs at 0, 15 and 30
                // seconds. At 45 seconds retryCount is 3, so the loop ends. With maxRetries 0,
                // loadAd never runs.
                if (retryCount >= maxRetries) {
                    // stopAll cancels this coroutine's own job. The calls below do not suspend, so
                    // they and the break still run before finally.
                    stopAll()
                    startNetworkMonitoringIfNeeded()
                    break
                }

                if (!IntentHelper.hasInternetAccess(application)) {
                    stopAll()
                    startNetworkMonitoringIfNeeded()
                    break
                }

                retryCount++
                loadAd()
                // The pause lets a load report its result before the next check. Cancelling during
                // it throws CancellationException, which ends the loop.
                delay(reloadDelayMillis)
            }
        } catch (e: Throwable) {
            // Cancellation is the normal way the loop is stopped, so only other errors are
            // recorded.
            if (e !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } finally {
            // Runs on every exit path: break, cancellation or error.
            FirebaseCrashlytics.getInstance().setCustomKey("is_rewarded_reload_job_active", false)
        }
    }
}

private fun RewardedAdManager.startNetworkMonitoring() {
    val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Matches a network with internet capability on Wi-Fi, cellular or Ethernet transport.
    val request = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        .build()
    cm.registerNetworkCallback(request, networkCallback)
    FirebaseCrashlytics.getInstance()
        .setCustomKey("is_rewarded_network_monitoring_active", true)
}

private fun RewardedAdManager.startNetworkMonitoringIfNeeded() {
    // Monitoring is only useful when no ad is ready or loading and the device is still offline.
    if (!isReady && !isLoading && !IntentHelper.hasInternetAccess(application)) {
        startNetworkMonitoring()
    }
}

/**
 * runCatching in both steps keeps stopAll from throwing, for example when unregistering a callback
 * that was never registered.
 */
fun RewardedAdManager.stopAll() {
    cancelReloadJob()
    stopNetworkMonitoring()
}

private fun RewardedAdManager.cancelReloadJob() {
    runCatching {
        job?.cancel()
        job = null
    }
}

private fun RewardedAdManager.stopNetworkMonitoring() {
    runCatching {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.unregisterNetworkCallback(networkCallback)
    }
    // The key is reset even when unregistering failed.
    FirebaseCrashlytics.getInstance()
        .setCustomKey("is_rewarded_network_monitoring_active", false)
}
