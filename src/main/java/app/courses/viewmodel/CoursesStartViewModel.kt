/*
 * A BaseViewModel whose one override reports RewardDialogScreen as its analytics screen. The
 * constructor passes the application and analytics manager through unchanged.
 */
package app.courses.viewmodel

import courses.CoursesAnalyticsManager
import android.app.Application
import app.courses.analytics.ScreenAnalyticsEvent
import host.BaseViewModel

class CoursesStartViewModel(application: Application,
                            coursesAnalyticsManager: CoursesAnalyticsManager) : BaseViewModel(application, coursesAnalyticsManager){

    override fun getAnalyticsScreen(): ScreenAnalyticsEvent.RewardDialogScreen {
        return ScreenAnalyticsEvent.RewardDialogScreen
    }
}
