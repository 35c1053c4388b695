package de.dralelia.multiplication.table.jobs

import android.content.Intent
import android.view.View
import app.common.AppPrefs
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.getPremiumState
import de.dralelia.multiplication.table.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Premium entitlement mirrored from billing. Alone in its class: the process lifecycle
 * that starts the listener must start here for the first time, as in a fresh process.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumMirrorJobsTest {
    @Test
    fun billingAnswerIsMirroredIntoPremiumFlagWhenAppStarts() {
        AppHost.runProviders()
        AppPrefs.setHasSubscription(true) // a stale local flag
        val home = AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        val end = System.currentTimeMillis() + 10_000
        while (AppPrefs.hasSubscription() && System.currentTimeMillis() < end) { AppHost.idle(100); Thread.sleep(20) }
        // No purchases on this machine: billing says unpaid, and the flag, the state and the ads button follow.
        assertFalse(AppPrefs.hasSubscription())
        assertEquals(false, AppHost.app.getPremiumState().value)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btnDisableAd).visibility)
    }
}
