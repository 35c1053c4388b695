/*
 * Lists the grow game's levels in a recycler and opens the chosen level in its game activity.
 * After the view exists, it connects three view model streams: the title goes to the toolbar, the
 * item list goes to the recycler, and one-shot selection events log analytics and then start the
 * activity. The adapter receives the view model, which implements the levels click listener that
 * produces those selection events.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.ui2.BaseGameFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.RecyclerToolbarBinding4 as FragmentTableOfGrowLevelsBinding
import app.multiplication.tableofgrow.TableOfGrowAdapter
import core.adapter.submitAdapterItems

class TableOfGrowLevelsFragment : BaseGameFragment(R.layout.fragment_table_of_grow_levels) {

    /**
     * Bound to the fragment's view, so it is only read from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentTableOfGrowLevelsBinding::bind)

    override val viewModel: TableOfGrowLevelsViewModel by viewModels()

    /**
     * Built on first use in setupRecycler, which is also the first point that touches the view
     * model through the adapter.
     */
    private val adapter by lazy {
        TableOfGrowAdapter(viewModel)
    }

    override val analyticsEvent: AnalyticsEvent get() =
        AnalyticsScreen.TableOfGrowLevelsScreen.serialize()

    companion object {
        fun newInstance(): TableOfGrowLevelsFragment {
            return TableOfGrowLevelsFragment()
        }
    }

    /**
     * Observers are attached before the adapter is set. LiveData only delivers once the view
     * lifecycle is started, so a list posted early is not lost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRecycler()
        setupBackButton()
    }

    private fun setupBackButton() {
        binding.toolbar.backButton.setOnClickListener {
            // Goes through the dispatcher so any registered back callbacks run just as they do for
            // the system back gesture.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Tied to viewLifecycleOwner so that observers are removed with the view and are not
            // stacked when the view is recreated.
            titleLiveData.observe(viewLifecycleOwner) { title ->
                binding.toolbar.tvTitle.text = title
            }
            tableListLiveData.observe(viewLifecycleOwner) {
                binding.recycler.submitAdapterItems(it)
            }
            // Only an event not yet handled opens a game, and the analytics event
            // is logged before the activity starts.
            itemLiveData.observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let { item ->
                    logAnalyticsEvent(GameEvent.TableOfGrowSelectGame(item.tableSize.name).serialize())
                    // fromHome = false tells the activity it was opened from this levels screen.
                    TableOfGrowActivity.start(
                        requireContext(),
                        item.tableSize,
                        fromHome = false
                    )
                }
            }
        }
    }

    private fun setupRecycler() {
        binding.recycler.apply {
            // The list is resubmitted on every reload, so item animations are turned off.
            itemAnimator = null
            adapter = this@TableOfGrowLevelsFragment.adapter
        }
    }
}
