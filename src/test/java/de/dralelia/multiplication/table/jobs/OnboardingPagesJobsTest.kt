/*
 * Walks each onboarding page the way a user reaches it: onboarding() turns onboarding v2 on with a
 * given stage config and follows the launcher into the host activity. page<T>() waits until the
 * nav host's primary fragment is a T with a view and lays the window out so taps hit measured
 * views, and tapFirstItem does the same for a list's first row. Choices are checked in the
 * DataStore returned by getDataStore3, and the offer and upsell tests wait out a configured 3000
 * ms close-button delay before closing, which ends onboarding on Home.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.nav.MathOnboardingDirections
import app.onboarding3.getDataStore3
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.math.onboarding.MathOnboardingHostActivity
import com.aldatra.onboarding.model.domain.AgeData
import com.aldatra.onboarding.model.domain.GoalData
import com.aldatra.onboarding.ui.age.MathOnboardingAgeFragment
import com.aldatra.onboarding.ui.finish.MathOnboardingFinishFragment
import com.aldatra.onboarding.ui.goal.MathOnboardingGoalFragment
import com.aldatra.onboarding.ui.improve.MathOnboardingImproveFragment
import com.aldatra.onboarding.ui.preview.MathOnboardingPreviewFragment
import com.aldatra.onboarding.ui.subscription.main.MathOnboardingSubscriptionFragment
import com.aldatra.onboarding.ui.subscription.secondary.MathOnboardingAfterSubscriptionFragment
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.home.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Onboarding pages: preview pages with Next, age saved, goal saved, areas to improve + plan picker,
 * onboarding subscription offer (unpaid), after-subscription upsell with delayed close.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingPagesJobsTest {
    /** First launch with onboarding v2 on and [config] set in the override store: the splash routes here. */
    private fun onboarding(config: String): MathOnboardingHostActivity {
        AppHost.runProviders()
        flags("is_onboarding_v2_enabled" to "true", "math_onboarding_config" to config)
        // The result is typed as the host activity, so the launcher's splash must route to it for
        // this config or the cast fails.
        return AppHost.followNext(AppHost.launch<Activity>(AppHost.launcherIntent()))
    }

    private fun layOut(host: Activity) {
        // Lists get children and sizes only after a layout pass; the idle lets that frame run.
        host.window.decorView.requestLayout()
        AppHost.idle(100)
    }

    /**
     * The primary navigation fragment is the destination now on screen, or null before the first
     * one is shown.
     */
    private fun shown(host: MathOnboardingHostActivity): Fragment? =
        (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private inline fun <reified T : Fragment> page(host: MathOnboardingHostActivity): T {
        // as? T keeps waiting while an earlier page is still shown, up to 15 s.
        until(T::class.java.simpleName, maxMillis = 15_000) { (shown(host) as? T)?.view != null }
        AppHost.idle(300)
        layOut(host)
        return shown(host) as T
    }

    private fun tapFirstItem(host: Activity, list: RecyclerView) {
        until("list items", maxMillis = 15_000) { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(host)
        Swipes.tap(list.getChildAt(0))
        AppHost.idle(300)
    }

    /**
     * first() reads the store's current snapshot once.
     */
    private fun stored() = runBlocking { AppHost.app.getDataStore3().data.first() }

    @Test
    fun nextPagesThroughPreviewThenLeavesStage() {
        AppHost.runProviders()
        val events = TrackedEvents.install()
        val host = onboarding("""{"stages":["PREVIEW","FINISH"],"is_subscription_enabled":false}""")
        val preview = page<MathOnboardingPreviewFragment>(host)
        // The pager's adapter is set asynchronously, so the binding is read only once it exists.
        until("pages", maxMillis = 15_000) { preview.viewBinding.pager.adapter != null }
        val binding = preview.viewBinding
        // Swiping is disabled, so only the button moves between pages.
        assertFalse(binding.pager.isUserInputEnabled)
        val titles = mutableListOf<String>()
        // The button's text is recorded before each of the three taps, giving one title per page.
        repeat(3) {
            titles += binding.button.text.toString()
            Swipes.tap(binding.button)
            AppHost.idle(300)
        }
        val res = host.resources
        assertEquals(listOf(R.string.onboarding_preview_title_1, R.string.onboarding_preview_title_2,
            R.string.onboarding_preview_title_3).map(res::getString), titles)
        // each page reports its screen under its place in the pager, 1 to 3
        assertEquals(listOf("src_onboarding_preview_1", "src_onboarding_preview_2", "src_onboarding_preview_3"),
            events.names.filter { it.startsWith("src_onboarding_preview_") })
        // The third tap must leave the preview stage and show the finish page.
        page<MathOnboardingFinishFragment>(host)
    }

    @Test
    fun turnedAgeWheelIsSaved() {
        val host = onboarding("""{"stages":["AGE","FINISH"],"is_subscription_enabled":false}""")
        val age = page<MathOnboardingAgeFragment>(host)
        val picker = age.viewBinding.agePicker
        // Waits until the wheel holds one row per AgeData entry.
        until("ages", maxMillis = 15_000) { picker.adapter?.itemCount == AgeData.entries.size }
        layOut(host)
        AppHost.idle(100)
        // the user turns the wheel one row per swipe from "13–17" to its last row, "Over 35", shown on one line
        repeat(3) { Swipes.swipe(host, picker, 0f, -picker.itemHeight.toFloat()); layOut(host) }
        // Finds the visible row showing the over-35 label; single() throws unless exactly one such
        // row is on screen.
        val over35 = (0 until picker.recyclerView.childCount).map { (picker.recyclerView.getChildAt(it) as ViewGroup).getChildAt(0) as TextView }
            .single { it.text == host.getString(R.string.age_over_35) }
        assertEquals(1, over35.lineCount)
        Swipes.tap(age.viewBinding.nextButton)
        page<MathOnboardingFinishFragment>(host)
        // The stored age id must be the over-35 one.
        assertEquals(AgeData.AGE_OVER_35.id, stored()[stringPreferencesKey("age_id_tag")])
    }

    @Test
    fun chosenGoalIsSaved() {
        val host = onboarding("""{"stages":["GOAL","FINISH"],"is_subscription_enabled":false}""")
        val goal = page<MathOnboardingGoalFragment>(host)
        tapFirstItem(host, goal.viewBinding.goalsRecyclerView)
        assertEquals(View.VISIBLE, goal.viewBinding.buttonNextWithChoice.visibility)
        Swipes.tap(goal.viewBinding.buttonNextWithChoice)
        page<MathOnboardingFinishFragment>(host)
        // The first goal row must be IQ, since that is the id stored.
        assertEquals(GoalData.IQ.id, stored()[stringPreferencesKey("goal_id_tag")])
    }

    @Test
    fun areasSavedThenPlanPickerSkipLeadsToOfferWhoseDelayedCloseEndsOnboarding() {
        // Only the IMPROVE stage, with subscriptions and the bottom-sheet offer on, so finishing
        // the stage leads to the plan picker and then the offer.
        val host = onboarding("""{"stages":["IMPROVE"],"is_subscription_enabled":true,
            "is_bottom_sheet_onboarding_subs_enabled":true,"close_button_delay_subscription_page":3000}""")
        val improve = page<MathOnboardingImproveFragment>(host)
        tapFirstItem(host, improve.viewBinding.improvesRecyclerView)
        Swipes.tap(improve.viewBinding.buttonNextWithChoice)
        until("plan picker", maxMillis = 15_000) { improve.viewBinding.secondStageLayout.visibility == View.VISIBLE }
        // One area was tapped, so one id is stored.
        assertEquals(1, stored()[stringSetPreferencesKey("goal_ids_tag")]?.size)
        until("skip button", maxMillis = 15_000) { improve.viewBinding.btnClose.visibility == View.VISIBLE }
        Swipes.tap(improve.viewBinding.btnClose)

        val offer = page<MathOnboardingSubscriptionFragment>(host)
        // The close button starts hidden and may only appear after
        // close_button_delay_subscription_page.
        assertTrue(offer.viewBinding.btnClose.visibility != View.VISIBLE)
        until("close button", maxMillis = 15_000) { offer.viewBinding.btnClose.visibility == View.VISIBLE }
        Swipes.tap(offer.viewBinding.btnClose)
        AppHost.idle(300)
        // Closing the offer must start Home and finish the host.
        assertEquals(HomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertTrue(host.isFinishing)
    }

    @Test
    fun verticalListWithoutOffersGoesStraightToNextStage() {
        // A vertical list with subscriptions off shows no plan picker and goes straight to the
        // finish stage.
        val host = onboarding("""{"stages":["IMPROVE","FINISH"],"is_subscription_enabled":false,
            "is_onb_areas_to_improve_vertical":true}""")
        val improve = page<MathOnboardingImproveFragment>(host)
        tapFirstItem(host, improve.viewBinding.improvesRecyclerView)
        Swipes.tap(improve.viewBinding.buttonNextWithChoice)
        page<MathOnboardingFinishFragment>(host)
        assertEquals(1, stored()[stringSetPreferencesKey("goal_ids_tag")]?.size)
    }

    @Test
    fun upsellClosesOnlyAfterItsDelayThenEndsOnboarding() {
        val host = onboarding("""{"stages":["GOAL"],"is_subscription_enabled":true,"is_after_subscription_enabled":true,
            "close_button_delay_after_subscription_page":3000}""")
        page<MathOnboardingGoalFragment>(host)
        // the upsell's global action, as the offer takes it once its product is loaded (no store here)
        (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
            .navigate(MathOnboardingDirections.actions.toAfterSubscription(false))
        val upsell = page<MathOnboardingAfterSubscriptionFragment>(host)
        // The close button starts hidden and must appear only after
        // close_button_delay_after_subscription_page.
        assertTrue(upsell.viewBinding.btnClose.visibility != View.VISIBLE)
        until("close button", maxMillis = 15_000) { upsell.viewBinding.btnClose.visibility == View.VISIBLE }
        Swipes.tap(upsell.viewBinding.btnClose)
        // Closing the upsell must end onboarding, after which the started Home is checked.
        until("onboarding end", maxMillis = 15_000) { host.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
