/*
 * Shows the levels of one game as a three-column grid. The game comes from the navigation
 * arguments as jsGame and is handed to the view model's factory together with the Application. The
 * view model supplies the toolbar title, the list of level items and a page label, each observed
 * with the view's lifecycle. It also receives the back-button clicks and is passed to the adapter.
 */
package de.dralelia.multiplication.table.ui.galrono.levels

import app.levels.LevelsAdapter
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import args.LevelsFragmentArgs
import app.ui2.BaseGameFragment
import app.ui2.observeNavigationCommands
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.LevelsBinding as FragmentLevelsBinding
import core.adapter.submitAdapterItems

class LevelsFragment : BaseGameFragment(R.layout.fragment_levels) {

    /**
     * The adapter is built lazily on first use, so it reads viewModel only after the fragment is
     * attached.
     */
    private val adapter by lazy {
        LevelsAdapter(viewModel)
    }

    val viewBinding: FragmentLevelsBinding by viewBinding(FragmentLevelsBinding::bind)

    /**
     * factoryProducer runs only when viewModel is first read, so navArgs, declared below, is read
     * at that point. This needs the fragment's arguments to contain jsGame.
     */
    override val viewModel: LevelsViewModel by viewModels(
        factoryProducer = {
            with(requireContext().applicationContext) {
                LevelsViewModel.ViewModelFactory(
                    application = this as Application,
                    jsGame = navArgs.jsGame
                )

            }
        }
    )

    private val navArgs by navArgs<LevelsFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupRecyclerView()
        setupListeners()
    }

    private fun setupListeners() {
        viewBinding.toolbar.backButton.setOnClickListener { viewModel.navigateBack() }
    }

    private fun setupRecyclerView() = with(viewBinding.recyclerView) {
        layoutManager = GridLayoutManager(
            context,
            3
        ).apply {
            // Every position gets the same span size, adapter.spanCount. With 3 columns, a
            // spanCount of 1 puts three items in a row, and a spanCount of 3 puts one item in a
            // row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return this@LevelsFragment.adapter.spanCount
                }

            }
        }
        // The explicit qualifier is needed because the bare name inside with(recyclerView) would
        // refer to the RecyclerView's own adapter property.
        adapter = this@LevelsFragment.adapter
    }

    private fun observeViewModel() {

        observeNavigationCommands(viewModel.navigationEvents)

        viewModel.title.observe(viewLifecycleOwner) {
            viewBinding.toolbar.tvTitle.text = it
        }

        viewModel.levels.observe(viewLifecycleOwner) {
            // Each emission passes the whole level list to the recycler view's adapter through
            // submitAdapterItems.
            viewBinding.recyclerView.submitAdapterItems(it)
        }

        viewModel.pageLabel.observe(viewLifecycleOwner) {
            viewBinding.levelsLabel.setText(it)
        }
    }
}
