package feedback

import android.content.Context
import com.aldatra.analytics.AnalyticsTracker
import com.aldatra.feedback.R
import com.aldatra.feedback.model.FeedbackStep
import com.aldatra.feedback.model.FeedbackVariant

object FeedbackHelper {

    /** Tracker of the screen that offers feedback, held from start until stop. */
    @Volatile
    private var analytics: AnalyticsTracker? = null

    fun start(analytics: AnalyticsTracker?) {
        this.analytics = analytics
    }

    fun stop() {
        analytics = null
    }

    /**
     * The choices of the feedback wizard: four per step, the last of each leading to the next
     * step. The details steps follow the order of the first three issues.
     */
    fun getRecipients(context: Context): List<FeedbackVariant> {
        val variants = ArrayList<FeedbackVariant>()
        fun add(step: FeedbackStep, arrayResId: Int) {
            context.resources.getStringArray(arrayResId).forEachIndexed { position, text ->
                variants.add(FeedbackVariant(position, step, text))
            }
        }
        add(FeedbackStep.General, R.array.feedback_variants_general)
        add(FeedbackStep.SelectIssue, R.array.feedback_variants_issue)
        add(FeedbackStep.SelectDetails(0), R.array.feedback_variants_details_ads)
        add(FeedbackStep.SelectDetails(1), R.array.feedback_variants_details_tasks)
        add(FeedbackStep.SelectDetails(2), R.array.feedback_variants_details_purchases)
        return variants
    }
}
