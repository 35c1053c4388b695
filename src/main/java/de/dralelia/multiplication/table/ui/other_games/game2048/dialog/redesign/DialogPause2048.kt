/*
 * Implements the 2048 pause menu as a dialog whose buttons only forward clicks to a view model.
 * The view model answers with action events, which the dialog observes, turns into calls on the
 * hosting Main2048RedesignedActivity and then closes itself on. The activity must be
 * Main2048RedesignedActivity, because every handled navigation action casts to it.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.dialog.redesign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048RedesignedActivity
import app.ui.binding2.PauseMenuBinding as DialogPause2048Binding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import base.BaseAnalyticsDialog

class DialogPause2048 : BaseAnalyticsDialog() {

    private val viewBinding by viewBinding(DialogPause2048Binding::bind)
    /**
     * Scoped to this dialog through viewModels(), so it lives as long as the fragment and not the
     * activity.
     */
    private val viewModel by viewModels<Game2048DialogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_pause_2048, container)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the screen is reported again whenever the dialog returns to the
        // foreground.
        viewModel.reportScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeActions()
        setupClickListeners()
    }

    private fun observeActions() {
        // Bound to viewLifecycleOwner, so the observer is removed when the dialog's view is
        // destroyed. A null event, or a null contentIfNotHandled, skips handling, including the
        // dismiss.
        viewModel.actionEvents.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { action ->
                when (action) {
                    is Game2048DialogViewModel.DialogAction.Home ->
                        (requireActivity() as Main2048RedesignedActivity).exitGame()

                    is Game2048DialogViewModel.DialogAction.Restart ->
                        (requireActivity() as Main2048RedesignedActivity).restartGame()

                    is Game2048DialogViewModel.DialogAction.Settings ->
                        (requireActivity() as Main2048RedesignedActivity).openSettings()

                    is Game2048DialogViewModel.DialogAction.HowToPlay ->
                        (requireActivity() as Main2048RedesignedActivity).openTutorial()

                    else -> Unit
                }
                // Runs for every non-null action, including those that reach the else branch, so
                // those actions only close the dialog.
                dismiss()
            }
        }
    }

    /**
     * Must run after observeActions has been set up, since clicks produce no visible effect unless
     * the action events are being observed.
     */
    private fun setupClickListeners() {
        with(viewBinding) {
            btnClose.setOnClickListener { viewModel.close() }
            btnHome.setOnClickListener { viewModel.goHome() }
            btnSettings.setOnClickListener { viewModel.openSettings() }
            btnContinue.setOnClickListener { viewModel.continueGame() }
            btnRestart.setOnClickListener { viewModel.restart() }
            btnHowToPlay.setOnClickListener { viewModel.showHowToPlay() }
        }
    }

    companion object {
        fun newInstance(): DialogPause2048 {
            return DialogPause2048()
        }
    }
}
