/*
 * Shows the subscription offer from product details held by the billing view model and closes the
 * screen after a purchase or when the close button is tapped. Each product-details emission fills
 * the conditions text and the buy button with trial or plain wording. A purchase emission goes
 * back to the view model, is confirmed with a toast and ends in the same exit path as the close
 * button.
 */
package de.dralelia.multiplication.table.ui.subscription

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.PurchaseDialogBinding as FragmentSubscriptionBinding
import de.dralelia.multiplication.table.ui.home.HomeActivity
import app.ui2.BaseGameFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import billing.ProductDetailsFormatter
import java.util.Locale

class SubscriptionFragment : BaseGameFragment(com.aldatra.apps.multiplication.table.times.premium.R.layout.fragment_subscription) {

    val viewBinding by viewBinding(FragmentSubscriptionBinding::bind)
    override val viewModel: SubscriptionBillingViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use the binding and viewLifecycleOwner, so they can only run once the view
        // exists.
        observeViewModel()
        setupListeners()
    }

    private fun setupListeners() {
        with(viewBinding) {
            btnClose.setOnClickListener { exitSubscription() }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            productDetails.observe(viewLifecycleOwner) {
                val priceLabel = ProductDetailsFormatter.formatPrice(it)
                val hasFreeTrial = ProductDetailsFormatter.hasFreeTrial(it)
                // The trial template takes trial days, price and period label, while the plain
                // template takes only price and period; Locale.ENGLISH keeps the formatting
                // independent of the device locale.
                viewBinding.conditions.text = if (hasFreeTrial) {
                    String.format(
                        Locale.ENGLISH,
                        getString(com.aldatra.apps.multiplication.table.times.premium.R.string.premium_subscription_conditions_trial),
                        ProductDetailsFormatter.getTrialDays(it).toString(),
                        priceLabel,
                        getString(ProductDetailsFormatter.getPeriodResId(it))
                    )
                } else {
                    String.format(
                        Locale.ENGLISH,
                        getString(com.aldatra.apps.multiplication.table.times.premium.R.string.premium_subscription_conditions),
                        priceLabel,
                        getString(ProductDetailsFormatter.getPeriodResId(it))
                    )
                }

                // The buy button is shown only after product details arrive, and each emission
                // replaces its click listener with one bound to that product's id.
                viewBinding.btnBuy.apply {

                    text = if (hasFreeTrial) {
                        getString(
                            com.aldatra.apps.multiplication.table.times.premium.R.string.premium_subscription_subscribe_trial,
                            ProductDetailsFormatter.getTrialDays(it).toString()
                        )
                    } else {
                        getString(com.aldatra.apps.multiplication.table.times.premium.R.string.premium_subscription_subscribe)
                    }
                    visibility = View.VISIBLE
                    // The ignored parameter is the clicked view; it still refers to the product
                    // details from the enclosing observer.
                    setOnClickListener { _ ->
                        viewModel.purchase(
                            requireActivity(),
                            it.productId
                        )
                    }
                }
            }

            // Every emission is handled the same way, with no check of the result inside this
            // block: it goes to the view model, the toast appears and the screen closes.
            purchases.observe(viewLifecycleOwner) { result ->
                viewModel.handlePurchaseResult(result)
                Toast.makeText(
                    requireContext(),
                    com.aldatra.apps.multiplication.table.times.premium.R.string.premium_subscription_success_text,
                    Toast.LENGTH_LONG
                ).show()
                exitSubscription()
            }
        }
    }

    private fun exitSubscription() {
        // The flag is read from the hosting activity's intent, because the fragment has no
        // arguments of its own.
        val fromOnBoarding = requireActivity().intent.getBooleanExtra("from_on_boarding", false)
        if (fromOnBoarding) {
            HomeActivity.newShortcutIntent(requireActivity())
        }
        // The activity is finished whether or not the flag is set.
        requireActivity().finish()
    }

}
