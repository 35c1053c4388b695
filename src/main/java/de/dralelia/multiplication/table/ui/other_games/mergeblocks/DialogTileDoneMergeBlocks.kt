/*
 * Shows the goal dialog for a merge-blocks tile: the current tile, the next tile at double its
 * value, and, when the tile is done, the half-value previous tile dimmed behind a lock plus a
 * diamond reward. The createDialog factory stores the tile number, three colors and the done flag
 * as fragment arguments, and lazy fields read them back once the view exists. onViewCreated fills
 * the views and wires the buttons. An observer on the activity-scoped view model then picks the
 * visible buttons from a remotely configured state. For done tiles, closing or claiming first adds
 * diamonds in a coroutine, then calls the hosting MergeBlocksActivity and dismisses; a tile that
 * is not done just dismisses.
 */
package de.dralelia.multiplication.table.ui.other_games.mergeblocks

import analytics.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.ColorContrastHelper
import app.view.setRoundedBackground
import base.BaseAnalyticsDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.config.TileDoneDialogState
import app.ui.binding2.ClaimRewardDialogBinding as DialogTileDoneMergeBlocksBinding
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.diamonds.DiamondsRepository
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.MergeBlocksViewModel as GameViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import reward.DiamondsRewardCalculator

/**
 * Argument keys that createDialog writes and the lazy fields read, so both sides must use these
 * same constants.
 */
private const val TILE_EXTRA = "tile_extra"
private const val TILE_COLOR_EXTRA = "tile_color_extra"
private const val PREVIOUS_TILE_COLOR_EXTRA = "previous_tile_color_extra"
private const val NEXT_TILE_COLOR_EXTRA = "next_tile_color_extra"
private const val TILE_DONE_EXTRA = "tile_done_extra"

class DialogTileDoneMergeBlocks : BaseAnalyticsDialog() {

    companion object Factory {

        /**
         * Packs every value into the arguments Bundle so it survives fragment re-creation; a color
         * of 0 later means "use the default cell color".
         */
        fun createDialog(
            tile: Int,
            @ColorInt tileColor: Int,
            @ColorInt previousTileColor: Int,
            @ColorInt nextTileColor: Int,
            tileDone: Boolean
        ): DialogTileDoneMergeBlocks = DialogTileDoneMergeBlocks().apply {
            arguments = bundleOf(
                TILE_EXTRA to tile,
                TILE_COLOR_EXTRA to tileColor,
                PREVIOUS_TILE_COLOR_EXTRA to previousTileColor,
                NEXT_TILE_COLOR_EXTRA to nextTileColor,
                TILE_DONE_EXTRA to tileDone
            )
        }
    }

    /**
     * Binds to the layout inflated in onCreateView, so it is only usable while the dialog's view
     * exists.
     */
    val viewBinding: DialogTileDoneMergeBlocksBinding by viewBinding(DialogTileDoneMergeBlocksBinding::bind)

    /**
     * Scoped to the hosting activity, so the dialog observes the same tileDoneLiveData instance
     * the game screen uses.
     */
    private val viewModel by activityViewModels<GameViewModel>()

    // Set once the base reward coroutine for a completed tile has been started.
    private var closeRewardStarted = false

    /**
     * requireArguments throws when the dialog was built without arguments, while the color fields
     * below fall back to 0 instead.
     */
    private val tileNumber by lazy {
        requireArguments().getInt(TILE_EXTRA)
    }
    private val tileColor by lazy {
        // Both a missing Bundle and a missing key give 0, which onViewCreated replaces with the
        // default cell color for the background.
        arguments?.getInt(TILE_COLOR_EXTRA) ?: 0
    }

    private val previousTileColor by lazy {
        arguments?.getInt(PREVIOUS_TILE_COLOR_EXTRA) ?: 0
    }

    private val nextTileColor by lazy {
        arguments?.getInt(NEXT_TILE_COLOR_EXTRA) ?: 0
    }

