package app.courses.viewmodel

import analytics.CoursesAnalyticsManager
import android.app.Application
import app.courses.analytics.ScreenAnalyticsEvent
import host.CoursesViewModel2

class CoursesStartViewModel(application: Application,
                            coursesAnalyticsManager: CoursesAnalyticsManager) : CoursesViewModel2(application, coursesAnalyticsManager){

    /**
     * Tags this view model's analytics with the reward-dialog screen event.
     */
    override fun getCourseType(): ScreenAnalyticsEvent.RewardDialogScreen {
        return ScreenAnalyticsEvent.RewardDialogScreen
    }
}
