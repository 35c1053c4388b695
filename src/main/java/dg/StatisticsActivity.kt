/*
 * Shows the statistics list and forwards user actions to StatisticsViewModel, which it builds
 * through an injected assisted factory fed with the launching Intent's extras. onCreate registers
 * the LiveData observers, then sets up the recycler and buttons. Each onResume has the view model
 * report the screen, which also reloads the list. New items go to the adapter together with
 * selectInitialItemTask, which may emit a scroll event that is applied only once. The open-all
 * button's visibility and clicks go through the view model, whose event starts the subscription
 * screen.
 */
package dg

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.aldatra.apps.multiplication.table.times.premium.R

import core.adapter.submitAdapterItemsAndCallback

import adapters.StatisticsAdapter

import dagger.hilt.android.AndroidEntryPoint

import app.ui.binding2.OpenAllScreenBinding as ActivityStatisticsBinding
import de.dralelia.multiplication.table.ui.statistics.model.StatisticsItemType
import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionActivity

import javax.inject.Inject

@AndroidEntryPoint
class StatisticsActivity :
    Hilt_StatisticsActivity(R.layout.activity_statistics) {

    private val viewBinding by viewBinding(ActivityStatisticsBinding::bind, R.id.container)

    @Inject
    lateinit var viewModelFactory: StatisticsViewModel.Factory

    /**
     * The extras reach the view model so it can find the category the screen was opened for.
     */
    val viewModel by viewModels<StatisticsViewModel> {
        StatisticsViewModel.provideFactory(viewModelFactory, intent?.extras)
    }

    private val adapter by lazy { StatisticsAdapter() }

    companion object {
        /**
         * The extra is added only when an id is given, and the id is turned into a
         * StatisticsItemType first, so an unknown id selects WrongAnswers.
         */
        fun start(
            context: Context,
            statisticsItem: String? = null,
        ) {
            val intent = Intent(context, StatisticsActivity::class.java)
            statisticsItem?.let { item ->
                intent.putExtra(
                    StatisticsViewModel.EXTRA_STATISTICS_ITEM,
                    StatisticsItemType.fromId(item)
                )
            }

            context.startActivity(intent)
        }
    }

    private fun scrollToItem(position: Int) {
        // The flag lives in the view model, so the list scrolls at most once even though each
        // onResume reloads the items and may emit another scroll event.
        if (viewModel.isScrollPending) {
            viewBinding.statisticsRecycler.scrollToPosition(position)
            viewModel.isScrollPending = false
        }
    }

    private fun configureListeners() = with(viewBinding) {
        btnOpenAll.setOnClickListener { viewModel.onOpenAll() }
        toolbar.backButton.setOnClickListener { finish() }
    }

    private fun configureObservers() {
        viewModel.openAllVisible.observe(this) { visible ->
            viewBinding.btnOpenAll.isVisible = visible
        }
        viewModel.items.observe(this) { items ->
            viewBinding.statisticsRecycler
                .submitAdapterItemsAndCallback(items, viewModel.selectInitialItemTask)
        }
        viewModel.openAllEvent.observe(this) { event ->
            event?.contentOrNull?.let {
                StatisticsSubscriptionActivity.start(this)
            }
        }
        viewModel.scrollEvent.observe(this) { event ->
            event?.contentOrNull?.let { position ->
                scrollToItem(position)
            }
        }
    }

    private fun configureViews() {
        with(viewBinding) {
            toolbar.tvTitle.setText(R.string.exam_preview_stats_label)
            // With no item animator, resubmitted lists replace rows without change animations.
            statisticsRecycler.itemAnimator = null
            statisticsRecycler.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureObservers()
        configureViews()
        configureListeners()
    }

    override fun onResume() {
        super.onResume()
        viewModel.reportScreen()
    }
}
