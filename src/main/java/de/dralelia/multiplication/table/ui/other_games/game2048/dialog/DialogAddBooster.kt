/*
 * A purchase dialog for a 2048 booster pack, built through newInstance, which puts the pack
 * quantity and booster type into the fragment arguments that onViewCreated reads back. The buy
 * button logs an analytics event and asks BoostersViewModel to start a purchase. The dialog then
 * reacts to two LiveData streams, both bound to the view lifecycle: buyBoosters supplies the
 * product details used to put a price on the button, and purchases reports a finished purchase. On
 * each purchase emission the dialog shows a toast, gives the boosters to the host Main2048Activity
 * and dismisses itself.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.dialog

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.BoostersViewModel
import billing.ProductDetailsFormatter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.core.view.booster.BoosterViewType
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.ui.binding2.BoosterDialogBinding as DialogAddBoosterBinding
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import base.BaseAnalyticsDialog

class DialogAddBooster : BaseAnalyticsDialog(R.layout.dialog_add_booster) {

    val viewBinding: DialogAddBoosterBinding by viewBinding(DialogAddBoosterBinding::bind)
    val viewModel: BoostersViewModel by viewModels()

    override val analyticsEvent: AnalyticsEvent get() {
        return AnalyticsScreen.Booster2048Screen.serialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments must come from newInstance; requireArguments throws if no bundle was set,
        // and the cast expects a BoosterViewType under this key.
        val boosterType = requireArguments().getSerializable("booster_type") as BoosterViewType
        val quantity = requireArguments().getInt("boosters_quantity")

        viewBinding.btnClose.setOnClickListener {
            dismiss()
        }

        // The badge shows the bare pack size, for example "3", where the reward dialog shows "+3".
        viewBinding.booster.setSmallCircleText("$quantity")
        // Setting progress equal to maxProgress shows the booster indicator as full.
        viewBinding.booster.maxProgress = 1
        viewBinding.booster.progress = 1
        // Only Clean gets its own icon; every other booster type falls back to the back icon.
        viewBinding.booster.setIcon(
            when (boosterType) {
                BoosterViewType.Clean -> com.aldatra.remoteconfig.R.drawable.ic_booster_clean
                else -> com.aldatra.remoteconfig.R.drawable.ic_booster_back
            }
        )

        viewBinding.title.setText(
            when (boosterType) {
                BoosterViewType.Clean -> R.string.title_dialog_2048_booster_clean
                else -> R.string.title_dialog_2048_booster
            }
        )

        viewBinding.btnBuy.setOnClickListener {
            logEvent(GameEvent.Buy.serialize())
            // "buy_boosters" is passed to the view model as the product to buy.
            viewModel.purchase(requireActivity(), "buy_boosters")
        }

        // The emitted value is not used; any emission counts as a successful purchase. The toast
        // and dismiss happen even when the host is not a Main2048Activity, in which case no
        // boosters are added.
        viewModel.purchases.observe(viewLifecycleOwner) {
            Toast.makeText(
                requireContext(),
                R.string.boosters_successfully_added,
                Toast.LENGTH_LONG
            ).show()
            (requireActivity() as? Main2048Activity)?.addBooster(quantity, boosterType)
            dismiss()
        }

        // The button label is the claim title, a space and the formatted price from the emitted
        // product details.
        viewModel.buyBoosters.observe(viewLifecycleOwner) {
            viewBinding.btnBuy.text = resources.getString(
                R.string.dialog_numbers_game_button_claim_title
            ) + " " + ProductDetailsFormatter.formatPrice(it)

        }
    }

    companion object {
        fun newInstance(
            boosterQuantity: Int,
            boosterType: BoosterViewType
        ): DialogAddBooster {
            return DialogAddBooster().apply {
                // These keys must match the ones read in onViewCreated.
                arguments = bundleOf(
                    "boosters_quantity" to boosterQuantity,
                    "booster_type" to boosterType
                )
            }
        }
    }
}
