/*
 * Hosts the subscription screen and carries one boolean extra recording whether it was opened from
 * on-boarding. createIntent writes the flag under "from_on_boarding", and both the back-press
 * callback here and the fragment's exit path read it back, defaulting to false.
 */
package de.dralelia.multiplication.table.ui.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.ui.home.HomeActivity

class SubscriptionActivity : BaseActivity(R.layout.activity_subscription) {

    companion object {

        /**
         * @fromOnBoarding true when started from on-boarding. We need redirect user to [HomeActivity] after exit.
         */
        fun createIntent(context: Context, fromOnBoarding: Boolean = false): Intent {
            return Intent(context, SubscriptionActivity::class.java).apply {
                // This key must match the reads below and in the fragment, or every read falls
                // back to false.
                putExtra("from_on_boarding", fromOnBoarding)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from creation and tied to this activity's lifecycle, so back presses reach this
        // callback rather than the default handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fromOnBoarding = intent.getBooleanExtra("from_on_boarding", false)
                if (fromOnBoarding) {
                    HomeActivity.newShortcutIntent(this@SubscriptionActivity)
                }
            }
        })
    }
}
