package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.ads.rewarded.RewardedAdManager
import app.common.AppPrefs
import com.aldatra.lanvitec.interstitial.InterstitialActivity
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.remoteconfig.FeatureFlagManager
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.getPremiumState
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnActivity
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.MergeBlocksActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Lets the app run for up to [millis] of real time until [done] holds; tells whether it does. */
private fun waitFor(millis: Long, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) { AppHost.idle(100); Thread.sleep(50) }
    return done()
}

/** Interstitials on screen transitions, rewarded videos, ad revenue logging. */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {

    @After fun resetOverrides() = runBlocking { FeatureFlagManager.getInstance().syncLocalDebugConfigCache(reset = true) }

    /** What the LevelPlay SDK itself logged, in order. */
    private fun sdkLog() = ShadowLog.getLogs().filter { it.tag.startsWith("LevelPlaySDK") }.map { it.msg }
    private fun sdkCalls(text: String) = sdkLog().count { text in it }
    private fun appLog(text: String) = ShadowLog.getLogsForTag("MultiplicationTable").count { text in it.msg }

    /** A Merge Blocks game (interstitial every launch) whose ad SDK reports itself initialised; it has no ad to fill. */
    private fun gameWithAdsReady(): MergeBlocksActivity {
        val game = AppHost.launch<MergeBlocksActivity>(MergeBlocksActivity.createIntent(AppHost.app, 100, 150, false))
        (game.ironSourceInitManager.initializedLiveData as MutableLiveData).value = true
        AppHost.idle(300)
        return game
    }

    /** Leaves a Merge Blocks game with ads ready; true when a promo interstitial stands in for the missing ad. */
    private fun promoOnLeavingGame(): Boolean {
        val c = Robolectric.buildActivity(MergeBlocksActivity::class.java, MergeBlocksActivity.createIntent(AppHost.app, 100, 150, false)).setup()
        (c.get().ironSourceInitManager.initializedLiveData as MutableLiveData).value = true
        AppHost.idle(300)
        shadowOf(AppHost.app).clearNextStartedActivities()
        c.get().onBackPressedDispatcher.onBackPressed()
        AppHost.idle(300)
        val started = generateSequence { shadowOf(AppHost.app).nextStartedActivity }.toList()
        c.pause().stop().destroy()
        return started.any { it.component?.className == InterstitialActivity::class.java.name }
    }

    @Test
    fun gameWithAdsReadyAsksLevelPlayForAnInterstitial() {
        ShadowChoreographer.setPaused(true)
        AppHost.runProviders()
        gameWithAdsReady()
        assertEquals(1, appLog("AdsInterstitialManager created"))
        assertTrue(waitFor(5_000) { sdkCalls("LevelPlayInterstitialAd.loadAd()") >= 1 })
    }

    @Test
    fun promoCappingNoFrequencyAndPremiumGetNoAds() {
        ShadowChoreographer.setPaused(true)
        AppPrefs.setHasSubscription(true) // a stale flag, for the billing mirror to answer
        AppHost.runProviders()
        flags("is_promo_interstitial_enabled" to "true", "promo_interstitial_games_list" to """["CROSSWORD"]""",
            "promo_interstitial_capping_in_minutes" to "0")
        assertTrue(promoOnLeavingGame())
        // within promo_interstitial_capping_in_minutes of the last one, no promo stands in
        flags("promo_interstitial_capping_in_minutes" to "5")
        assertFalse(promoOnLeavingGame())
        flags("promo_interstitial_capping_in_minutes" to "0")
        // a screen without an interstitial frequency (the learn grid) gets the no-op manager
        val before = appLog("AdsInterstitialManager created")
        AppHost.launch<MultiplicationTableLearnActivity>(Intent(AppHost.app, MultiplicationTableLearnActivity::class.java))
        AppHost.idle(300)
        assertEquals(before, appLog("AdsInterstitialManager created"))
        // billing answers unpaid; then the test makes the user premium: the no-op manager loads and shows nothing
        waitFor(3_000) { !AppPrefs.hasSubscription() }
        AppPrefs.setHasSubscription(true)
        AppHost.app.getPremiumState().value = true
        val created = appLog("AdsInterstitialManager created")
        assertFalse(promoOnLeavingGame())
        assertEquals(created, appLog("AdsInterstitialManager created"))
    }

    @Test
    fun noVideoFillLeadsToNoVideoMessage() {
        ShadowChoreographer.setPaused(true)
        AppHost.runProviders()
        val game = gameWithAdsReady()
        val shared = RewardedAdManager.getOrCreate(AppHost.app, AppHost.app.getString(R.string.ad_unit_id_rewarded), null)
        assertTrue(waitFor(10_000) { !shared.isLoading })
        assertFalse(shared.loaded.value)
        val counter = AppPrefs.getIntPrefOrDefault("diamonds_for_reward_video_counter", 0)
        game.showRewardedAddDiamonds()
        assertEquals(game.getString(R.string.tooltip_no_video), ShadowToast.getTextOfLatestToast())
        assertEquals(counter, AppPrefs.getIntPrefOrDefault("diamonds_for_reward_video_counter", 0))
        // every screen shares one manager per ad unit
        assertSame(shared, RewardedAdManager.getOrCreate(AppHost.app, AppHost.app.getString(R.string.ad_unit_id_rewarded), null))
    }

    @Test
    fun levelPlayImpressionIsLoggedWithNetworkFormatUnitAndRevenue() {
        AppHost.runProviders()
        AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        // the app in the foreground has its listener in the SDK's set; the SDK reports an impression to each
        val listeners = com.ironsource.na.b().a().toList()
        assertTrue(listeners.isNotEmpty())
        val impression = JSONObject(mapOf("adNetwork" to "unityads", "adFormat" to "interstitial",
            "instanceName" to "Bidding", "revenue" to 0.0123))
        listeners.forEach { it.a(com.ironsource.Y8(impression)) }
        // one log line a listener (the SDK's set is static: earlier tests' apps in this process left theirs)
        val logged = ShadowLog.getLogsForTag("IsImpressionManager").map { it.msg }.filter { "logIronSourceSuccessImpression" in it }
        assertEquals(listeners.size, logged.size)
        listOf("adNetwork: 'unityads'", "adFormat: 'interstitial'", "instanceName: 'Bidding'", "revenue: 0.0123")
            .forEach { field -> logged.forEach { assertTrue(it, field in it) } }
        assertTrue(firebaseTookAllNames())
    }
}

