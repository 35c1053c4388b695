/*
 * Shows one course level as a list of items and moves the user on once the list has been read.
 * onViewCreated starts observing game results, sets the course type, wires observers, the header,
 * the list and the buttons, and then asks the view model to load the level. The view model's level
 * data fills the list, and its finish event shows the continue button and checks whether the last
 * item is visible; scrolling re-checks this until the button is enabled. Game results can arrive
 * as a navigation result or as an activity result, and both end in finishTrainingLevel.
 */
package com.aldatra.courses.ui.level

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.courses.R
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.ui.game.model.GameResultModel
import app.extensions.isMostlyVisible
import core.adapter.submitAdapterItemsAndCallback
import ixvelix.CourseLevelFragmentArgs
import databinding.FragmentCourseLevelBinding
import host.HostBridge
import host.observeMessages
import host.FragmentUtils
import app.level.LevelItemAdapter
import navresult.observeResult

class CourseLevelFragment : HiltCourseLevelBase(R.layout.fragment_course_level) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeResult may return null, and then no navigation result is observed; otherwise each
        // delivered GameResultModel is sent to handleGameResult.
        observeResult<GameResultModel>(this)?.observe(viewLifecycleOwner) { handleGameResult(it) }

        // The course type goes to the view model here and again as the first argument of loadData.
        viewModel.setCourseType(args.levelModel.courseConfig.courseType)
        observeViewModel()
        setupHeader()
        setupListeners()
        viewModel.loadData(args.levelModel.courseConfig.courseType, args.levelModel.levelIndex)
    }

    val viewBinding: FragmentCourseLevelBinding by viewBinding(FragmentCourseLevelBinding::bind)

    override val viewModel: CourseLevelViewModel by viewModels()
    
    private val args by navArgs<CourseLevelFragmentArgs>()
    private val adapter by lazy { createAdapter() }
    
    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }
    
    /**
     * Only RESULT_OK with extras is handled. API 33 and later use the typed getParcelable, while
     * older versions use a safe cast, so a value of another type becomes null and handleGameResult
     * ignores it.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.extras?.let { extras ->
                val gameResult = if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelable("game_result_tag", GameResultModel::class.java)
                } else {
                    extras.getParcelable<Parcelable>("game_result_tag") as? GameResultModel
                }
                handleGameResult(gameResult)
            }
        }
    }

    // Enables the continue button once the last list item is mostly visible.
    private fun scrollToLastItem() {
        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        val itemsAdapter = viewBinding.recyclerView.adapter
        if (itemsAdapter == null || itemsAdapter.itemCount <= 0) return

        val lastIndex = itemsAdapter.itemCount - 1

        // findViewByPosition returns null when the last item is not laid out, and then the button
        // state is left unchanged.
        val lastView = layoutManager.findViewByPosition(lastIndex)

        lastView?.let { view ->
            setContinueEnabled(view.isMostlyVisible(100))
        }

    }


    private fun setupListeners() {
        viewBinding.header.btnAction.setOnClickListener { onTopButtonClick() }
        setupContinueButton()

    }

    private fun onTopButtonClick() {
        viewModel.release()
    }
    
    private fun observeViewModel() {
        observeMessages(viewModel.messages)
        FragmentUtils.observeCommands(this, viewModel.commands)
        // resultRunnable is passed as the callback to the submit helper along with the new items.
        viewModel.levelLiveData.observe(viewLifecycleOwner) { messages ->
            viewBinding.recyclerView.submitAdapterItemsAndCallback(messages, viewModel.resultRunnable)
        }
        viewModel.finishLiveData.observe(viewLifecycleOwner) {
            // The block runs only when getContentIfNotHandled returns non-null content for this
            // event.
            it?.getContentIfNotHandled()?.let {
                scrollToLastItem()
                viewBinding.btnContinue.isVisible = true
            }
        }
    }

    private fun setupHeader() {
        viewBinding.header.tvTitle.text = args.levelModel.levelName
        setupRecyclerView()
    }

    private fun createAdapter() = LevelItemAdapter()
    
    private fun handleGameResult(result: GameResultModel?) {
        result?.let {
            viewModel.finishTrainingLevel(it.rightAnswersCount, it.allQuestionsCount, args.levelModel)
        }
    }
    
    /**
     * The button always starts disabled, and its label depends only on isTheory.
     */
    private fun setupContinueButton() = viewBinding.btnContinue.let {
        it.setOnClickListener { onContinueClicked() }
        it.text = getString(
            if (args.levelModel.isTheory) R.string.level_completed_button else R.string.level_continue_button
        )
        setContinueEnabled(false)
    }

    private fun onContinueClicked() {
        when {
            // Theory levels always go to finishTheoryLevel, whatever the course type.
            args.levelModel.isTheory -> viewModel.finishTheoryLevel(args.levelModel)
            else -> when (args.levelModel.courseConfig.courseType) {
                // The range 8..13 is inclusive, so levelIndex 10 opens the level while 5 or 14
                // launches a game. That game intent needs the hosting activity to be a HostBridge,
                // or the cast throws.
                CourseType.SIMPLE_MULTIPLICATION -> when (args.levelModel.levelIndex) {
                    in 8..13 -> viewModel.openLevel(args.levelModel)
                    else -> {
                        resultLauncher.launch((requireActivity() as HostBridge).createIntent(viewModel.getGame(args.levelModel.levelIndex)))
                    }
                }
                
                CourseType.BASE_MULTIPLICATION -> viewModel.navigateToTrueFalse(args.levelModel)
                // The inner when has one branch per listed CourseType value.
                CourseType.SMART_ADDITION -> viewModel.retryLevel(args.levelModel)
            }
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.adapter = adapter
        // The scroll listener checks the last item only while the button is disabled, so once it
        // is enabled it stays enabled during scrolling.
        viewBinding.recyclerView.itemAnimator = null
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!viewBinding.btnContinue.isEnabled) {
                    scrollToLastItem()
                }
            }
        })
    }

    private fun setContinueEnabled(enabled: Boolean) {
        with(viewBinding.btnContinue) {
            // The property is written only when the value changes.
            if (isEnabled != enabled) {
                isEnabled = enabled
            }
        }
    }
}
