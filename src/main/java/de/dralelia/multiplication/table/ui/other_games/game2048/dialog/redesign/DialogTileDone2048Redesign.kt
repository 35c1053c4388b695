/*
 * Shows a dialog for a reached 2048 tile: the tile, the next tile (tile * 2) and, when tileDone,
 * the faded previous tile (tile / 2) with a lock and the diamond amount. newInstance packs the
 * values into the fragment arguments, and the lazy properties read them back on first use in
 * onViewCreated. Which buttons show comes from the activity-shared view model's claimEnabled flag
 * combined with the remote-config dialog state. Claiming or closing credits diamonds through
 * DiamondsRepository in lifecycleScope, then calls back into Main2048RedesignedActivity and
 * dismisses.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.dialog.redesign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsScreen
import base.BaseAnalyticsDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.ColorContrastHelper
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.config.TileDoneDialogState
import app.ui.binding2.ClaimDialogBinding as DialogTileDone2048RedesignBinding
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048RedesignedActivity
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.diamonds.DiamondsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import reward.DiamondsRewardCalculator
import viewmodel.Game2048ViewModel as DialogTileDoneViewModel
import app.view.setRoundedBackground

/**
 * Dialog for a reached 2048 tile. With tileDone it grants diamonds from DiamondsRewardCalculator;
 * without it, it only shows the current goal tile.
 */
class DialogTileDone2048Redesign : BaseAnalyticsDialog() {

