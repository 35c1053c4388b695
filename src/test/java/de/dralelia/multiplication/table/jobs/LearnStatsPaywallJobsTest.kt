/*
 * Exercises the learn grid, table details, statistics and paywall screens. Each screen is started
 * from the Intent that its static start helper fires on a bare caller activity. Each test runs the
 * providers first. The tests tap views and read the next started Intent instead of following it.
 * The game-round check goes further: operands launches GameActivity from that Intent and parses
 * the first question shown.
 */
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

/** Learn grid, table details and practice, statistics, paywall (unpaid). */
@RunWith(RobolectricTestRunner::class)
class LearnStatsPaywallJobsTest {
    /**
     * Built lazily and never resumed. It only serves as the Context whose started Intents the
     * tests read back.
     */
    private val caller by lazy { org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get() }
    /**
     * nextStartedActivity consumes the recorded Intent, so a second call returns the Intent
     * started after it, or null.
     */
    private fun startedByApp(): Intent = shadowOf(caller).nextStartedActivity

    @Test
    fun tappingTableSevenOpensItsDetails() {
        AppHost.runProviders()
        MultiplicationTableLearnActivity.start(caller)
        val grid = AppHost.launch<MultiplicationTableLearnActivity>(startedByApp())
        val list = grid.findViewById<RecyclerView>(R.id.recyclerView)
        // The idle lets the grid bind its items before its text is searched. Otherwise findText
        // returns null and the !! throws.
        AppHost.idle(500)
        Swipes.tap(AppHost.findText(list, "x7")!!)
        val next = shadowOf(grid).nextStartedActivity
        assertEquals(MultiplicationTableDetailsLearnActivity::class.java.name, next.component!!.className)
        // The details screen gets its table number through the multiply extra.
        assertEquals(7, next.getIntExtra("multiply", 0))
    }

    @Test
    fun detailsShowsTableAndMultiplyAndDivideAskItsQuestions() {
        AppHost.runProviders()
        MultiplicationTableDetailsLearnActivity.start(caller, 7)
        val details = AppHost.launch<MultiplicationTableDetailsLearnActivity>(startedByApp())
        val table = details.findViewById<TextView>(R.id.textTable).text.toString()
        // Table 7's text is expected to contain 70, the product 7 × 10.
        assertTrue(table.contains("70"))
        Swipes.tap(details.findViewById<View>(R.id.btnMultiply))
        val next = shadowOf(details).nextStartedActivity
        assertEquals(GameActivity::class.java.name, next.component!!.className)
        // The round carries its table as a Parcelable Complication whose extraValue is 7.
        assertEquals(7, next.getParcelableExtra<Complication>("complication_type")!!.extraValue)
        // the rounds ask table 7's questions: 7 × 1..10, and 7..70 ÷ 7
        val (a, b) = operands(next, "×")
        assertTrue("$a × $b", a == 7 && b in 1..10)
        Swipes.tap(details.findViewById(R.id.btnDivision))
        // The division round is read the same way, from the Intent the division button started.
        val (dividend, divisor) = operands(shadowOf(details).nextStartedActivity, "÷")
        assertTrue("$dividend ÷ $divisor", divisor == 7 && dividend in 7..70 && dividend % 7 == 0)
    }

    @Test
    fun statisticsListsCardsAndOpenAllLeadsToStatsPaywall() {
        AppHost.runProviders()
        StatisticsActivity.start(caller)
        val stats = AppHost.launch<StatisticsActivity>(startedByApp())
        val list = stats.findViewById<RecyclerView>(R.id.statisticsRecycler)
        val openAll = stats.findViewById<View>(R.id.btnOpenAll)
        // Waits up to 5000 ms until the adapter has items and Open all is on screen, since both
        // appear only after loading.
        AppHost.until("cards and Open all", 5000) { list.adapter!!.itemCount > 0 && openAll.isShown }
        assertTrue(list.adapter!!.itemCount > 0)
        // the cards are laid out as rows that show their texts
        assertTrue(list.childCount > 0)
        assertTrue(texts(list.getChildAt(0)).isNotEmpty())
        Swipes.tap(openAll)
        assertEquals(StatisticsSubscriptionActivity::class.java.name,
            shadowOf(stats).nextStartedActivity.component!!.className)
    }

    @Test
    fun paywallKeepsUnpaidUserUnpaidAndCloses() {
        AppHost.runProviders()
        val paywall = AppHost.launch<SubscriptionActivity>(SubscriptionActivity.createIntent(caller))
        AppHost.idle(1000)
        // No store answers here: no product details, so no buy button, and the user stays unpaid.
        assertEquals(View.GONE, paywall.findViewById<View>(R.id.btnBuy).visibility)
        assertFalse(app.common.AppPrefs.hasSubscription())
        Swipes.tap(paywall.findViewById<View>(R.id.btnClose))
        // Close is expected to finish the paywall itself.
        assertTrue(paywall.isFinishing)
    }

    /**
     * Collects the non-blank texts of a view tree, depth first. Views that are neither text nor
     * group add nothing.
     */
    private fun texts(v: View): List<String> = when {
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The operands of the first question that the round [round] shows once its countdown is over. */
    private fun operands(round: Intent, sign: String): List<Int> {
        val game = AppHost.launch<GameActivity>(round)
        var shown: MatchResult? = null
        AppHost.until("a question") {
            // The regex must match the whole text. So "7 × 3 = ?" gives groups 7 and 3, while a
            // countdown number or a label gives no match and the wait goes on.
            shown = AppHost.texts(game).firstNotNullOfOrNull { Regex("(\\d+) $sign (\\d+) =.*").matchEntire(it) }; shown != null
        }
        // groupValues[0] is the whole match, so drop(1) leaves the two operands in the order they
        // are written.
        return shown!!.groupValues.drop(1).map { it.toInt() }
    }
}
