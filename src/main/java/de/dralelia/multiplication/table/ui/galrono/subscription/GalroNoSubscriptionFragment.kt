/*
 * Shows the subscription offer for a game and leaves through the view model once the user closes
 * it or buys. The view model is built from the navigation arguments and supplies the points text,
 * the product details and the purchase results. The fragment turns the product details into the
 * price, subtitle and button label, and binds the button to the purchase flow. The back button and
 * the close card both go through navigateAfterSubscription, and the resulting navigation commands
 * are handled by observeNavigationCommands.
 */
package de.dralelia.multiplication.table.ui.galrono.subscription

import analytics.GameEvent
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.galrono.GalroNoSubscriptionFragmentArgs
import app.ui2.BaseGameFragment
import app.ui2.observeNavigationCommands
import billing.ProductDetailsFormatter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.databinding.FragmentSubscriptionGalronoBinding
import java.util.Locale

class GalroNoSubscriptionFragment : BaseGameFragment(R.layout.fragment_subscription_galrono) {

    private val navArgs: GalroNoSubscriptionFragmentArgs by navArgs()
    val viewBinding: FragmentSubscriptionGalronoBinding by viewBinding(FragmentSubscriptionGalronoBinding::bind)

    /**
     * The factory is read lazily on first access of viewModel, in onViewCreated, when navArgs and
     * the context are available. The factory passes gameLevelToOpenAfterClose to the view model as
     * levelId.
     */
    override val viewModel: GalroNoSubscriptionViewModel by viewModels {
        val app = requireContext().applicationContext as Application
        val factory = GalroNoSubscriptionViewModel.Factory(
            application = app,
            levelId = navArgs.gameLevelToOpenAfterClose,
            jsGame = navArgs.jsGame
        )
        factory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupListeners()

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // While active, it replaces the default back behaviour with the same navigation used after
        // a subscription.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.navigateAfterSubscription()
        }
    }

    private fun setupListeners() {
        viewBinding.cardAction.setOnClickListener {
            viewModel.navigateAfterSubscription()
        }
    }

    private fun observeViewModel() {
        observeNavigationCommands(viewModel.navigationEvents)

        viewModel.pointsText.observe(viewLifecycleOwner) { points ->
            viewBinding.tvYourPoints.text = points
        }

        // Each emitted purchase is first passed to onHandleSuccessPurchase, and a long thank-you
        // toast is then shown for it.
        viewModel.purchases.observe(viewLifecycleOwner) {
            viewModel.onHandleSuccessPurchase(it)

            Toast.makeText(requireContext(), R.string.message_thanks_for_disable_ad, Toast.LENGTH_LONG).show()
        }

        // Each emission rewrites all the offer texts and rebinds the purchase listener, so a tap
        // always buys the productId from the latest product details.
        viewModel.purchaseStatus.observe(viewLifecycleOwner) { productDetails ->
            val price = ProductDetailsFormatter.formatPrice(productDetails)
            viewBinding.tvPrice.text = getString(
                R.string.subs_label_description,
                price,
                getString(
                    ProductDetailsFormatter.getPeriodResId(productDetails)
                )
            )

            val hasFreeTrial = ProductDetailsFormatter.hasFreeTrial(productDetails)

            val subtitle = if (hasFreeTrial) {
                // Locale.ENGLISH keeps the formatting the same on every device. The trial string
                // takes the trial days, price and period in that order, so a 7-day trial passes
                // "7" first. The no-trial string takes only the price and the period.
                String.format(
                    Locale.ENGLISH,
                    getString(R.string.subs_button_subtitle),
                    ProductDetailsFormatter.getTrialDays(productDetails).toString(),
                    price,
                    getString(ProductDetailsFormatter.getPeriodResId(productDetails))
                )
            } else {
                String.format(
                    Locale.ENGLISH,
                    getString(R.string.subs_button_subtitle_no_trial),
                    price,
                    getString(ProductDetailsFormatter.getPeriodResId(productDetails))
                )
            }

            viewBinding.tvSubtitle.text = subtitle
            // The label names the trial length only when the product offers a free trial.
            // Otherwise it uses the plain subscribe string.
            viewBinding.tvCardAction.text = if (hasFreeTrial) {
                getString(
                    R.string.subs_button_try_trial,
                    ProductDetailsFormatter.getTrialDays(productDetails).toString()
                )
            } else {
                getString(R.string.subs_button)
            }

            viewBinding.tvCardAction.setOnClickListener {
                // The analytics event is logged before the purchase starts. The activity is passed
                // to the view model because the purchase flow is launched from it.
                logAnalyticsEvent(GameEvent.Subscribe().serialize())
                viewModel.purchase(requireActivity(), productDetails.productId)
            }
        }
    }
}
