/*
 * Shows a dialog with the avatar image passed in through navigation arguments, sends its two
 * button clicks to the view model, and closes when the view model emits a one-shot event. On a
 * dismissResult event it first writes the avatar id into the previous back-stack entry's saved
 * state under "arena_unlock_avatar_id", so the screen underneath can read it. On an unlockResult
 * event it only closes. Observers are registered in onViewCreated before the buttons are wired.
 */
package com.aldatra.arena.ui.avatar.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.FunctionObserver
import app.ui.Event2
import app.ui.binding.DialogUnlockAvatarBinding
import arena2.ArenaUnlockAvatarDialogArgs
import arena2.ArenaUnlockViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.arena.R

class ArenaUnlockAvatarDialog : Hilt_ArenaUnlockAvatarDialog(R.layout.dialog_unlock_avatar) {

    val viewBinding: DialogUnlockAvatarBinding by viewBinding(DialogUnlockAvatarBinding::bind)

    override val viewModel: ArenaUnlockViewModel by viewModels()

    private val args: ArenaUnlockAvatarDialogArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the dialog's view is
        // destroyed, not when the fragment is.
        observeResults()
        bindAvatarImage()
        setupClickListeners()
    }

    private fun observeResults() {
        viewModel.dismissResult.observe(viewLifecycleOwner, FunctionObserver { event: Event2<Unit>? ->
            event?.getContentIfNotHandled()?.let {
                // Hand the unlocked avatar id back to the previous screen
                val previousBackStackEntry = findNavController().previousBackStackEntry
                // If no entry sits below the dialog, previousBackStackEntry is null, so the id is
                // not handed back but the dialog still closes.
                previousBackStackEntry?.savedStateHandle?.set(
                    "arena_unlock_avatar_id",
                    args.avatarId
                )
                dismiss()
            }
        })

        viewModel.unlockResult.observe(viewLifecycleOwner, FunctionObserver { event: Event2<Unit>? ->
            event?.getContentIfNotHandled()?.let {
                dismiss()
            }
        })
    }

    private fun bindAvatarImage() {
        viewBinding.avatar.setImageResource(args.avatarResId)
    }

    private fun setupClickListeners() {
        viewBinding.unlock.setOnClickListener { handleUnlockClick() }
        viewBinding.cancel.setOnClickListener { handleCancelClick() }
    }

    private fun handleUnlockClick() {
        viewModel.dismiss()
    }

    private fun handleCancelClick() {
        viewModel.notifyUnlocked()
    }
}
