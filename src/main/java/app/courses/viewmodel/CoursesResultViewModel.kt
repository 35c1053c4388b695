/*
 * A BaseViewModel whose only override names SubscriptionAndRewardDialogScreen as its analytics
 * screen. The application and CoursesAnalyticsManager go straight to the base constructor.
 */
package app.courses.viewmodel

import courses.CoursesAnalyticsManager
import android.app.Application
import app.courses.analytics.ScreenAnalyticsEvent
import host.BaseViewModel

class CoursesResultViewModel(application: Application,
                             coursesAnalyticsManager: CoursesAnalyticsManager) : BaseViewModel(application, coursesAnalyticsManager){
    override fun getAnalyticsScreen(): ScreenAnalyticsEvent.SubscriptionAndRewardDialogScreen {
        return ScreenAnalyticsEvent.SubscriptionAndRewardDialogScreen
    }
}
