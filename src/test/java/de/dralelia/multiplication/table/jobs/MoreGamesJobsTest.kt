package de.dralelia.multiplication.table.jobs

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.remoteconfig.FeatureFlagManager
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.exercises.MoreExercisesActivity
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs I1 (More-games hub), I2 (cross-promo dialog QB), I3 (promo interstitial). */
@RunWith(RobolectricTestRunner::class)
class MoreGamesJobsTest {

    private fun flags(vararg kv: Pair<String, String>) = runBlocking {
        kv.forEach { (k, v) -> FeatureFlagManager.getInstance().overrideRemoteConfigValue(k, v) }
    }

    private fun rows(a: android.app.Activity): RecyclerView {
        val rv = a.findViewById<RecyclerView>(R.id.recycler)
        val end = System.currentTimeMillis() + 10_000
        while ((rv.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) { AppHost.idle(100); Thread.sleep(20) }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        return rv
    }

    @Test
    fun i1_hubListsGamesOpensThemAndLockedOpensPaywall() {
        AppHost.runProviders()
        flags("other_games_list" to """["GAME_2048","BALANCE"]""", "other_games_list_premium" to """["BALANCE"]""")
        val hub = AppHost.launch<MoreExercisesActivity>(Intent(AppHost.app, MoreExercisesActivity::class.java))
        val rv = rows(hub)
        assertEquals(3, rv.adapter!!.itemCount)
        val names = AppHost.texts(hub)
        assertEquals(true, names.containsAll(listOf("2048", hub.getString(R.string.game_balance), hub.getString(R.string.type_quick_brain))))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.idle(200)
        assertEquals(Main2048Activity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppHost.idle(200)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }
}
