/*
 * Base for onboarding screens that sell products. It exposes billing message events as LiveData
 * and starts purchases through the billing repository. On a reported success, it logs the product
 * and records a monitoring event picked by matching the product id against three product-detail
 * holders. It then either navigates to the finish screen or ends onboarding. When the billing
 * state has no repository, purchases is null and purchase does nothing.
 */
package app.onboarding.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.asLiveData
import app.onboarding.nav.MathOnboardingDirections
import app.onboarding2.BaseMathOnboardingViewModel
import app.logging.Logger2
import billing.BillingState
import purchase.PurchaseResult
import com.aldatra.billing.BillingV7Repository
import com.aldatra.onboarding.analytics.Screen
import onboarding.analytics.ActionEvent.SuccessActionEvent

abstract class OnboardingPurchaseViewModel(
    application: Application,
    mathOnboardingExternalManager: BillingState
) : BaseMathOnboardingViewModel(application, mathOnboardingExternalManager) {

    private val externalManager2: BillingState = mathOnboardingExternalManager

    /**
     * Null when billing is absent; each use goes through a safe call.
     */
    private val billingRepository: BillingV7Repository? = externalManager2.billing

    val purchases = billingRepository?.messageEvents?.asLiveData()

    /**
     * Subclasses read these holders, and handlePurchaseSuccess matches against their current
     * values.
     */
    protected val subscriptionDetails = externalManager2.purchases
    protected val lifetimeDetails = externalManager2.entitlements
    protected val afterSubscriptionDetails = externalManager2.productDetails

    fun purchase(activity: Activity, productId: String) {
        billingRepository?.launchPurchase(activity, productId)
    }

    fun handlePurchaseSuccess(purchase: PurchaseResult, showFinishAction: Boolean = false) {
        Logger2.log("onHandleSuccessPurchase: ${purchase.productId}")
        val purchaseProductId = purchase.productId
        // Branches are tried in order and the first equal id wins, so an id shared by two holders
        // is tracked once; an id matching none tracks nothing, yet the navigation below still
        // runs.
        when (purchaseProductId) {
            subscriptionDetails?.value?.productId -> {
                trackMonitoring(
                    SuccessActionEvent(
                        screen = Screen.MATH_ONBOARDING_SUBSCRIPTION,
                        prefix = "subs"
                    )
                )
            }
            lifetimeDetails?.value?.productId -> {
                trackMonitoring(
                    SuccessActionEvent(
                        screen = Screen.MATH_ONBOARDING_SUBSCRIPTION,
                        prefix = "lifetime"
                    )
                )
            }
            afterSubscriptionDetails?.value?.productId -> {
                trackMonitoring(
                    SuccessActionEvent(
                        screen = Screen.MATH_ONBOARDING_AFTER_SUBSCRIPTION,
                        prefix = "subs"
                    )
                )
            }
        }

        // Exactly one exit runs after every success: the finish destination with true, or
        // finishing onboarding directly when the default false is kept.
        if (showFinishAction) {
            navigateTo(MathOnboardingDirections.toFinish(true))
        } else {
            finishOnboarding()
        }
    }

}
