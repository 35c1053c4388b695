/*
 * Shows the subscription offer and runs its purchase through the view model. Once the view exists,
 * it observes three view-model streams and then wires the close button. A close event finishes the
 * host activity. Product details fill the labels and the buy button. Each purchase result goes
 * back to the view model and is confirmed with a toast. The buy button's listener is set again
 * each time new details arrive, so a tap buys the product id shown last.
 */
package de.dralelia.multiplication.table.ui.statistics.ui.subscription

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import billing.ProductDetailsFormatter
import analytics.GameEvent

import com.android.billingclient.api.ProductDetails
import com.aldatra.apps.multiplication.table.times.premium.R

import dagger.hilt.android.AndroidEntryPoint

import app.ui.binding2.TrialDialogBinding as FragmentStatisticsSubscriptionBinding

import java.util.Locale

@AndroidEntryPoint
class StatisticsSubscriptionFragment : StatisticsSubscriptionFragmentBase(R.layout.fragment_statistics_subscription) {

    /**
     * The binding is tied to the fragment's view, so it can be used only while that view exists.
     */
    val viewBinding: FragmentStatisticsSubscriptionBinding by viewBinding(FragmentStatisticsSubscriptionBinding::bind)

    override val viewModel by viewModels<StatisticsSubscriptionViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerViewModel()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        viewBinding.btnClose.setOnClickListener { viewModel.requestClose() }
    }

    private fun observerViewModel() {
        // Only non-null content from getContentIfNotHandled finishes the activity; a null event or
        // null content is ignored.
        viewModel.closeEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                // This finishes the whole host activity, not just this fragment.
                requireActivity().finish()
            }
        }
        viewModel.productDetails.observe(viewLifecycleOwner) { product: ProductDetails ->
            showProductDetails(product)
        }
        // The view model stores the subscription flag and then requests a close, which reaches the
        // closeEvent observer above.
        viewModel.purchases.observe(viewLifecycleOwner) {
            viewModel.onHandleSuccessPurchase(it)
            Toast.makeText(requireContext(), R.string.message_thanks_for_disable_ad, Toast.LENGTH_LONG).show()
        }
    }

    private fun showProductDetails(product: ProductDetails) = with(viewBinding) {
        val price = ProductDetailsFormatter.formatPrice(product)
        tvLabelDescription.text = getString(
            R.string.subs_label_description,
            price,
            getString(ProductDetailsFormatter.getPeriodResId(product))
        )
        val trialEnabled = ProductDetailsFormatter.hasFreeTrial(product)
        // With a trial, the template takes trial days, price and period in that order; without a
        // trial, it takes only price and period.
        tvButtonLabel.text = if (trialEnabled) {
            String.format(
                Locale.ENGLISH,
                getString(R.string.subs_button_subtitle),
                ProductDetailsFormatter.getTrialDays(product).toString(),
                price,
                getString(ProductDetailsFormatter.getPeriodResId(product))
            )
        } else {
            String.format(
                Locale.ENGLISH,
                getString(R.string.subs_button_subtitle_no_trial),
                price,
                getString(ProductDetailsFormatter.getPeriodResId(product))
            )
        }
        btnStartTrial.text = if (trialEnabled) {
            getString(R.string.subs_button_try_trial, ProductDetailsFormatter.getTrialDays(product).toString())
        } else {
            getString(R.string.subs_button)
        }
        btnStartTrial.setOnClickListener {
            // The event is logged before the purchase flow starts, so a purchase that is later
            // cancelled is still counted.
            logAnalyticsEvent(GameEvent.SubscribeStatistics().serialize())
            viewModel.purchase(requireActivity(), product.productId)
        }
    }
}
