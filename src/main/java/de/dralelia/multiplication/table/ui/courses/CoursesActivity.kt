/*
 * Shows the list of courses in a RecyclerView and opens a chosen course. The view model is the
 * adapter's click listener. A click goes to onCourseClick, comes back through the courseOpened
 * LiveData and ends in openCourse, which logs an analytics event and starts CourseHostActivity.
 * Observers are registered in onCreate, and the list is reloaded in every onStart.
 */
package de.dralelia.multiplication.table.ui.courses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.courses.analytics.EventAnalyticsEvent
import app.courses2.CoursesAdapter
import analytics.AnalyticsScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.courses.CourseHostActivity
import core.adapter.submitAdapterItems
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.RecyclerToolbarBinding as ActivityCoursesBinding

@AndroidEntryPoint
class CoursesActivity : Hilt_CoursesActivity(R.layout.activity_courses) {

    companion object {
        /**
         * Starts the screen with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CoursesActivity::class.java))
        }
    }

    private val viewModel by viewModels<CoursesViewModel>()
    /**
     * The binding is looked up from the container view, so it may only be used after
     * super.onCreate has inflated the layout passed to the constructor.
     */
    private val viewBinding: ActivityCoursesBinding by viewBinding(ActivityCoursesBinding::bind, R.id.container)

    /**
     * Passes the view model as the adapter's click handler, so item clicks reach
     * CoursesViewModel.onCourseClick.
     */
    private val adapter by lazy { CoursesAdapter(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureObservers()
        configureViews()
        configureListeners()
    }

    override fun onStart() {
        super.onStart()
        // Reloading in onStart refreshes course progress when the user comes back from a course.
        viewModel.loadData()
    }

    private fun configureListeners() {
        viewBinding.toolbarBinding.backButton.setOnClickListener {
            finish()
        }
    }

    private fun configureObservers() {
        viewModel.courses.observe(this) {
            viewBinding.recyclerView.submitAdapterItems(it)
        }
        viewModel.courseOpened.observe(this) {
            // Returns early when the event is null or getContentIfNotHandled yields null, so no
            // course is opened.
            openCourse(it?.getContentIfNotHandled() ?: return@observe)
        }
    }

    private fun configureViews() {
        viewBinding.recyclerView.run {
            // The list is resubmitted on each onStart, and with no item animator those updates do
            // not animate.
            itemAnimator = null
            adapter = this@CoursesActivity.adapter
        }
        viewBinding.toolbarBinding.tvTitle.setText(R.string.button_courses)
    }

    private fun openCourse(course: CoursesViewModel.CourseWithProgress) {
        logEvent(EventAnalyticsEvent.OpenCourseEvent(course.courseConfig.courseType).serialize())
        CourseHostActivity.start(this, course.courseConfig)
    }

    override val screenEvent get() = AnalyticsScreen.LearnLevelsScreen.serialize()
}
