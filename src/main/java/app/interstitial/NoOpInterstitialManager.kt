package app.interstitial

/**
 * Controller used while ads are off: it has no ad configuration, so it never loads or shows an ad.
 */
class NoOpInterstitialManager : BaseInterstitialManager(null)
