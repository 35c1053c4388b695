package de.dralelia.multiplication.table.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnActivity
import de.dralelia.multiplication.table.ui.learn.details.MultiplicationTableDetailsLearnActivity
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import dg.StatisticsActivity
import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs D1 (learn grid), D2 (table details and practice), E1 (statistics), Q1 (paywall, unpaid). */
@RunWith(RobolectricTestRunner::class)
class LearnStatsPaywallJobsTest {
    private val caller by lazy { org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get() }
    private fun startedByApp(): Intent = shadowOf(caller).nextStartedActivity

    @Test
    fun d1_tappingTableSevenOpensItsDetails() {
        AppHost.runProviders()
        MultiplicationTableLearnActivity.start(caller)
        val grid = AppHost.launch<MultiplicationTableLearnActivity>(startedByApp())
        val list = grid.findViewById<RecyclerView>(R.id.recyclerView)
        AppHost.idle(500)
        Swipes.tap(findText(list, "x7")!!)
        val next = shadowOf(grid).nextStartedActivity
        assertEquals(MultiplicationTableDetailsLearnActivity::class.java.name, next.component!!.className)
        assertEquals(7, next.getIntExtra("multiply", 0))
    }

    @Test
    fun d2_detailsShowsTableAndMultiplyStartsLearnRound() {
        AppHost.runProviders()
        MultiplicationTableDetailsLearnActivity.start(caller, 7)
        val details = AppHost.launch<MultiplicationTableDetailsLearnActivity>(startedByApp())
        val table = details.findViewById<TextView>(R.id.textTable).text.toString()
        assertTrue(table.contains("70"))
        Swipes.tap(details.findViewById<View>(R.id.btnMultiply))
        val next = shadowOf(details).nextStartedActivity
        assertEquals(GameActivity::class.java.name, next.component!!.className)
        assertEquals(7, next.getParcelableExtra<Complication>("complication_type")!!.extraValue)
    }

    @Test
    fun e1_statisticsListsCardsAndOpenAllLeadsToStatsPaywall() {
        AppHost.runProviders()
        StatisticsActivity.start(caller)
        val stats = AppHost.launch<StatisticsActivity>(startedByApp())
        val list = stats.findViewById<RecyclerView>(R.id.statisticsRecycler)
        val openAll = stats.findViewById<View>(R.id.btnOpenAll)
        var waited = 0
        while ((list.adapter!!.itemCount == 0 || !openAll.isShown) && waited < 5000) {
            Thread.sleep(50); AppHost.idle(50); waited += 100
        }
        assertTrue(list.adapter!!.itemCount > 0)
        Swipes.tap(openAll)
        assertEquals(StatisticsSubscriptionActivity::class.java.name,
            shadowOf(stats).nextStartedActivity.component!!.className)
    }

    @Test
    fun q1_paywallKeepsUnpaidUserUnpaidAndCloses() {
        AppHost.runProviders()
        val paywall = AppHost.launch<SubscriptionActivity>(SubscriptionActivity.createIntent(caller))
        AppHost.idle(1000)
        // No store answers here: no product details, so no buy button, and the user stays unpaid.
        assertEquals(View.GONE, paywall.findViewById<View>(R.id.btnBuy).visibility)
        assertFalse(app.common.AppPrefs.hasSubscription())
        Swipes.tap(paywall.findViewById<View>(R.id.btnClose))
        assertTrue(paywall.isFinishing)
    }

    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }
}
