package app.courses.viewmodel

import analytics.CoursesAnalyticsManager
import android.app.Application
import app.courses.analytics.ScreenAnalyticsEvent
import host.CoursesViewModel2

class CoursesResultViewModel(application: Application,
                             coursesAnalyticsManager: CoursesAnalyticsManager) : CoursesViewModel2(application, coursesAnalyticsManager){
    /**
     * Unlike the start screen, this reports the combined subscription-and-reward dialog event.
     */
    override fun getCourseType(): ScreenAnalyticsEvent.SubscriptionAndRewardDialogScreen {
        return ScreenAnalyticsEvent.SubscriptionAndRewardDialogScreen
    }
}
