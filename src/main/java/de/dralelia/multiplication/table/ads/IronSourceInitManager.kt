/*
 * Starts the ad SDK on a background coroutine and publishes success or failure through
 * initializedLiveData. initIronSource returns at once if initialization already succeeded or
 * another run is in flight. Otherwise it waits the given delay, times the SDK call with a Firebase
 * Performance trace, sends any returned error to Crashlytics and posts the result. The
 * initializing flag is cleared in finally, so a later call can retry after a failure.
 */
package de.dralelia.multiplication.table.ads

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.aldatra.ads.AdsHelper
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.performance
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IronSourceInitManager(
    private val context: Context,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val initializing = AtomicBoolean(false)

    private val _initializedLiveData = MutableLiveData(false)
    val initializedLiveData: LiveData<Boolean> = _initializedLiveData

    fun initIronSource(delay: Long = 0) {
        if (_initializedLiveData.value == true) {
            return
        }
        // Only one racing caller wins this compareAndSet; the others return without launching a
        // second initialization.
        if (!initializing.compareAndSet(false, true)) {
            return
        }

        scope.launch {
            val trace = Firebase.performance.newTrace("iron_source_init_trace")
            try {

                delay(delay)
                trace.start()
                val initError = AdsHelper.initIronSource(context, IRON_SOURCE_APP_ID)
                if (initError != null) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(IOException(initError.errorMessage))
                }
                val initialized = initError == null
                // postValue is needed because this runs off the main thread; the comparison skips
                // posting false again after a repeated failure.
                if (_initializedLiveData.value != initialized) _initializedLiveData.postValue(
                    initialized
                )
            } catch (e: Throwable) {
                // Failures are swallowed; the manager just reports "not initialized".
                _initializedLiveData.postValue(false)
            } finally {
                trace.stop()
                initializing.set(false)
            }

        }
    }

    companion object {
        private const val IRON_SOURCE_APP_ID = "YOUR_IRONSOURCE_APP_KEY"
    }
}
