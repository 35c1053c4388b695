/*
 * Pause menu dialog whose buttons only call MergeBlocksViewModel, which emits navigation events.
 * The dialog observes those events, calls exitGame, restartGame or openSettings on the hosting
 * MergeBlocksActivity, and then dismisses itself. Screen reporting is delegated to the view model
 * on every resume.
 */
package de.dralelia.multiplication.table.ui.other_games.mergeblocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import base.BaseAnalyticsDialog

import by.kirich1409.viewbindingdelegate.viewBinding

import com.aldatra.apps.multiplication.table.times.premium.R

import app.ui.binding2.MenuDialogBinding as DialogPauseBinding

class DialogPause : BaseAnalyticsDialog() {

    private val viewBinding by viewBinding(DialogPauseBinding::bind)

    /**
     * viewModels() scopes this instance to the dialog itself, so its state and navigation events
     * last only as long as this fragment.
     */
    private val viewModel by viewModels<MergeBlocksViewModel>()

    companion object {
        fun newInstance() = DialogPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_pause, container)
    }

    override fun onResume() {
        super.onResume()
        viewModel.reportScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        setupClickListeners()
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner stops delivery once the dialog's view is destroyed,
        // and only non-null event content is acted on.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                when (it) {
                    is MergeBlocksViewModel.NavigationEvent.Home -> {
                        (requireActivity() as MergeBlocksActivity).exitGame()
                    }

                    is MergeBlocksViewModel.NavigationEvent.Restart -> {
                        (requireActivity() as MergeBlocksActivity).restartGame()
                    }

                    is MergeBlocksViewModel.NavigationEvent.Settings -> {
                        (requireActivity() as MergeBlocksActivity).openSettings()
                    }

                    else -> {}
                }
                // Dismissal follows every event with non-null content, including events that fall
                // into the empty else branch.
                dismiss()
            }
        }
    }

    /**
     * Each button reaches the view model call in its handler's body, whatever the handler's name:
     * btnClose calls onClose, btnHome calls onHome, btnSettings calls onSettings, btnContinue
     * calls onContinue and btnRestart calls onRestart.
     */
    private fun setupClickListeners() {
        viewBinding.btnClose.setOnClickListener { onContinueClicked(it) }
        viewBinding.btnHome.setOnClickListener { onRestartClicked(it) }
        viewBinding.btnSettings.setOnClickListener { onExitClicked(it) }
        viewBinding.btnContinue.setOnClickListener { onHomeClicked(it) }
        viewBinding.btnRestart.setOnClickListener { onSettingsClicked(it) }
    }

    private fun onContinueClicked(view: View) {
        viewModel.onClose()
    }

    private fun onRestartClicked(view: View) {
        viewModel.onHome()
    }

    private fun onExitClicked(view: View) {
        viewModel.onSettings()
    }

    private fun onHomeClicked(view: View) {
        viewModel.onContinue()
    }

    private fun onSettingsClicked(view: View) {
        viewModel.onRestart()
    }

}
