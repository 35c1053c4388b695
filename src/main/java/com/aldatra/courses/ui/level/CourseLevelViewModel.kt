/*
 * Backs the course level screen: it loads the level's items, tracks progress events and moves the
 * user on to the next screen. loadData runs the use case in viewModelScope, maps the result with
 * ArenaItemMapper and posts it to levelLiveData. Each finish method tracks the level and builds a
 * finish state. It then runs tracking and prefetching in a coroutine and navigates to the finish
 * screen only after that coroutine completes. setCourseType must be called before the analytics
 * screen is requested.
 */
package com.aldatra.courses.ui.level

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.courses.mapper.ArenaItemMapper
import app.courses.analytics.ActionEvent
import app.courses.analytics.ScreenAnalyticsEvent
import app.ui.Event2
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.domain.screen.CourseLevelFinishScreenState
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import courses.levels.CourseLevelsUseCase
import host.BaseViewModel
import kotlinx.coroutines.launch
import courses.CoursesAnalyticsManager

class CourseLevelViewModel(
    application: Application,
    coursesAnalyticsManager: CoursesAnalyticsManager,
    private val courseLevelManager: CourseLevelsUseCase
) : BaseViewModel(application, coursesAnalyticsManager) {

    /**
     * Reading this lateinit field before setCourseType throws
     * UninitializedPropertyAccessException, which a call to getAnalyticsScreen would raise.
     */
    private lateinit var courseType: CourseType

    val levelLiveData = MutableLiveData<List<Any>?>()
    val finishLiveData = MutableLiveData<Event2<Unit?>>()

    /**
     * Because postValue is used, this runnable can run on any thread. Each run wraps Unit in a new
     * Event2.
     */
    val resultRunnable = Runnable { postCompleted() }

    private fun postCompleted() {
        finishLiveData.postValue(Event2<Unit?>(Unit))
    }

    private fun trackLevelProgress(
        courseType: CourseType,
        levelIndex: Int,
        isTheoryFinished: Boolean,
    ) {
        // The event decides itself whether it has to be sent
        with(ActionEvent.LevelPassedByThreeAction(
            courseType = courseType,
            levelIndex = levelIndex
        )) {
            // isTheory is resolved inside the with block, so the isTheoryFinished argument plays
            // no part in deciding whether this event is sent.
            if (isTheory) {
                track(this)
            }
        }
        // LevelPassedAction is tracked on every call, with its isTheory flag taken from the
        // argument.
        track(
            ActionEvent.LevelPassedAction(
                courseType = courseType,
                levelIndex = levelIndex,
                isTheory = isTheoryFinished
            )
        )
    }


    private fun navigateToTwoPhases(levelModel: CourseLevelScreenDomainModel) {
        navigate(CourseLevelDirections.twoPhasesAction(levelModel))
    }

    /**
     * openLevel and retryLevel both open the two-phases screen with the model they are given.
     */
    fun openLevel(levelModel: CourseLevelScreenDomainModel) {
        navigateToTwoPhases(levelModel)
    }

    fun retryLevel(levelModel: CourseLevelScreenDomainModel) {
        navigateToTwoPhases(levelModel)
    }

    fun navigateToTrueFalse(levelModel: CourseLevelScreenDomainModel) {
        navigate(CourseLevelDirections.trueFalseAction(levelModel))
    }


    private fun navigateToFinish(
        finishState: CourseLevelFinishScreenState,
        levelModel: CourseLevelScreenDomainModel,
    ) {
        navigate(CourseLevelDirections.finishAction(finishState, levelModel))
    }

    override fun getAnalyticsScreen() = ScreenAnalyticsEvent.LevelScreen(courseType = courseType)

    fun getGame(levelIndex: Int): Int? {
        return courseLevelManager.getGame(levelIndex)
    }

    /**
     * Each call launches its own coroutine, and levelLiveData keeps whichever list was posted
     * last.
     */
    fun loadData(courseType: CourseType, levelIndex: Int) {
        viewModelScope.launch {
            levelLiveData.postValue(
                ArenaItemMapper.map(
                    application = getApplication<Application>(),
                    models = courseLevelManager.getLevelItems(courseType, levelIndex)
                )
            )
        }
    }

    /**
     * release only navigates back and clears nothing here.
     */
    fun release() {
        navigateBack()
    }

    fun setCourseType(courseType: CourseType) {
        this.courseType = courseType
    }

    fun finishTheoryLevel(
        courseLevelScreenModel: CourseLevelScreenDomainModel,
    ) {

        trackLevelProgress(
            courseType = courseLevelScreenModel.courseConfig.courseType,
            levelIndex = courseLevelScreenModel.levelIndex,
            isTheoryFinished = true
        )
        // The finished level counts as the last one when index + 1 equals the level count. For
        // example, index 4 of 5 levels gives 5 == 5, so isTheoryPassed is true.
        val newLevelIndex = courseLevelScreenModel.levelIndex + 1
        val courseType = courseLevelScreenModel.courseConfig.courseType
        val finishScreenState = CourseLevelFinishScreenState.Theory(
            courseLevelScreenModel.courseConfig,
            isTheoryPassed = newLevelIndex == courseLevelManager.getLevelCount(courseType)
        )

        viewModelScope.launch {
            if (finishScreenState.isTheoryPassed) {
                track(ActionEvent.CoursePassedAction(courseType = courseType))
            }

            // Prefetching finishes before navigation because navigation waits for this coroutine
            // to complete.
            courseLevelManager.prefetchLevels(
                courseType = courseType,
                maxLevelPosition = newLevelIndex
            )
        }.invokeOnCompletion {
            navigateToFinish(finishScreenState, courseLevelScreenModel)
        }
    }


    fun finishTrainingLevel(
        correctCount: Int,
        totalCount: Int,
        courseLevelScreenModel: CourseLevelScreenDomainModel,
    ) {
        val courseType = courseLevelScreenModel.courseConfig.courseType

        trackLevelProgress(
            courseType = courseType,
            levelIndex = courseLevelScreenModel.levelIndex,
            isTheoryFinished = false
        )

        val newLevelIndex = courseLevelScreenModel.levelIndex + 1

        // The value passed as requiredPercent is whatever getCourseCount returns for this course
        // type.
        val requiredPercent = courseLevelManager.getCourseCount(courseType)

        val finishScreenState = CourseLevelFinishScreenState.Training(
            courseLevelScreenModel.courseConfig,
            correctCount = correctCount,
            totalCount = totalCount,
            requiredPercent = requiredPercent,
            isTrainingPassed = newLevelIndex == courseLevelManager.getLevelCount(courseType)
        )

        viewModelScope.launch {
            // When the score is not sufficient, nothing is tracked or prefetched, but navigation
            // still follows. For example, at levelIndex 9 of 10 levels isTrainingPassed is true,
            // yet CoursePassedAction is sent only if the score is also sufficient.
            if (finishScreenState.isScoreSufficient) {
                if (finishScreenState.isTrainingPassed) {
                    track(ActionEvent.CoursePassedAction(courseType = courseType))
                }
                courseLevelManager.prefetchLevels(
                    courseType = courseType,
                    maxLevelPosition = newLevelIndex
                )
            }
        }.invokeOnCompletion {
            navigateToFinish(finishScreenState, courseLevelScreenModel)
        }
    }

}
