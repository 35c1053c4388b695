/*
 * Shows the arena avatar list and lets the user pick, unlock and save an avatar, with the logic
 * held in ArenaAvatarsViewModel. On each new view it registers the view model with the host
 * activity, observes the list, button-state and navigation data, binds the list and buttons, then
 * asks for the data; onDestroyView undoes the activity registration. An avatar id returned from
 * the unlock screen through the back-stack saved state starts the rewarded video, but only when
 * the view model reports one available.
 */
package com.aldatra.arena.ui.avatar

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.arena.avatar.ArenaAvatarAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.arena.R
import arena.base.BaseArenaActivityInterface
import arena.base.observeNavigation
import com.aldatra.arena.databinding.FragmentArenaAvatarsBinding
import core.adapter.submitAdapterItems

class ArenaAvatarsFragment : Hilt_ArenaAvatarsFragment(R.layout.fragment_arena_avatars) {

    val viewBinding: FragmentArenaAvatarsBinding by viewBinding(FragmentArenaAvatarsBinding::bind)
    override val viewModel: ArenaAvatarsViewModel by viewModels()

    /**
     * Created on first use, so the view model it receives already exists; the view model is the
     * adapter's constructor argument.
     */
    private val adapter by lazy {
        ArenaAvatarAdapter(viewModel)
    }

    /**
     * Pairs with attachToActivity, which calls attachViewModel on the activity each time a view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as BaseArenaActivityInterface).detachViewModel()
    }

    private fun setupClickListeners() {
        viewBinding.arenaAvatarsBack.setOnClickListener { viewModel.popBack() }
        viewBinding.arenaAvatarsSelect.setOnClickListener { viewModel.onChangeAvatarClicked() }
    }

    private fun observeViewModel() {
        observeNavigation(viewModel.navigationCommands)
        viewModel.avatars.observe(viewLifecycleOwner) { list ->
            viewBinding.arenaAvatarsList.submitAdapterItems(list)
        }
        // Only a non-null value from getContentIfNotHandled updates the button.
        viewModel.buttonEnabledState.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                setChangeButtonEnabled(it)
            }
        }

        // Avatar id handed back by the unlock screen
        val unlockHandle = findNavController().currentBackStackEntry?.savedStateHandle
        unlockHandle
            ?.getLiveData<String>("arena_unlock_avatar_id")
            ?.observe(viewLifecycleOwner) { id ->
            if (id == null) return@observe
            // Clearing the key consumes the id, so a later view of this screen does not start the
            // unlock again; the null this emits is skipped by the check above.
            unlockHandle.set<String>("arena_unlock_avatar_id", null)
            unlockAvatar(id)
        }
    }

    private fun setupRecyclerView() {
        viewBinding.arenaAvatarsList.run {
            // With no item animator, list items change without animation when a new list is
            // submitted.
            itemAnimator = null
            adapter = this@ArenaAvatarsFragment.adapter
        }
    }

    private fun attachToActivity() {
        (requireActivity() as BaseArenaActivityInterface).attachViewModel(viewModel)
    }

    private fun unlockAvatar(avatarId: String) {
        // The id is stored before the video because onRewardEarned reads it when the reward
        // arrives; with no video ready, only a message is shown.
        if (viewModel.canUnlock.value == true) {
            viewModel.setSelectedAvatarId(avatarId)
            (requireActivity() as BaseArenaActivityInterface).showAd("ArenaUnlockAvatar")
        } else {
            Toast.makeText(requireContext(), R.string.arena_unlock_no_video, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setChangeButtonEnabled(enabled: Boolean) {
        viewBinding.arenaAvatarsSelect.isEnabled = enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachToActivity()
        observeViewModel()
        setupRecyclerView()
        setupClickListeners()
        viewModel.loadData()
    }

    companion object
}
