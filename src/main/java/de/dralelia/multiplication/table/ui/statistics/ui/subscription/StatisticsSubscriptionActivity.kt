/*
 * Hosts the statistics subscription screen as an activity whose content comes from a layout
 * resource, opened through a companion helper that needs only a context.
 */
package de.dralelia.multiplication.table.ui.statistics.ui.subscription

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.aldatra.apps.multiplication.table.times.premium.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StatisticsSubscriptionActivity : Hilt_StatisticsSubscriptionActivity(R.layout.activity_statistics_subscription) {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen takes nothing from its caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, StatisticsSubscriptionActivity::class.java))
        }
    }
}
