package app.interstitial

/** Settings of one ad slot that a screen may hand to its interstitial controller. */
interface AdConfig