    /**
     * Selects the layout mode: true shows the reward, previous tile and lock; false shows only the
     * goal tiles with an OK button.
     */
    private val tileDoneFlag by lazy {
        requireArguments().getBoolean(TILE_DONE_EXTRA)
    }

    /**
     * Read once per dialog instance, so a config change while the dialog is open does not alter
     * its button layout.
     */
    private val tileDoneState: TileDoneDialogState by lazy {
        RemoteConfigValues.tileDoneDialogState
    }

    /**
     * A getter, so it is rebuilt on each access and tags the screen event with whether the tile is
     * done.
     */
    override val analyticsEvent: AnalyticsEvent get() =
        AnalyticsScreen.MergeBlocksGoalScreen(tileDoneFlag).serialize()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.dialog_tile_done_merge_blocks,
        container
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Neighbours in the doubling chain: tile 64 gives 32 and 128, and integer division makes
        // tile 1 give 0.
        val prevTileValue = tileNumber / 2
        val nextTileValue = tileNumber * 2

        // Captured here for the claim button; closeDialog recomputes the same value from
        // tileNumber.
        val reward = DiamondsRewardCalculator.diamondsForTile(tileNumber)

        viewBinding.tvHeader.text =
            if (tileDoneFlag) getString(R.string.dialog_numbers_game_unblocked_title)
            else getString(R.string.goal_of_current_stage)

