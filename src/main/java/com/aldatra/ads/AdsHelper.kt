/*
 * Wraps the LevelPlay ads SDK's callback-based initialization in a suspending call, and decides
 * from a page-launch counter whether an ad may be shown.
 */
package com.aldatra.ads

import android.content.Context
import app.logging.Logger2
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object AdsHelper {
    // Resumes with null on success or with the init error on failure
    suspend fun initIronSource(context: Context, appKey: String) = withContext(Dispatchers.IO) {
        // The coroutine is resumed by whichever listener callback fires first; a failure comes
        // back as a normal result rather than an exception, so callers must check the returned
        // value.
        suspendCancellableCoroutine<LevelPlayInitError?> { cont ->
            val initRequest = LevelPlayInitRequest.Builder(appKey).build()

            LevelPlay.init(context, initRequest, object : LevelPlayInitListener {

                override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                    cont.resumeWith(Result.success(null))
                }

                override fun onInitFailed(error: LevelPlayInitError) {
                    cont.resumeWith(Result.success(error))
                }
            })

            // This only logs; nothing here stops LevelPlay.init once it has started.
            cont.invokeOnCancellation {
                Logger2.error("IronSource init cancelled due to coroutine timeout")
            }
        }
    }

    @JvmStatic
    fun shouldShowAd(
        frequency: Int,
        countPageLaunches: Int,
        isForbidden: Boolean): Boolean {
        // A frequency of zero or less turns ads off and also avoids the modulo by zero. Example:
        // with frequency 3, launch counts 0, 3 and 6 pass, while 7 fails.
        val canShow = frequency > 0 && countPageLaunches % frequency == 0
        Logger2.debug("canShow = $canShow frequency = $frequency countPageLaunches = $countPageLaunches")
        // isForbidden vetoes the result after the log line, so the log can show canShow = true for
        // an ad that is not shown.
        return canShow && !isForbidden
    }
}
