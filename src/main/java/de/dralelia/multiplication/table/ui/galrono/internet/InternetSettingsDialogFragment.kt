/*
 * Shows a dialog that offers to open the device's wireless settings. Both buttons only forward
 * clicks to the view model. The view model answers through its navigation commands and through a
 * one-shot open-settings event. The fragment handles that event by launching the system settings
 * screen, and reports a failed launch back to the view model.
 */
package de.dralelia.multiplication.table.ui.galrono.internet

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import ui.BaseFragment
import app.ui2.observeNavigationCommands
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import connection.InternetSettingsViewModel
import app.ui.binding2.PermissionDialogBinding as DialogInternetBinding

class InternetSettingsDialogFragment : BaseFragment<InternetSettingsViewModel>() {

    override val viewModel: InternetSettingsViewModel by viewModels()

    val viewBinding: DialogInternetBinding by viewBinding(DialogInternetBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.dialog_internet,
        container
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the click listeners, so any event a click triggers
        // already has a subscriber.
        observeViewModel()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        viewBinding.btnOpenSettings.setOnClickListener { viewModel.onPrimaryAction() }
        viewBinding.cancelButton.setOnClickListener { viewModel.onSecondaryAction() }
    }

    private fun observeViewModel() {
        observeNavigationCommands(viewModel.navigationEvents)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, which
        // keeps the dialog's view from leaking.
        viewModel.openSettingsEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                try {
                    // If no activity handles this action, startActivity throws
                    // ActivityNotFoundException, and the catch below handles it.
                    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                } catch (t: Throwable) {
                    // The view model is told first, then the user sees the exception's localized
                    // message.
                    viewModel.onSettingsFailed()
                    Toast.makeText(requireContext(), t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

}
