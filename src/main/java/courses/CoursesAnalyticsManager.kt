package courses

import androidx.lifecycle.LiveData
import com.aldatra.analytics.AnalyticsTracker
import com.aldatra.billing.BillingV7Repository
import com.android.billingclient.api.ProductDetails

/**
 * Application-wide link between the course screens and the host: the analytics tracker, the
 * billing repository and the course subscription's product details, set by the course host
 * activity while it lives.
 */
class CoursesAnalyticsManager {
    var analyticsTracker: AnalyticsTracker? = null
        private set
    var billingRepository: BillingV7Repository? = null
        private set
    var courseProgress: LiveData<ProductDetails>? = null
        private set

    fun initialize(
        analyticsTracker: AnalyticsTracker?,
        billingRepository: BillingV7Repository,
        courseProgress: LiveData<ProductDetails>
    ) {
        this.analyticsTracker = analyticsTracker
        this.billingRepository = billingRepository
        this.courseProgress = courseProgress
    }

    fun clear() {
        analyticsTracker = null
        billingRepository = null
        courseProgress = null
    }
}
