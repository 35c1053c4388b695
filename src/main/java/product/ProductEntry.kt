package product

import com.aldatra.billing.ProductType

/**
 * A product the store is asked about. Every kind except a consumable unlocks premium.
 */
data class ProductEntry(val id: String, val type: ProductType, val containsAds: Boolean) {
    val isPremium get() = type != ProductType.CONSUMABLE_PURCHASE
}
