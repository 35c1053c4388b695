/*
 * Declares banner ad event handlers for LevelPlayBannerAdViewListener as no-op extension functions
 * that ignore their arguments and return Unit. Kotlin picks a member function over an extension
 * with the same signature, so a listener's own implementations win when they exist.
 */
package app.ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

fun LevelPlayBannerAdViewListener.onAdLoaded(adInfo: LevelPlayAdInfo) = Unit

fun LevelPlayBannerAdViewListener.onAdClicked(adInfo: LevelPlayAdInfo) = Unit

fun LevelPlayBannerAdViewListener.onAdLoadFailed(
    adInfo: LevelPlayAdInfo,
    error: LevelPlayAdError,
) = Unit

fun LevelPlayBannerAdViewListener.onAdDisplayed(adInfo: LevelPlayAdInfo) = Unit

fun LevelPlayBannerAdViewListener.onAdExpanded(adInfo: LevelPlayAdInfo) = Unit

fun LevelPlayBannerAdViewListener.onAdCollapsed(adInfo: LevelPlayAdInfo) = Unit
