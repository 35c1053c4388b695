/*
 * Robolectric tests of the launch path. Each test runs AppHost.runProviders, launches the launcher
 * intent and follows the activity the splash screen starts next. The flags helper sets remote
 * values that decide whether onboarding opens instead of Home. Onboarding is expected only when
 * the v2 switch is on and the config lists at least one stage. The first-session and
 * onboarding-shown prefs can still send the launch to Home.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.aldatra.math.onboarding.MathOnboardingHostActivity
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.home.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.privacyDataStore

/** Splash routes to Home or to onboarding; UMP consent at launch. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @Test
    fun launcherRunsConsentAndLandsOnHome() {
        AppHost.runProviders()
        val splash = AppHost.launch<Activity>(AppHost.launcherIntent())
        // followNext launches whatever the splash asked to start, and the splash is expected to
        // finish itself once it has.
        val next = AppHost.followNext<Activity>(splash)
        assertTrue(next is HomeActivity)
        assertTrue(splash.isFinishing)
        // No consent server here: UMP has no form, so the consent outcome "not personalized" is stored.
        val stored = runBlocking { AppHost.app.privacyDataStore.data.first() }
        // The stored value must be exactly false: a missing key reads as null and would fail, so
        // the consent step has to have written it.
        assertEquals(false, stored[booleanPreferencesKey("personalization_availability_flag")])
    }

    @Test
    fun firstSessionWithOnboardingFlagAndStagesOpensOnboarding() {
        AppHost.runProviders()
        // Both flags are needed together: the v2 switch, and a config whose stages list holds at
        // least one entry, here only FINISH.
        flags("is_onboarding_v2_enabled" to "true", "math_onboarding_config" to """{"stages":["FINISH"],"is_subscription_enabled":false}""")
        val splash = AppHost.launch<Activity>(AppHost.launcherIntent())
        assertTrue(AppHost.followNext<Activity>(splash) is MathOnboardingHostActivity)
    }

    @Test
    fun noStagesOrOnboardingAlreadyShownGoesHome() {
        AppHost.runProviders()
        flags("is_onboarding_v2_enabled" to "true", "math_onboarding_config" to """{"stages":[],"is_subscription_enabled":false}""")
        assertTrue(AppHost.followNext<Activity>(AppHost.launch(AppHost.launcherIntent())) is HomeActivity)
        // This drains the started-activity queue, so the next followNext sees the splash's start
        // and not one left over from Home.
        while (shadowOf(AppHost.app).nextStartedActivity != null) Unit // what Home itself started
        flags("math_onboarding_config" to """{"stages":["FINISH"],"is_subscription_enabled":false}""")
        // Stages are present again, so only these two prefs keep this second launch on Home.
        app.common.AppPrefs.setFirstSession(true)
        app.common.AppPrefs.setOnBoardingShowed(true)
        assertTrue(AppHost.followNext<Activity>(AppHost.launch(AppHost.launcherIntent())) is HomeActivity)
    }
}
