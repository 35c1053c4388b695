/*
 * Shows a list of game items for the game given in the navigation arguments and passes user
 * actions to DorveVioViewModel. The view model is built from the application and navArgs.jsGame.
 * Its gameItems fill the recycler view, its navigation events drive screen changes, and a
 * selectedItem with content opens the store for that item's package. The back and levels buttons
 * call onBack and openLevels.
 */
package de.dralelia.multiplication.table.ui.galrono.dorvevio

import core.adapter.submitAdapterItems
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import lanvitec.LanviTecGameAdapter
import app.ui.binding2.LevelSelectBinding as FragmentDorveVioBinding
import app.ui2.BaseGameFragment
import app.ui2.observeNavigationCommands
import app.dorvevio.DorveVioFragmentArgs
import app.common.StoreNavigator

open class DorveVioFragment : BaseGameFragment(R.layout.fragment_levels_completed) {

    open val viewBinding: FragmentDorveVioBinding by viewBinding(FragmentDorveVioBinding::bind)
    /**
     * Created on first access through the factory below, so the fragment arguments must already
     * carry jsGame at that point.
     */
    override val viewModel: DorveVioViewModel by viewModels { createViewModelFactory() }
    /**
     * Lazy because it needs the view model, which it receives as its only constructor argument.
     */
    private val adapter: LanviTecGameAdapter by lazy { createAdapter() }

    private val navArgs: DorveVioFragmentArgs by navArgs()

    private fun observeData() {
        observeNavigationCommands(viewModel.navigationEvents)

        viewModel.gameItems.observe(viewLifecycleOwner) { items ->
            viewBinding.recyclerView.submitAdapterItems(items)
        }

        viewModel.selectedItem.observe(viewLifecycleOwner) {
            it?.getContent()?.let { item ->
                StoreNavigator.openStore(requireContext(), item.type.packageName)
            }
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.apply {
            // With no item animator, list updates redraw rows without change animations.
            itemAnimator = null
            adapter = this@DorveVioFragment.adapter
        }
    }

    private fun createAdapter(): LanviTecGameAdapter {
        return LanviTecGameAdapter(viewModel)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return DorveVioViewModel.Factory(
            requireContext().applicationContext as Application,
            navArgs.jsGame
        )
    }

    private fun setupClickListeners() {
        viewBinding.back.setOnClickListener(::onPrimaryClick)
        viewBinding.levels.setOnClickListener(::onSecondaryClick)
    }

    private fun onPrimaryClick(view: View) {
        viewModel.onBack()
    }

    private fun onSecondaryClick(view: View) {
        viewModel.openLevels()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing before the adapter is attached is fine, because LiveData delivers values only
        // once the view lifecycle is started, and that happens after onViewCreated returns.
        observeData()
        setupRecyclerView()
        setupClickListeners()
    }
}
