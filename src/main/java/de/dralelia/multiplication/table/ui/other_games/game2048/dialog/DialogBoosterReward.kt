/*
 * A reward dialog shown with a 2048 tile and a booster pack. newInstance stores the tile value,
 * the tile color, the pack quantity and the booster type in the arguments. onViewCreated draws the
 * tile as a number on a rounded background and picks a readable text color for it. It also shows
 * the booster with a "+quantity" badge. Claim logs an analytics event, hands the boosters to the
 * host Main2048Activity and dismisses. Close skips the reward: it asks the host to show a message
 * and dismisses.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.ColorContrastHelper
import app.view.setRoundedBackground
import analytics.AnalyticsScreen
import analytics.GameEvent
import com.aldatra.analytics.AnalyticsEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.core.view.booster.BoosterViewType
import app.ui.binding2.BoosterDialogBinding2 as DialogBoosterRewardBinding
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import base.BaseAnalyticsDialog

class DialogBoosterReward : BaseAnalyticsDialog(R.layout.dialog_booster_reward) {

    val viewBinding: DialogBoosterRewardBinding by viewBinding(DialogBoosterRewardBinding::bind)

    /**
     * The value is read lazily on first use and falls back to 0 when there are no arguments.
     */
    private val tileExtra: Int by lazy {
        arguments?.getInt("tile_extra") ?: 0
    }
    /**
     * A value of 0 means "no color given" and selects the default color below.
     */
    private val tileColorExtra: Int by lazy {
        arguments?.getInt("tile_color_extra") ?: 0
    }

    override val analyticsEvent: AnalyticsEvent get() {
        return AnalyticsScreen.TileAchieved2048Screen.serialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val boosterType = requireArguments().getSerializable("booster_type") as BoosterViewType
        val quantity = requireArguments().getInt("boosters_quantity")

        // This uses a hard cast, so the dialog must be hosted by a Main2048Activity when close is
        // tapped.
        viewBinding.btnClose.setOnClickListener {
            (activity as Main2048Activity).showMessage(
                R.string.iron_source_full_2048_after_claim_reward
            )
            dismiss()
        }

        // The background corner radius comes from the m4 dimension. A nonzero tileColorExtra is
        // used as given; 0 is replaced by the cell_rectangle_2 color.
        viewBinding.tvTile.setRoundedBackground(
            com.aldatra.remoteconfig.R.dimen.m4,
            if (tileColorExtra != 0) tileColorExtra else ContextCompat.getColor(
                requireContext(),
                R.color.cell_rectangle_2
            )
        )
        // White text goes on colors the helper judges dark and black text on light ones, so the
        // tile number stays readable.
        if (!ColorContrastHelper.isLightColor(tileColorExtra)) {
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
        viewBinding.tvTile.text = tileExtra.toString()

        viewBinding.btnClaim.setOnClickListener {
            logEvent(GameEvent.Claim.serialize())
            (requireActivity() as? Main2048Activity)?.addBooster(quantity, boosterType)
            dismiss()
        }

        // With a quantity of 3 the badge reads "+3".
        viewBinding.booster.setSmallCircleText("+$quantity")
        viewBinding.booster.maxProgress = 1
        viewBinding.booster.progress = 1
        viewBinding.booster.setIcon(
            when (boosterType) {
                BoosterViewType.Clean -> com.aldatra.remoteconfig.R.drawable.ic_booster_clean
                else -> com.aldatra.remoteconfig.R.drawable.ic_booster_back
            }
        )
    }

    companion object {
        fun newInstance(
            tile: Int,
            tileColor: Int,
            boosterQuantity: Int,
            boosterType: BoosterViewType
        ): DialogBoosterReward {
            return DialogBoosterReward().apply {
                // Keys must match those read by the lazy fields and in onViewCreated.
                arguments = bundleOf(
                    "boosters_quantity" to boosterQuantity,
                    "booster_type" to boosterType,
                    "tile_extra" to tile,
                    "tile_color_extra" to tileColor
                )
            }
        }
    }
}
