package promo

/**
 * Whether the promo interstitial is on screen, so the ad manager does not stack another on it.
 */
class PromoInterstitialState private constructor() {
    @Volatile
    var isShown = false

    companion object {
        val instance = PromoInterstitialState()
    }
}
