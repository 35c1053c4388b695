/*
 * Shows a promoted game on the settings screen by reusing the DorveVioFragment screen. It supplies
 * its own view model through a factory and hides the levels view once the base view setup has run.
 */
package de.dralelia.multiplication.table.ui.settings.moregames

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import de.dralelia.multiplication.table.ui.galrono.dorvevio.DorveVioFragment

class SettingsMoreGamesFragment : DorveVioFragment() {

    /**
     * The factory is built lazily on first access, and requireContext throws if the fragment is
     * not attached at that time.
     */
    private val moreGamesViewModel: SettingsMoreGamesViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Hands the base class the fragment-scoped instance it works with.
     */
    override val viewModel: SettingsMoreGamesViewModel get() = moreGamesViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base onViewCreated, so the GONE state is applied last.
        viewBinding.levels.visibility = View.GONE
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return SettingsMoreGamesViewModel.SettingsMoreGamesViewModelFactory(
            application = requireContext().applicationContext as Application
        )
    }
}
