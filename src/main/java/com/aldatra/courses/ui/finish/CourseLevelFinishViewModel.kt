/*
 * Drives the screen shown after a course level ends. It holds the course type and completion flag,
 * calls trackScreen before each forward navigation, and posts a one-shot event shortly after the
 * view asks to reveal its elements. setCourseInfo has to run before getAnalyticsScreen is read,
 * because courseType is lateinit.
 */
package com.aldatra.courses.ui.finish

import courses.CoursesAnalyticsManager
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import app.ui.Event
import host.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.courses.analytics.ScreenAnalyticsEvent

class CourseLevelFinishViewModel(
    application: Application,
    coursesExternalManager: CoursesAnalyticsManager
) : BaseViewModel(application, coursesExternalManager) {
    private lateinit var courseType: CourseType
    private var completed = false

    val screenEvents = MutableLiveData<Event<Unit>>()

    private fun postFinishScreen() {
        trackScreen()
    }

    override fun getAnalyticsScreen() = ScreenAnalyticsEvent.LevelFinishScreen(courseType, completed)

    fun onLevelPassed(levelScreenModel: CourseLevelScreenDomainModel) {
        postFinishScreen()
        navigate(FinishFragmentDirections.actionToCourseLevel(levelScreenModel))
    }

    /**
     * Moves on by one index: finishing the level at index 2 opens the levels screen at index 3,
     * and no upper bound is checked here.
     */
    fun onNextLevel(levelScreenModel: CourseLevelScreenDomainModel) {
        postFinishScreen()
        navigate(
            FinishFragmentDirections.actionToCourseConfig(
                courseConfig = levelScreenModel.courseConfig,
                levelIndex = levelScreenModel.levelIndex + 1
            )
        )
    }

    fun onCloseRequested() {
        navigateBack()
    }

    fun setCourseInfo(courseType: CourseType, completed: Boolean) {
        this.courseType = courseType
        this.completed = completed
    }

    /**
     * The event is posted 100 ms later on viewModelScope, so it is dropped if the ViewModel is
     * cleared before the delay ends.
     */
    fun startShowingElements() {
        viewModelScope.launch {
            delay(100)
            screenEvents.value = Event(Unit)
        }
    }
}
