package external

import com.aldatra.analytics.AnalyticsTracker
import listener.ArenaBattleListener

/**
 * Connects the arena screens with the host app: the host hands in its analytics tracker while the
 * arena is open and hears about finished battles.
 */
class ArenaExternalManager : ArenaBattleListener {

    var analyticsTracker: AnalyticsTracker? = null
        private set

    fun initialize(analyticsTracker: AnalyticsTracker?) {
        this.analyticsTracker = analyticsTracker
    }

    fun release() {
        analyticsTracker = null
    }

    fun onBattleFinished() {
        analyticsTracker?.logEvent("arena_battle_finished", emptyMap<String, Any>(), emptySet<String>())
    }

    override fun onResultSaved() {
        analyticsTracker?.logEvent("arena_battle_result_saved", emptyMap<String, Any>(), emptySet<String>())
    }
}
