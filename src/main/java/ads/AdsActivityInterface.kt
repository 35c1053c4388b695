package ads

import com.aldatra.utils.games.PromoGame

/** The promo interstitials an ads screen offers: own-game promos shown in place of a missing ad. */
interface AdsActivityInterface {
    fun isPromoInterstitialEnabled(): Boolean

    fun isPromoInterstitialShowing(): Boolean

    fun getPromoInterstitialGames(): List<PromoGame>

    fun getPromoInterstitialCappingInMinutes(): Int

    fun getPromoInterstitialHandler(): (PromoGame) -> Unit
}
