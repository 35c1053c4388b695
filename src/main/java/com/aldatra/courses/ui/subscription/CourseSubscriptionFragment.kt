/*
 * Shows a subscription offer screen: it fills a title and a button label from billing product
 * details and starts a purchase when that button is tapped. On view creation it subscribes to the
 * view model's command stream and two optional LiveData sources, then wires the subscribe button.
 * A purchase result resets the host activity, shows a success toast and reports back to the view
 * model. Each product-details emission rewrites both texts and attaches a listener that passes
 * those details to the purchase call.
 */
package com.aldatra.courses.ui.subscription

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import billing.ProductDetailsFormatter
import purchase.PurchaseResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.android.billingclient.api.ProductDetails
import com.aldatra.courses.R
import host.HostBridge
import host.FragmentUtils
import com.aldatra.courses.databinding.FragmentCourseSubscriptionBinding
import java.util.Locale
import java.util.UnknownFormatConversionException
import app.subscription.SubscriptionViewModel

class CourseSubscriptionFragment : HiltCourseSubscriptionFragment(R.layout.fragment_course_subscription) {
    val viewBinding by viewBinding(FragmentCourseSubscriptionBinding::bind)
    private val viewModelDelegate = viewModels<SubscriptionViewModel>()
    /**
     * The delegate is stored separately so this override can hand the superclass the view model,
     * created on first access.
     */
    override val viewModel: SubscriptionViewModel
        get() = viewModelDelegate.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setUpClickListeners()
    }

    private fun setUpClickListeners() {
        viewBinding.btnSubscribe.setOnClickListener(::onSubscribeClicked)
    }

    private fun observeViewModel() {
        FragmentUtils.observeCommands(this, viewModel.commands)
        // billingState is nullable; when it is null no observer is registered, so no success
        // handling happens here.
        viewModel.billingState?.observe(viewLifecycleOwner) { purchaseResult: PurchaseResult ->
            val hostBridge: HostBridge = requireActivity() as HostBridge
            hostBridge.reset()
            Toast.makeText(requireContext(), R.string.course_subscription_purchase_success, Toast.LENGTH_LONG).show()
            viewModel.onPurchaseSuccess(purchaseResult)
        }
        viewModel.courseProgress?.observe(viewLifecycleOwner) { productDetails ->
            val hasIntroPrice: Boolean = ProductDetailsFormatter.hasIntroOffer(productDetails)
            val name = ProductDetailsFormatter.getTitle(productDetails)
            // The intro pattern takes three arguments (amount, name, period) and the plain one
            // takes two (name, period). Locale.ENGLISH fixes number formatting regardless of
            // device locale. An UnknownFormatConversionException leaves the title empty instead of
            // crashing.
            viewBinding.tvTitle.text = try {
                if (hasIntroPrice)
                    String.format(
                        Locale.ENGLISH,
                        getString(R.string.course_subscription_intro_price_format),
                        ProductDetailsFormatter.introPriceAmount(productDetails).toString(),
                        name,
                        getString(ProductDetailsFormatter.getPeriodResId(productDetails))
                    )
                else
                    String.format(
                        Locale.ENGLISH,
                        getString(R.string.course_subscription_price_format),
                        name,
                        getString(ProductDetailsFormatter.getPeriodResId(productDetails))
                    )
            } catch (e: UnknownFormatConversionException) {
                ""
            }
            // If the intro label's pattern fails, the plain label is shown instead.
            viewBinding.btnFreeTrial.text = try {
                if (hasIntroPrice)
                    getString(
                        R.string.course_subscription_intro_button,
                        ProductDetailsFormatter.introPriceAmount(productDetails).toString()
                    )
                else
                    getString(R.string.course_subscription_button)
            } catch (e: UnknownFormatConversionException) {
                getString(R.string.course_subscription_button)
            }
            viewBinding.btnFreeTrial.apply {
                isVisible = true
                // A new listener is set on every emission, so a tap buys the most recently
                // received product.
                setOnClickListener(SubscribeClickListener(this@CourseSubscriptionFragment, productDetails))
            }
        }
    }

    private fun onSubscribeClicked(view: View) {
        // This button only asks the view model to retry; purchases start from btnFreeTrial.
        viewModel.retry()
    }

    private class SubscribeClickListener(
        private val fragment: CourseSubscriptionFragment,
        private val details: ProductDetails
    ) : View.OnClickListener {
        /**
         * Buys by productId alone, using the activity the fragment is attached to at click time.
         */
        override fun onClick(view: View) {
            fragment.viewModel.purchase(
                fragment.requireActivity(),
                details.productId
            )
        }
    }
}
