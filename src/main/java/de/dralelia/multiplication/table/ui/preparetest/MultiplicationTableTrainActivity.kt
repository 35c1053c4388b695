/*
 * Hosts the training setup screen in the activity_table_details layout and reports it to analytics
 * as the training screen; the companion offers two ways to open it.
 */
package de.dralelia.multiplication.table.ui.preparetest

import android.content.Context
import android.content.Intent
import analytics.AnalyticsScreen
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.base.activities.BaseActivity

class MultiplicationTableTrainActivity : BaseActivity(R.layout.activity_table_details) {

    override val screenEvent: AnalyticsEvent
        get() = AnalyticsScreen.TrainingScreen.serialize()

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, MultiplicationTableTrainActivity::class.java)
            context.startActivity(intent)
        }

        // With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities
        // above it are finished instead of another copy being stacked on top.
        fun startWithClearTop(context: Context) {
            val intent = Intent(context, MultiplicationTableTrainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
