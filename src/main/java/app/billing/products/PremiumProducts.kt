/*
 * Defines the fixed billing catalogue: six product entries, each with an id, a purchase type and
 * an ads flag, grouped into a full list, the onboarding subscriptions and the consumables.
 * subscriptionId chooses which subscription id to offer, preferring a remotely configured one when
 * it names an onboarding product.
 */
package app.billing.products

import de.dralelia.multiplication.table.config.RemoteConfigValues
import product.ProductEntry
import com.aldatra.billing.ProductType

internal object PremiumProducts {
    private val premiumSubscription: ProductEntry = ProductEntry(
        id = "premium_subscription",
        type = ProductType.SUBSCRIPTION_PURCHASE,
        containsAds = true
    )

    private val premiumSubscriptionV2: ProductEntry = ProductEntry(
        id = "premium_subscription_v2",
        type = ProductType.SUBSCRIPTION_PURCHASE,
        containsAds = true
    )
    private val buyBoosters: ProductEntry = ProductEntry(
        id = "buy_boosters",
        type = ProductType.CONSUMABLE_PURCHASE,
        containsAds = false
    )

    private val onboardingMainSubscription: ProductEntry = ProductEntry(
        id = "onboarding_main_subscription",
        type = ProductType.SUBSCRIPTION_PURCHASE,
        containsAds = true
    )
    private val onboardingAfterMainSubscription: ProductEntry = ProductEntry(
        id = "onboarding_after_main_subscription",
        type = ProductType.SUBSCRIPTION_PURCHASE,
        containsAds = true
    )

    private val premiumLifetimeAccess: ProductEntry = ProductEntry(
        id = "premium_lifetime_access",
        type = ProductType.PURCHASE,
        containsAds = true
    )

    /**
     * Every entry declared above, in declaration order.
     */
    val allProducts: ArrayList<ProductEntry> = arrayListOf(
        premiumSubscription,
        premiumSubscriptionV2,
        buyBoosters,
        onboardingMainSubscription,
        onboardingAfterMainSubscription,
        premiumLifetimeAccess
    )

    /**
     * Only the four subscription entries; the consumable and the PURCHASE-type lifetime entry are
     * left out, so subscriptionId can only return one of these ids.
     */
    val onboardingProducts: ArrayList<ProductEntry> = arrayListOf(
        premiumSubscription,
        premiumSubscriptionV2,
        onboardingMainSubscription,
        onboardingAfterMainSubscription
    )

    val subscriptionId: String get() {
        val actualSub = RemoteConfigValues.actualSubscriptionSku
        // An empty or unmatched remote value falls through: "onboarding_main_subscription" is
        // returned as is, while "buy_boosters" is not in this list and yields the v2 id.
        if (actualSub.isNotEmpty() && onboardingProducts.any {
            it.id == actualSub
        }) return actualSub
        return premiumSubscriptionV2.id
    }

    /**
     * Holds only buyBoosters, the single CONSUMABLE_PURCHASE entry.
     */
    val consumableProducts: ArrayList<ProductEntry> = arrayListOf<ProductEntry>().apply {
        add(buyBoosters)
    }
}
