package purchase

import com.android.billingclient.api.Purchase

/**
 * One product of a purchase the billing client reported through the purchase flow.
 */
data class PurchaseResult(val productId: String, val details: Purchase)
