package app.interstitial

import ads.AdsActivityInterface

/**
 * What the interstitial managers read from the screen that hosts them: when and where an
 * interstitial may show, the global pacing, and (through [AdsActivityInterface]) the promo
 * interstitials that stand in when no ad is loaded.
 */
interface AdManager : AdsActivityInterface {
    /** An interstitial may show on every n-th launch of the screen; 0 or less means never. */
    val interstitialFrequency: Int

    /** How often this screen has been launched in the running process. */
    val pageLaunches: Int

    /** The LevelPlay placement the screen shows its interstitial in. */
    val adPlacementName: String

    /** True for users who must see no ads, i.e. subscribers. */
    fun isAdFree(): Boolean

    /** True once the ad SDK is initialised. */
    fun isAdsReady(): Boolean

    fun getInterstitialAdUnitId(): String

    fun getAdsGlobalInterstitialPacingSeconds(): Int

    fun getAdsGlobalInterstitialAfterRewardedSeconds(): Int
}
