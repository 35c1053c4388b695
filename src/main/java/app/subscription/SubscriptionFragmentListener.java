/*
 * Callback that receives a CourseSubscriptionFragment through onSubscriptionFragmentReady.
 */
package app.subscription;

import com.aldatra.courses.ui.subscription.CourseSubscriptionFragment;

public interface SubscriptionFragmentListener {
    void onSubscriptionFragmentReady(CourseSubscriptionFragment fragment);
}