    override val analyticsEvent: AnalyticsEvent
        get() = AnalyticsScreen.TileAchieved2048Screen.serialize()
    val viewBinding: DialogTileDone2048RedesignBinding by viewBinding(DialogTileDone2048RedesignBinding::bind)
    /**
     * Scoped to the host activity, so claimEnabled reflects the activity's state rather than a
     * copy owned by this dialog.
     */
    private val viewModel by activityViewModels<DialogTileDoneViewModel>()
    /**
     * requireArguments throws if no arguments were set, so the dialog must be built with
     * newInstance before the view is created.
     */
    private val tile: Int by lazy { readTileArg() }
    private val tileColor: Int by lazy { readTileColorArg() }
    private val previousTileColor: Int by lazy { readPreviousTileColorArg() }
    private val nextTileColor: Int by lazy { readNextTileColorArg() }
    private val tileDone: Boolean by lazy { readTileDoneArg() }
    /**
     * Read once per dialog instance, so a remote-config change does not affect a dialog that is
     * already open.
     */
    private val dialogState: TileDoneDialogState by lazy { readDefaultDialogState() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_tile_done_2048_redesign, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Computed once here and captured by the claim listener; closeDialog recomputes it from
        // the same tile, so both paths credit the same base amount.
        val diamonds = DiamondsRewardCalculator.diamondsForTile(tile)
        viewBinding.run {
            tvHeader.text = getString(if (tileDone) R.string.dialog_numbers_game_unblocked_title else R.string.goal_of_current_stage)
            // A color of 0 means no color was passed, and the cell_rectangle_2 resource is used
            // instead.
            tvTile.setRoundedBackground(
                com.aldatra.remoteconfig.R.dimen.m4,
                if (tileColor != 0) tileColor else ContextCompat.getColor(requireContext(), R.color.cell_rectangle_2)
            )
            // Dark backgrounds get white text and light backgrounds get black text, so the number
            // stays readable.
            if (!ColorContrastHelper.isLightColor(tileColor)) {
                tvTile.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
            } else {
                tvTile.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
            }
            tvTile.text = tile.toString()
            tvTileNext.setRoundedBackground(
                com.aldatra.remoteconfig.R.dimen.m4,
                if (nextTileColor != 0) nextTileColor else ContextCompat.getColor(requireContext(), R.color.cell_rectangle_2)
            )
            if (!ColorContrastHelper.isLightColor(nextTileColor)) {
                tvTileNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
            } else {
                tvTileNext.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
            }
            // The next goal is the doubled tile, e.g. tile 64 shows 128.
            tvTileNext.text = (tile * 2).toString()
            if (tileDone) {
                tvTilePrev.isVisible = true
                tvTilePrev.setRoundedBackground(
                    com.aldatra.remoteconfig.R.dimen.m4,
                    if (previousTileColor != 0) previousTileColor else ContextCompat.getColor(requireContext(), R.color.cell_rectangle_2)
                )
                if (!ColorContrastHelper.isLightColor(previousTileColor)) {
                    tvTilePrev.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
                } else {
                    tvTilePrev.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_black))
                }
                // An alpha of 56 out of 255 draws the previous tile faded behind the current one.
                tvTilePrev.background.alpha = 56
                // Integer division gives the tile that was merged, e.g. 64 shows 32.
                tvTilePrev.text = (tile / 2).toString()
                lock.isVisible = true
                tvTileNext.background.alpha = 255
                tvDiamonds.text = diamonds.toString()
            } else {
                // Without tileDone only OK is offered; the claimEnabled observer below leaves the
                // buttons alone in this case.
                btnOk.isVisible = true
                btnClaimX2.isVisible = false
                // isInvisible keeps the views' space in the layout, so the current and next tiles
                // stay in place.
                tvTilePrev.isInvisible = true
                lock.isInvisible = true
                tvTileNext.background.alpha = 255
            }
            description.isVisible = tileDone
            diamondsLayout.isVisible = tileDone
            // Credits the base diamonds first. Only after that coroutine finishes does it ask the
            // activity for a rewarded video to double them, and then it dismisses.
            btnClaimX2.setOnClickListener {
                lifecycleScope.launch {
                    if (tileDone) {
                        DiamondsRepository.addDiamonds(
                            requireContext(),
                            diamonds
                        )
                    }
                }.invokeOnCompletion {
                    // If the coroutine was cancelled, for example because the lifecycle ended, the
                    // activity callback and dismiss are skipped.
                    if (it is CancellationException) return@invokeOnCompletion
                    if (tileDone) {
                        (requireActivity() as Main2048RedesignedActivity).watchRewardedVideoForDoubleDiamonds(
                            diamonds
                        )
                    }
                    dismiss()
                }
            }
            btnClose.setOnClickListener {
                closeDialog()
            }
            btnOk.setOnClickListener {
                closeDialog()
            }
        }
        // The observer is tied to the view lifecycle. For tileDone, an enabled claim maps the
        // remote state to the buttons: TWO_BUTTONS shows both, CONTINUE shows only OK, and
        // CLAIM_X2 shows only the double claim. A disabled claim falls back to OK only.
        viewModel.claimEnabled.observe(viewLifecycleOwner) { claimEnabled ->
            if (tileDone) {
                with(viewBinding) {
                    if (claimEnabled) {
                        when (dialogState) {
                            TileDoneDialogState.TWO_BUTTONS -> {
                                btnOk.isVisible = true
                                btnClaimX2.isVisible = true
                            }

                            TileDoneDialogState.CONTINUE -> {
                                btnOk.isVisible = true
                                btnClaimX2.isVisible = false
                            }

                            TileDoneDialogState.CLAIM_X2 -> {
                                btnOk.isVisible = false
                                btnClaimX2.isVisible = true
                            }
                        }
                    } else {
                        btnOk.isVisible = true
                        btnClaimX2.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * Set on the first close of a done tile, so pressing close and OK in turn cannot credit the
     * diamonds twice.
     */
    private var closeClaimStarted = false

    /**
     * For a done tile, closing credits the base diamonds, reports them through onRewardClaimed and
     * then dismisses. Otherwise it just dismisses.
     */
    private fun closeDialog() {
        if (tileDone) {
            if (closeClaimStarted) return
            closeClaimStarted = true
            val diamonds = DiamondsRewardCalculator.diamondsForTile(tile)
            lifecycleScope.launch {
                DiamondsRepository.addDiamonds(requireContext(), diamonds)
            }.invokeOnCompletion {
                // Same cancellation rule as the claim button: a cancelled credit skips the
                // callback and dismiss.
                if (it is CancellationException) return@invokeOnCompletion
                (requireActivity() as Main2048RedesignedActivity).onRewardClaimed(
                    diamonds
                )
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    /**
     * Bundle.getInt returns 0 when the key is missing.
     */
    private fun readTileArg(): Int = requireArguments().getInt(TILE_EXTRA)
    /**
     * Missing arguments or a missing key both yield 0, which onViewCreated treats as "use the
     * default cell color".
     */
    private fun readTileColorArg(): Int = arguments?.getInt(TILE_COLOR_EXTRA) ?: 0
    private fun readPreviousTileColorArg(): Int = arguments?.getInt(PREVIOUS_TILE_COLOR_EXTRA) ?: 0
    private fun readNextTileColorArg(): Int = arguments?.getInt(NEXT_TILE_COLOR_EXTRA) ?: 0
    private fun readTileDoneArg(): Boolean = requireArguments().getBoolean(TILE_DONE_EXTRA)
    /**
     * Taken from RemoteConfigValues rather than from the arguments, so callers cannot pick the
     * button layout.
     */
    private fun readDefaultDialogState(): TileDoneDialogState =
        RemoteConfigValues.tileDoneDialogState

    companion object {
        private const val TILE_EXTRA = "tile_extra"
        private const val TILE_COLOR_EXTRA = "tile_color_extra"
        private const val PREVIOUS_TILE_COLOR_EXTRA = "previous_tile_color_extra"
        private const val NEXT_TILE_COLOR_EXTRA = "next_tile_color_extra"
        private const val TILE_DONE_EXTRA = "tile_done_extra"

        /**
         * The only place that sets every argument key read by the lazy properties above. Colors
         * are ARGB ints, and tileDone selects between the reward mode and the goal-only mode.
         */
        fun newInstance(
            tile: Int,
            @ColorInt tileColor: Int,
            @ColorInt previousTileColor: Int,
            @ColorInt nextTileColor: Int,
            tileDone: Boolean
        ): DialogTileDone2048Redesign {
            return DialogTileDone2048Redesign().apply {
                arguments = bundleOf(
                    TILE_EXTRA to tile,
                    TILE_COLOR_EXTRA to tileColor,
                    PREVIOUS_TILE_COLOR_EXTRA to previousTileColor,
                    NEXT_TILE_COLOR_EXTRA to nextTileColor,
                    TILE_DONE_EXTRA to tileDone,
                )
            }
        }
    }
}