/**
 * LevelPlay initialization. Alone in its class: init attempts that screens of other tests
 * scheduled would run into this one's count.
 */
@RunWith(RobolectricTestRunner::class)
class AdsInitJobsTest {
    private fun sdkCalls(text: String) = sdkLog().count { text in it }
    private fun sdkLog() = ShadowLog.getLogs().filter { it.tag.startsWith("LevelPlaySDK") }.map { it.msg }

    @Test
    fun initRunsAfterConsentOnceAtATimeAndIsRetriedLater() {
        AppHost.runProviders()
        val splash = AppHost.launch<Activity>(AppHost.launcherIntent())
        AppHost.followNext<Activity>(splash)
        val init = "LevelPlay.init()"
        assertTrue(waitFor(10_000) { sdkCalls(init) == 1 && sdkCalls("LevelPlayInitError") == 1 })
        val log = sdkLog()
        assertTrue(log.indexOfFirst { "setConsent" in it } in 0 until log.indexOfFirst { init in it })
        waitFor(1_000) { false } // the SDK's answer reaches the app on the main thread; the attempt winds up
        // the SDK refuses the placeholder app key: the app goes on without ads
        val screen = AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        assertEquals(false, screen.ironSourceInitManager.initializedLiveData.value)
        // the screen has scheduled a retry in 30 s; a call meanwhile starts no second init
        screen.ironSourceInitManager.initIronSource()
        assertFalse(waitFor(3_000) { sdkCalls(init) > 1 })
        assertTrue(waitFor(35_000) { sdkCalls(init) == 2 })
        assertFalse(waitFor(2_000) { sdkCalls(init) > 2 })
    }
}
