/*
 * Runs the onboarding host activity from a stage list written into the override store: launchHost
 * sets math_onboarding_config, has a bare caller activity start the host through start(), then
 * launches the intent the caller recorded. One test picks the first gender and expects the Next
 * button and then the finish stage's continue button; the other starts at the finish stage and
 * expects continue to start Home.
 */
package de.dralelia.multiplication.table.jobs

import android.app.Activity
import android.view.View
import com.aldatra.math.onboarding.MathOnboardingHostActivity
import com.aldatra.math.onboarding.R
import com.aldatra.remoteconfig.FeatureFlagManager
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding host (stages from the override store), gender choice, finish leads Home. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    /**
     * stages is spliced into the JSON as is, so the caller passes quoted names:
     * "\"GENDER\",\"FINISH\"" yields {"stages":["GENDER","FINISH"],...}.
     */
    private fun launchHost(stages: String): MathOnboardingHostActivity {
        AppHost.runProviders()
        runBlocking {
            // overrideRemoteConfigValue is a suspend call, hence runBlocking.
            FeatureFlagManager.getInstance().overrideRemoteConfigValue("math_onboarding_config",
                """{"stages":[$stages],"is_subscription_enabled":false}""")
        }
        // The caller is only built, never created; it serves as the context whose started intent
        // is captured.
        val caller = Robolectric.buildActivity(Activity::class.java).get()
        // The !! throws if the config written above did not parse into a value.
        MathOnboardingHostActivity.start(caller, RemoteConfigValues.mathOnboardingConfig!!)
        return AppHost.launch<MathOnboardingHostActivity>(shadowOf(caller).nextStartedActivity).also { AppHost.idle(500) }
    }

    @Test
    fun choosingGenderLeadsToNextStage() {
        val host = launchHost("\"GENDER\",\"FINISH\"")
        val list = host.findViewById<RecyclerView>(R.id.gendersRecyclerView)
        // Polls up to 50 rounds of 50 ms sleep plus idle for the gender list to fill, and goes on
        // either way; an empty list then fails on the tap below.
        for (i in 0 until 50) if (list.adapter!!.itemCount == 0) { Thread.sleep(50); AppHost.idle(50) }
        AppHost.idle(100)
        Swipes.tap(list.getChildAt(0))
        AppHost.idle(500)
        val next = host.findViewById<View>(R.id.buttonNextWithChoice)
        assertTrue(next.isShown)
        Swipes.tap(next)
        // Polls the same way until the finish stage's continue button exists.
        for (i in 0 until 50) if (host.findViewById<View>(R.id.continueButton) == null) { Thread.sleep(50); AppHost.idle(50) }
        assertTrue(host.findViewById<View>(R.id.continueButton).isShown)
    }

    @Test
    fun finishStageContinueLeadsHome() {
        AppHost.runProviders()
        runBlocking {
            FeatureFlagManager.getInstance().overrideRemoteConfigValue("math_onboarding_config",
                """{"stages":["FINISH"],"is_subscription_enabled":false}""")
        }
        // Repeats launchHost's steps inline, with FINISH as the only stage.
        val caller = Robolectric.buildActivity(Activity::class.java).get()
        MathOnboardingHostActivity.start(caller, RemoteConfigValues.mathOnboardingConfig!!)
        val host = AppHost.launch<MathOnboardingHostActivity>(shadowOf(caller).nextStartedActivity)
        AppHost.idle(500)
        Swipes.tap(host.findViewById<View>(R.id.continueButton))
        AppHost.idle(500)
        assertEquals(HomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