        // A non-zero argument color is used as is; 0 falls back to the cell_rectangle_2 color.
        viewBinding.tvTile.setRoundedBackground(
            com.aldatra.remoteconfig.R.dimen.m4,
            if (tileColor != 0) {
                tileColor
            } else {
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cell_rectangle_2
                )
            }
        )
        // The contrast check takes tileColor itself, including the value 0 for which the fallback
        // background is drawn.
        if (!ColorContrastHelper.isLightColor(tileColor)) {
            viewBinding.tvTile.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_white
                )
            )
        } else {
            viewBinding.tvTile.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_black
                )
            )
        }
        viewBinding.tvTile.text = tileNumber.toString()

        viewBinding.tvTileNext.setRoundedBackground(
            com.aldatra.remoteconfig.R.dimen.m4,
            if (nextTileColor != 0) {
                nextTileColor
            } else {
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cell_rectangle_2
                )
            }
        )
        if (!ColorContrastHelper.isLightColor(nextTileColor)) {
            viewBinding.tvTileNext.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_white
                )
            )
        } else {
            viewBinding.tvTileNext.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_black
                )
            )
        }
        viewBinding.tvTileNext.text = nextTileValue.toString()

        // Done tiles show the previous, next and current tiles as a chain with the reward amount.
        if (tileDoneFlag) {
            viewBinding.tvTilePrev.isVisible = true
            viewBinding.tvTilePrev.setRoundedBackground(
                com.aldatra.remoteconfig.R.dimen.m4,
                if (previousTileColor != 0) {
                    previousTileColor
                } else {
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cell_rectangle_2
                    )
                }
            )
            if (!ColorContrastHelper.isLightColor(previousTileColor)) {
                viewBinding.tvTilePrev.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_white
                    )
                )
            } else {
                viewBinding.tvTilePrev.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_black
                    )
                )
            }
            // Alpha 56 of 255 (about 22% opacity) fades the previous tile, while the next tile
            // stays fully opaque.
            viewBinding.tvTilePrev.background.alpha = 56
            viewBinding.tvTilePrev.text = prevTileValue.toString()
            viewBinding.lock.isVisible = true

            viewBinding.tvTileNext.background.alpha = 255
            viewBinding.tvDiamonds.text = reward.toString()

        } else {
            // A tile that is not done offers only OK.
            viewBinding.btnOk.isVisible = true
            viewBinding.btnClaimX2.isGone = true
            // isInvisible keeps the views' space in the layout, so the tile row does not shift
            // when they are hidden.
            viewBinding.tvTilePrev.isInvisible = true
            viewBinding.lock.isInvisible = true
            viewBinding.tvTileNext.background.alpha = 255
        }

        viewBinding.description.isVisible = tileDoneFlag
        viewBinding.diamondsLayout.isVisible = tileDoneFlag

        // Pays the reward computed above, not a new value.
        viewBinding.btnClaimX2.setOnClickListener {
            claimDoubleReward(reward, it)
        }

        // Close and OK share closeDialog, so both pay the reward in the same way.
        viewBinding.btnClose.setOnClickListener {
            onCloseClicked(it)
        }
        viewBinding.btnOk.setOnClickListener {
            onOkClicked(it)
        }
        // Runs on every emission while the view lives. Only done dialogs react, so the not-done
        // button setup above stays in place.
        viewModel.tileDoneLiveData.observe(viewLifecycleOwner) { tileDone ->
            if (tileDoneFlag) {
                viewBinding.apply {
                    if (tileDone) {
                        // TWO_BUTTONS shows both, CONTINUE only OK, CLAIM_X2 only the claim
                        // button; if tileDone is false, OK alone is shown in every state.
                        when (tileDoneState) {
                            TileDoneDialogState.TWO_BUTTONS -> {
                                btnOk.isVisible = true
                                btnClaimX2.isVisible = true
                            }

                            TileDoneDialogState.CONTINUE -> {
                                btnOk.isVisible = true
                                btnClaimX2.isGone = true
                            }

                            TileDoneDialogState.CLAIM_X2 -> {
                                btnOk.isGone = true
                                btnClaimX2.isVisible = true
                            }
                        }
                    } else {
                        btnOk.isVisible = true
                        btnClaimX2.isGone = true
                    }
                }
            }
        }

    }

    private fun claimDoubleReward(
        reward: Int,
        view: View,
    ) {
        // The completion handler runs on success, failure or cancellation, and error is null on
        // success. The dialog is dismissed unless the launch was cancelled.
        lifecycleScope.launch {
            // The claim button is gone for tiles that are not done, and this check also keeps
            // addDiamonds from running for them.
            if (tileDoneFlag) {
                DiamondsRepository.addDiamonds(
                    requireContext(),
                    reward
                )
            }
        }.invokeOnCompletion { error ->
            onClaimError(reward, error)
        }
    }

    /**
     * For done tiles the diamonds are added before the activity is told and the dialog is
     * dismissed, both in onCloseError.
     */
    private fun closeDialog() {
        if (tileDoneFlag) {
            // Repeated taps return here while the first coroutine runs; the flag is never cleared,
            // so this adds the reward at most once per dialog instance.
            if (closeRewardStarted) return
            closeRewardStarted = true
            val reward = DiamondsRewardCalculator.diamondsForTile(tileNumber)
            lifecycleScope
                .launch {
                    DiamondsRepository.addDiamonds(
                        requireContext(),
                        reward
                    )
                }.invokeOnCompletion { error ->
                    onCloseError(reward, error)
                }
        } else {
            // A tile that is not done has nothing to credit, so the dialog closes at once.
            dismiss()
        }
    }

    // Runs when the reward coroutine completes; a cancelled one leaves a detached dialog alone.
    private fun onClaimError(value: Int, error: Throwable?) {
        if (error is CancellationException) return
        // A non-cancellation error does not stop the flow, so the activity call and dismiss still
        // run if addDiamonds threw.
        if (tileDoneFlag) {
            (activity as? MergeBlocksActivity)?.showRewardedDoubleDiamonds(
                value
            )
        }
        // Dismisses for every outcome except cancellation, whether or not the tile was done.
        dismiss()
    }

    // Runs when the reward coroutine completes; a cancelled one leaves a detached dialog alone.
    private fun onCloseError(value: Int, error: Throwable?) {
        if (error is CancellationException) return
        (activity as? MergeBlocksActivity)?.claimMergeBlocks(
            value
        )
        // Dismisses only after the activity has been passed the reward value.
        dismiss()
    }

    /**
     * The clicked view is passed in but not used; the outcome depends only on tileDoneFlag.
     */
    private fun onCloseClicked(view: View) {
        closeDialog()
    }

    private fun onOkClicked(view: View) {
        closeDialog()
    }
}
