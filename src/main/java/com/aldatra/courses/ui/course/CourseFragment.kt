/*
 * Shows a course's levels in a list and links it to its view model and to the hosting activity,
 * which handles rewarded videos. When the view is created, the fragment passes the course type to
 * the view model. If the course unlocks by rewarded video, it registers the view model as the
 * host's listener. It then sets up observers and asks the view model to load data, sometimes with
 * an event that opens a requested level. Observers refresh the list and header, scroll once to the
 * current level, start a rewarded ad or show a locked-level toast. Two of the reward callbacks are
 * posted to the main thread and act only while the fragment is attached.
 */
package com.aldatra.courses.ui.course

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import app.courses.ui.CourseLevelAdapter
import app.courses.viewmodel.RewardedDialogListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.courses.R
import host.FragmentUtils
import host.HostBridge
import host.observeMessages
import com.aldatra.courses.databinding.FragmentCourseBinding
import core.adapter.submitAdapterItemsAndCallback
import course.resources.CourseResources
import kotlin.math.max

class CourseFragment : Hilt_CourseFragment(R.layout.fragment_course), RewardedDialogListener {

    // Scrolls the target item so that it snaps to the top of the list
    private inner class TopSnapScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    private val scroller: TopSnapScroller by lazy {
        TopSnapScroller(requireContext())
    }

    val viewBinding: FragmentCourseBinding by viewBinding(FragmentCourseBinding::bind)
    override val viewModel: CourseViewModel by viewModels()

    private val adapter: CourseLevelAdapter by lazy { CourseLevelAdapter(viewModel) }

    private val args: CourseFragmentArgs by navArgs()

    /**
     * Lives on the fragment instance, not the view, so it survives view recreation. Returning from
     * the back stack therefore does not reopen the level from the arguments.
     */
    private var initialPositionHandled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setCourseType(args.courseConfig.courseType)

        if (args.courseConfig.unlockMethod.unlocksWithRewardedVideo()) {
            (requireActivity() as HostBridge).setListener(viewModel)
        }

        observeViewModel()
        setupRecyclerView()
        setupClickListener()

        // The requested level is opened only the first time the view is created
        val action = if (args.levelIndex != -1 && !initialPositionHandled) {
            CourseViewModel.CourseViewModelEvent.OpenNext(args.levelIndex)
        } else null

        // Loading runs even when the event is null, so every view creation reloads the list.
        dispatchAction(action)
        initialPositionHandled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the setListener call in onViewCreated, using the same unlock-method check.
        if (args.courseConfig.unlockMethod.unlocksWithRewardedVideo()) {
            (requireActivity() as HostBridge).refresh()
        }
    }

    private fun observeViewModel() {
        FragmentUtils.observeCommands(this, viewModel.commands)
        observeMessages(viewModel.messages)

        viewModel.levels.observe(viewLifecycleOwner) {
            viewBinding.recyclerView.submitAdapterItemsAndCallback(it, viewModel.progressUpdater)
        }

        // A second observer on the same data sets the header title from the first level's course
        // type. An empty list leaves the title unchanged.
        viewModel.levels.observe(viewLifecycleOwner) {
            if(it.isNotEmpty()) {
                viewBinding.header.title.text = CourseResources.getHeader(requireActivity().application, course = it.first().courseConfig.courseType)
            }
        }

        // An error event is answered by reloading with an OpenCurrent event.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            it?.getContent()?.let {
                dispatchAction(CourseViewModel.CourseViewModelEvent.OpenCurrent)
            }
        }
        viewModel.currentLevelPosition.observe(viewLifecycleOwner) {
            it?.getContent()?.let { position -> requestScroll(position) }
        }
        viewModel.openNextEvent.observe(viewLifecycleOwner) {
            it?.getContent()?.let { (requireActivity() as HostBridge).showRewardedAd("CourseUnblockLevel") }
        }
        viewModel.lockedLevelEvent.observe(viewLifecycleOwner) {
            it?.getContent()?.let { showToast(getString(R.string.level_locked_message)) }
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.run {
            adapter = this@CourseFragment.adapter
            // With no animator, submitted item changes appear without animation.
            itemAnimator = null
        }
    }

    private fun dispatchAction(action: CourseViewModel.CourseViewModelEvent?) {
        // bypassUnlock is read from the host at each dispatch, so it reflects the host's state at
        // that moment.
        viewModel.loadData(courseConfig = args.courseConfig, bypassUnlock = (requireActivity() as HostBridge).isVisible(), event = action)
    }

    private fun requestScroll(position: Int) {
        if (viewModel.initialLoad) {
            // Targets one item above the current level so that the previous level stays visible at
            // the top. For example, position 5 gives index 4, which snaps to the top, while
            // position 0 stays 0. Clearing initialLoad afterwards stops later position events from
            // scrolling.
            val index = max(0, position - 1)
            val recyclerView = viewBinding.recyclerView
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            scroller.targetPosition = index
            layoutManager.startSmoothScroll(scroller)
            viewModel.initialLoad = false
        }
    }

    override fun onRewardConfirmed() {
        // Posting defers the work to the main loop. The isAdded check skips it if the fragment was
        // detached in the meantime.
        Handler(Looper.getMainLooper()).post {
            if (isAdded) {
                viewModel.openNextLevel()
            }
        }
    }

    override fun onSkipped() {
        Handler(Looper.getMainLooper()).post {
            if (isAdded) {
                viewModel.navigateToSubscription()
            }
        }
    }

    override fun onRewardUnavailable() {
        showToast(getString(R.string.error_message))
        (requireActivity() as HostBridge).dismiss()
    }

    private fun setupClickListener() {
        viewBinding.header.button.setOnClickListener {
            viewModel.release()
        }
    }

}
