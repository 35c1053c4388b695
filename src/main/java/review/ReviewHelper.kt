/*
 * Asks Google Play for in-app review info and, when that request succeeds, runs the caller's
 * callback and then launches the review flow on the given activity. A failed request is only
 * logged, so neither the callback nor the flow runs.
 */
package review

import android.app.Activity
import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import app.logging.Logger2

class ReviewHelper(application: Application) {

    private val reviewManager = ReviewManagerFactory.create(application)

    private fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) {

        reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(::onLaunchComplete)
    }

    /**
     * Logs whether the launch task succeeded or failed.
     */
    private fun onLaunchComplete(task: Task<*>) = Logger2.log("launchReviewFlow complete")

    private fun requestReviewFlow(activity: Activity, onRequestSuccess: (() -> Unit)?) {
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            onRequestComplete(onRequestSuccess, this, activity, request)
        }
    }

    private fun onRequestComplete(
        onRequestSuccess: (() -> Unit)?,
        helper: ReviewHelper,
        activity: Activity,
        request: Task<ReviewInfo>
    ) {
        Logger2.log("requestReviewFlow complete")
        if (request.isSuccessful) {
            onRequestSuccess?.invoke()
            // isSuccessful was already checked, so result holds the ReviewInfo here.
            val reviewInfo = request.result!!
            helper.launchReviewFlow(activity, reviewInfo)
        }
    }

    fun requestReview(activity: Activity, onRequestSuccess: (() -> Unit)?) =
            requestReviewFlow(activity, onRequestSuccess)
}
