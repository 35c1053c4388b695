/*
 * Forwards LevelPlay impression events to the callback given at construction, but only while the
 * owner is started. The listener is added in onStart and removed in onStop, so impressions that
 * arrive while stopped are not delivered here. Each success is logged under one tag before the
 * callback runs.
 */
package app.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import app.logging.Logger

class ImpressionLogObserver(
    private val logImpressionCallback: (LevelPlayImpressionData) -> Unit
) :
    DefaultLifecycleObserver {
    /**
     * Held in a field so onStop removes the same instance that onStart added.
     */
    private val impressionDataListener = object : LevelPlayImpressionDataListener {
        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            logImpression(impressionData)
        }
    }

    /**
     * Logging comes before the callback, so the log line is written even if the callback throws.
     */
    private fun logImpression(data: LevelPlayImpressionData) {
        Logger.withTag("IsImpressionManager")
            .log("logIronSourceSuccessImpression = $data")
        logImpressionCallback.invoke(data)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger.withTag("IsImpressionManager").log("onStart")
        LevelPlay.addImpressionDataListener(impressionDataListener)
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.withTag("IsImpressionManager").log("onStop")
        LevelPlay.removeImpressionDataListener(impressionDataListener)
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    companion object {}
}
