/*
 * Builds the courses shown on the list screen and passes clicks back to the activity. loadData
 * keeps the remote-config courses whose type is in the course registry, adds each one's progress
 * from CourseManager and publishes the list to courses. onCourseClick wraps the clicked course in
 * an Event2 on courseOpened.
 */
package de.dralelia.multiplication.table.ui.courses

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.courses2.CourseClickListener
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.Event2
import app.viewmodel.BaseViewModel
import com.aldatra.courses.model.domain.config.CourseConfig
import com.aldatra.courses.ui.course.CourseManager
import kotlinx.coroutines.launch
import courses.CoursesRegistry as SupportedCourses

class CoursesViewModel(
    application: Application,
    private val courseManager: CourseManager,
) : BaseViewModel(application), CourseClickListener {

    private val coursesData = MutableLiveData<List<CourseWithProgress>>()
    private val courseOpenedData = MutableLiveData<Event2<CourseWithProgress>>()

    val courses: MutableLiveData<List<CourseWithProgress>>
        get() = coursesData

    val courseOpened: MutableLiveData<Event2<CourseWithProgress>>
        get() = courseOpenedData

    fun loadData() {
        viewModelScope.launch {
            // The remote-config order is kept, and a config listed twice stays twice. For example,
            // config types [A, B, C] with registry types [A, C] give [A, C].
            val coursesWithProgress = buildList {
                RemoteConfigValues.coursesConfig.forEach {
                    if (SupportedCourses.getCourseTypes().any { courseType -> courseType == it.courseType }) {
                        add(it)
                    }
                }
            }.map {
                CourseWithProgress(
                    courseConfig = it,
                    progressInPercent = courseManager.getCourseProgressInPercent(it.courseType)
                )
            }
            // postValue hands the list to the main thread, and observers see only the most recent
            // value if several are posted quickly.
            coursesData.postValue(coursesWithProgress)
        }
    }

    override fun onCourseClick(course: CourseWithProgress) {
        // setValue must run on the main thread. The adapter's click callbacks run there.
        courseOpenedData.setValue(Event2(course))
    }

    /**
     * Pairs a course's config with its completion percentage for one adapter row.
     */
    data class CourseWithProgress(
        val courseConfig: CourseConfig,
        val progressInPercent: Int
    )

}
