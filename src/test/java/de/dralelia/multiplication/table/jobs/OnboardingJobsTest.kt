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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs A4 (onboarding host, stages from the override store), A12 (finish leads Home). */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {
    @Test
    fun a4_a12_finishStageContinueLeadsHome() {
        AppHost.runProviders()
        runBlocking {
            FeatureFlagManager.getInstance().overrideRemoteConfigValue("math_onboarding_config",
                """{"stages":["FINISH"],"is_subscription_enabled":false}""")
        }
        val caller = Robolectric.buildActivity(Activity::class.java).get()
        MathOnboardingHostActivity.start(caller, RemoteConfigValues.mathOnboardingConfig!!)
        val host = AppHost.launch<MathOnboardingHostActivity>(shadowOf(caller).nextStartedActivity)
        AppHost.idle(500)
        host.findViewById<View>(R.id.continueButton).performClick()
        AppHost.idle(500)
        assertEquals(HomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
