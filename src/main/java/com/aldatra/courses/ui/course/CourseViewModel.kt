/*
 * Drives the course screen: loadData fetches levels through CourseManager, maps them to UI models
 * and publishes them through LiveData, optionally opening a level as it loads. Clicks on a level
 * become navigation or a locked-level event, depending on the level's state and unlock method.
 * Rewarded-video callbacks feed in as well: a reward named "CourseUnblockLevel" unlocks the level
 * that is currently marked as current. setCourseType must run before the analytics screen is
 * requested, because courseType is lateinit.
 */
package com.aldatra.courses.ui.course

import app.courses.ui.CourseLevelClickListener
import rewarded.RewardedStatusCallback
import app.courses.analytics.ScreenAnalyticsEvent
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import host.BaseViewModel
import com.aldatra.courses.model.CourseLevelState
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.CourseUnlockMethod
import com.aldatra.courses.model.domain.config.CourseConfig
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import com.unity3d.mediation.rewarded.LevelPlayReward
import app.ui.Event
import kotlinx.coroutines.launch
import courses.CoursesAnalyticsManager
import app.courses.mapper.CourseItemMapper
import app.uimodel.CourseLevelUiModel

class CourseViewModel(
    application: Application,
    coursesExternalManager: CoursesAnalyticsManager,
    private val courseManager: CourseManager
) : BaseViewModel(application, coursesExternalManager), CourseLevelClickListener, RewardedStatusCallback {

    /**
     * Set only by setCourseType; reading it first, as getAnalyticsScreen does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var courseType: CourseType
    private var rewardedVideoAvailable = false
    val levels = MutableLiveData<List<CourseLevelUiModel>>()
    val currentLevelPosition = MutableLiveData<Event<Int>>()
    val openNextEvent = MutableLiveData<Event<Unit>>()
    val lockedLevelEvent = MutableLiveData<Event<Unit>>()
    val errorEvent = MutableLiveData<Event<Unit>>()

    var initialLoad = true
    /**
     * Wraps updateProgress so it can be passed anywhere a Runnable is expected.
     */
    val progressUpdater = Runnable {
        updateProgress()
    }

    init {
        initEvent.value = Event(Unit)
    }

    override fun getAnalyticsScreen(): ScreenAnalyticsEvent.CourseScreen = ScreenAnalyticsEvent.CourseScreen(
        courseType
    )

    private fun updateProgress() {
        // Falls back to index 0 when no levels are loaded yet or none is marked current; postValue
        // lets this run off the main thread.
        val currentLevel = levels.value?.firstOrNull { it.courseLevelState.isCurrent }?.index ?: 0
        currentLevelPosition.postValue(Event(currentLevel))
    }

    private fun navigateToRewardedVideoAndSubscription() {
        navigate(CourseFragmentDirections.actionToRewardedVideoAndSubscription())
    }

    private fun navigateToRewardedVideo() {
        navigate(CourseFragmentDirections.actionToRewardedVideo())
    }

    fun navigateToSubscription() {
        navigate(CourseFragmentDirections.actionToSubscription())
    }

    private fun onUnlockError(e: Throwable?) {
        errorEvent.value = Event(Unit)
    }

    fun loadData(
        courseConfig: CourseConfig,
        bypassUnlock: Boolean,
        event: CourseViewModelEvent?
    ) {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared; the
        // local levels shadows the LiveData property, which is why the post below qualifies it
        // with this@CourseViewModel.
        viewModelScope.launch {
            val levels = CourseItemMapper.map(
                getApplication(),
                courseManager.getCourseLevels(
                    courseConfig,
                    bypassUnlock
                )
            )
            // The event is handled before the list is posted, so an available level can be opened
            // even before the screen shows the list; a null event or no matching level does
            // nothing.
            when (event) {
                is CourseViewModelEvent.OpenNext -> {
                    levels.firstOrNull {
                        it.index == event.levelIndex
                    }?.let {
                        if (it.courseLevelState.isAvailable) {
                            onCourseLevelClick(it)
                        }
                    }
                }
                CourseViewModelEvent.OpenCurrent -> {
                    levels.firstOrNull {
                        it.courseLevelState.isCurrent
                    }?.let {
                        if (it.courseLevelState.isAvailable) {
                            onCourseLevelClick(it)
                        }
                    }
                }
                else -> Unit
            }
            // postValue delivers the list on the main thread even though it is set from the
            // coroutine.
            this@CourseViewModel.levels.postValue(levels)
        }
    }

    fun openNextLevel() {
        openNextEvent.value = Event(Unit)
    }

    fun release() {
        navigateBack()
    }

    fun setCourseType(courseType: CourseType) {
        this.courseType = courseType
    }

    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        rewardedVideoAvailable = available
    }

    override fun onRewardEarned(reward: LevelPlayReward) {
        if (reward.name == "CourseUnblockLevel") {
            // Silently ignores the reward when no levels are loaded yet or none is marked current.
            val levels = levels.value ?: return
            val currentLevel = levels.firstOrNull { it.courseLevelState.isCurrent } ?: return
            viewModelScope.launch {
                // This only updates the repository; the published list keeps its old states until
                // loadData runs again.
                courseManager.unlockLevel(currentLevel.courseConfig.courseType, currentLevel.index)
            }.invokeOnCompletion {
                onUnlockError(it)
            }
        }
    }

    override fun onCourseLevelClick(level: CourseLevelUiModel) {
        // Passed and currently available levels open the level screen, and a locked current level
        // goes to the unlock screen that matches its method. A locked future level shows the
        // locked-level event for rewarded video and goes to subscription otherwise; an available
        // future level also shows that event.
        when (level.courseLevelState) {
            CourseLevelState.PASSED,
            CourseLevelState.CURRENT_AVAILABLE -> navigate(
                CourseFragmentDirections.actionCourseFragmentToCourseLevelFragment(
                    CourseLevelScreenDomainModel(
                        level.index,
                        level.header,
                        level.isTheory,
                        level.courseConfig
                    )
                )
            )
            CourseLevelState.CURRENT_LOCKED -> when (level.unlockMethod) {
                CourseUnlockMethod.REWARDED_VIDEO -> navigateToRewardedVideo()
                CourseUnlockMethod.SUBSCRIPTION -> navigateToSubscription()
                CourseUnlockMethod.REWARDED_VIDEO_AND_SUBSCRIPTION -> navigateToRewardedVideoAndSubscription()
            }
            CourseLevelState.FUTURE_LOCKED -> when (level.unlockMethod) {
                CourseUnlockMethod.REWARDED_VIDEO -> lockedLevelEvent.value =
                    Event(Unit)
                CourseUnlockMethod.SUBSCRIPTION -> navigateToSubscription()
                CourseUnlockMethod.REWARDED_VIDEO_AND_SUBSCRIPTION -> navigateToSubscription()
            }
            CourseLevelState.FUTURE_AVAILABLE -> lockedLevelEvent.value =
                Event(Unit)
            CourseLevelState.UNKNOWN -> Unit
        }
    }

    /**
     * Optional instruction to loadData: open the level with a given index, or open the current
     * level, once the list is loaded.
     */
    sealed class CourseViewModelEvent {
        data class OpenNext(val levelIndex: Int) : CourseViewModelEvent()
        data object OpenCurrent : CourseViewModelEvent()
    }
}
