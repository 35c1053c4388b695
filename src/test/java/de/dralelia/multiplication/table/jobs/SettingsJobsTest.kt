/*
 * Robolectric tests open the settings screen and check which rows the list shows, what each row or
 * social button starts, and when sharing or a social tap grants a hint. Rows are found by their
 * shown name. names waits for the adapter to fill, then forces a tall layout so every row has a
 * child view, and reads each row's name. row turns a string resource into that row's index, and
 * onScreen scrolls the list to it in its own layout so it can be tapped. The tests of this class
 * share one process. For that reason, @Before clears the flag overrides and consent, and @After
 * clears any app locale a test set.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.AppPrefs
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.feedback.ui.FeedbackActivity
import com.aldatra.privacy.PrivacyRepository
import com.aldatra.privacy.adpersonalization.ConsentManager
import com.aldatra.remoteconfig.FeatureFlagManager
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity
import de.dralelia.multiplication.table.ui.settings.models.SettingItemType
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings list and its rows: language, more games, share, socials, personal data, legal links, hidden debug rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    private fun openSettings(): SettingsHostActivity {
        AppHost.runProviders()
        // Providers run before each launch. Every call builds a new activity, so a test that opens
        // settings again sees the list built from the current flags and consent.
        return AppHost.launch(Intent(AppHost.app, SettingsHostActivity::class.java))
    }

    private fun laidOut(a: Activity): RecyclerView {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to the top first makes the children start at row 0, so child order matches
        // adapter order.
        rv.scrollToPosition(0)
        // A forced 1080 × 4000 px layout is tall enough for every settings row to get a child.
        // childCount then counts laid-out rows, not the adapter's items.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        return rv
    }

    /** Row [i] of the list, scrolled into view in the screen's own layout, to be tapped. */
    private fun onScreen(a: Activity, i: Int): View {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Requesting layout and idling undoes the size forced by laidOut before scrolling. A
        // second idle binds the holder. The !! fails the test if the row still has no view.
        rv.requestLayout(); AppHost.idle(100)
        rv.scrollToPosition(i); AppHost.idle(100)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The settings rows' names once the list has loaded. */
    private fun names(a: Activity): List<String> {
        // Until the list loads, itemCount is 0 or the adapter is null, and either case counts as
        // 0.
        until("settings rows") { (a.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }
        val rv = laidOut(a)
        // After reading the names, requestLayout and an idle put the list back in the screen's own
        // layout.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
            .also { rv.requestLayout(); AppHost.idle(100) }
    }

    private fun row(a: Activity, name: Int): View {
        val i = names(a).indexOf(a.getString(name))
        // indexOf returns -1 for a missing name. names is read again for the message only when
        // this check fails.
        check(i >= 0) { "no row ${a.getString(name)} in ${names(a)}" }
        return onScreen(a, i)
    }

    /**
     * The 300 ms idle lets the tap's navigation or activity start happen before the caller checks
     * it.
     */
    private fun click(a: Activity, name: Int) { Swipes.tap(row(a, name)); AppHost.idle(300) }

    /**
     * This is the id of the navigation graph's current page; the settings list and its sub-pages
     * each have their own id.
     */
    private fun destination(a: SettingsHostActivity) =
        (a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.currentDestination!!.id

    /** The stored hint count: with none stored yet, a read stores the starting count but gives 0, so it reads twice. */
    private fun hints() = runBlocking {
        DataSourceRepository.getInstance(AppHost.app, JsGame.BRAIN_OVER).userHintsCountFlow.let { it.first(); it.first() }
    }

    /**
     * The change call suspends, so runBlocking waits until the consent store holds the new value.
     */
    private fun setConsent(allowed: Boolean) = runBlocking { PrivacyRepository.getInstance(AppHost.app).changePersonalizedAdsAvailable(allowed) }

    /** The class's tests share one process: the overrides and the consent store start unset. */
    @Before
    fun unset() {
        // Setting null for each key in KEYS clears that override. A flag set through flags by a
        // new test must be added to KEYS, or its value reaches later tests.
        runBlocking { KEYS.forEach { FeatureFlagManager.getInstance().overrideRemoteConfigValue(it, null) } }
        setConsent(false)
    }

    @After
    fun resetLocales() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    fun homeSettingsButtonOpensTheSettingsList() {
        AppHost.runProviders()
        val home = AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        Swipes.tap(home.findViewById<View>(R.id.btnSettings))
        // followNext launches the activity the tap started, so the assertions run on the settings
        // screen it opened.
        val settings = AppHost.followNext<SettingsHostActivity>(home)
        val s = { id: Int -> settings.getString(id) }
        assertEquals(s(R.string.button_label_btn_settings), settings.findViewById<TextView>(R.id.levelNumberTextView).text)
        // unpaid, no remote flags, no consent stored: the five unconditional rows
        assertEquals(listOf(s(R.string.settings_privacy_policy_title), s(R.string.settings_terms_of_service_title),
            s(R.string.settings_more_games), s(R.string.settings_language), s(R.string.settings_remove_ads)), names(settings))
        click(settings, R.string.settings_remove_ads)
        // nextStartedActivity takes this start off the queue. A Subscription start found later can
        // therefore only come from a repeated tap.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // back from a sub-page, the list does not act on that tap again
        click(settings, R.string.settings_language)
        // Back from the language page must return to the list page.
        Swipes.tap(settings.findViewById<View>(R.id.back)); AppHost.idle(300)
        assertEquals(R.id.settingsFragment, destination(settings))
        // The queue is drained until null, collecting every activity started since the check
        // above.
        val started = generateSequence { shadowOf(settings).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.toString(), SubscriptionActivity::class.java.name in started)
    }

    @Test
    fun rowsFollowFlagsConsentAndPremiumDebugRowsStayHidden() {
        flags("is_feedback_settings_enabled" to "true", "is_app_sharing_enabled" to "true")
        setConsent(true)
        val settings = openSettings()
        // All item types except the three debug types are expected, in declaration order, with
        // sharing and feedback flags on and consent given.
        val all = SettingItemType.entries.filter { it !in listOf(SettingItemType.LOCAL_CONFIG, SettingItemType.IRON_SOURCE, SettingItemType.DEMO) }
        assertEquals(all.map { settings.getString(it.nameResId) }, names(settings))
        for (hidden in listOf(SettingItemType.LOCAL_CONFIG, SettingItemType.IRON_SOURCE, SettingItemType.DEMO)) {
            // The debug rows report hidden whichever Boolean isVisible is given.
            assertFalse(hidden.isVisible(true) || hidden.isVisible(false))
        }
        // the premium flag turning on reloads the list without the Remove-ads row
        AppPrefs.setHasSubscription(true)
        // The reload happens asynchronously, so the check polls and lays the list out again each
        // time.
        until("ads row gone") { settings.getString(R.string.settings_remove_ads) !in names(settings) }
        // Exactly one row, Remove ads, disappears.
        assertEquals(all.size - 1, names(settings).size)
        click(settings, R.string.feedback_modal_title)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun languageRowListsLanguagesAndPickSetsTheAppLocale() {
        val settings = openSettings()
        click(settings, R.string.settings_language)
        assertEquals(R.id.settingsLanguageFragment, destination(settings))
        // The language list loads asynchronously; it should reach 14 entries.
        until("languages") { (laidOut(settings).adapter?.itemCount ?: 0) == 14 }
        assertEquals(settings.getString(R.string.settings_language), settings.findViewById<TextView>(R.id.levelNumberTextView).text)
        fun lang(name: Int): View { val rv = laidOut(settings)
            // first throws if no laid-out row has the name. onScreen then brings that index into
            // the real layout for tapping.
            return onScreen(settings, (0 until rv.childCount).first { rv.getChildAt(it).findViewById<TextView>(R.id.name).text == settings.getString(name) }) }
        // A language counts as chosen when its check box view is visible.
        fun checked(name: Int) = lang(name).findViewById<View>(R.id.languageCheckBox).visibility == View.VISIBLE
        assertTrue(checked(R.string.settings_language_english))
        Swipes.tap(lang(R.string.settings_language_germany)); AppHost.idle(300)
        // A German pick sets the application locale to the tag "de".
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // the check mark moves (the list is diffed off the main thread)
        until("German checked") { checked(R.string.settings_language_germany) && !checked(R.string.settings_language_english) }
        Swipes.tap(lang(R.string.settings_language_brazilian)); AppHost.idle(300)
        // The Brazilian pick carries a region, giving "pt-BR".
        assertEquals("pt-BR", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun moreGamesRowShowsCrossPromoGamesThatOpenTheStore() {
        val settings = openSettings()
        click(settings, R.string.settings_more_games)
        assertEquals(R.id.settingsMoreGamesFragment, destination(settings))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.levels).visibility)
        val rv = laidOut(settings)
        // The more-games page lists 9 promoted games; tapping the first one opens its store
        // details page.
        assertEquals(9, rv.adapter!!.itemCount)
        Swipes.tap(onScreen(settings, 0)); AppHost.idle(300)
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
    }

    @Test
    fun shareOpensShareSheetAndFirstShareGrantsOneHint() {
        // The sharing badge and hint need both sharing flags and BRAIN_OVER in the game list,
        // whose data source holds the hint count.
        flags("is_app_sharing_enabled" to "true", "is_hint_for_app_sharing_enabled" to "true", "other_games_list" to """["BRAIN_OVER"]""")
        val settings = openSettings()
        // The row is looked up again on each call because the list may rebind its views.
        val badge = { row(settings, R.string.app_sharing).findViewById<View>(R.id.hintLayout).visibility }
        assertEquals(View.VISIBLE, badge())
        val before = hints()
        click(settings, R.string.app_sharing)
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share sheet wraps an ACTION_SEND whose text is the store link.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://play.google.com/store/apps/details?id="))
        // The grant is written asynchronously, so the check polls until the count is one higher.
        until("hint granted") { hints() == before + 1 }
        until("badge gone") { badge() == View.GONE }
        click(settings, R.string.app_sharing)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).nextStartedActivity.action)
        // A real wait plus idling gives a second grant time to appear. The count must still be
        // before + 1.
        Thread.sleep(1500); AppHost.idle(300)
        assertEquals(before + 1, hints())
    }

    @Test
    fun shareBadgeAndHintNeedFlagAndAListedJsGame() {
        // With GAME_2048 listed instead of BRAIN_OVER, sharing still opens the sheet but shows no
        // badge and grants nothing.
        flags("is_app_sharing_enabled" to "true", "is_hint_for_app_sharing_enabled" to "true", "other_games_list" to """["GAME_2048"]""")
        val settings = openSettings()
        assertEquals(View.GONE, row(settings, R.string.app_sharing).findViewById<View>(R.id.hintLayout).visibility)
        val before = hints()
        click(settings, R.string.app_sharing)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).nextStartedActivity.action)
        Thread.sleep(1500); AppHost.idle(300)
        assertEquals(before, hints())
    }

    @Test
    fun facebookAndInstagramOpenTheirPagesAndEachGrantsOneHintOnce() {
        // Mode "2" shows both social buttons with hint badges. names is called first so that the
        // list and its social views exist.
        flags("settings_socials_mode" to "2", "other_games_list" to """["BRAIN_OVER"]""")
        val settings = openSettings()
        names(settings)
        val v = { id: Int -> settings.findViewById<View>(id).visibility }
        until("hint badges") { v(R.id.ivFacebookHints) == View.VISIBLE && v(R.id.ivInstagramHints) == View.VISIBLE }
        assertEquals(View.VISIBLE, v(R.id.btnFacebook))
        val before = hints()
        Swipes.tap(settings.findViewById<View>(R.id.btnFacebook)); AppHost.idle(300)
        // no Facebook app here: the page opens in the browser
        assertEquals("https://www.facebook.com/SampleAppPage", shadowOf(settings).nextStartedActivity.dataString)
        until("facebook hint") { hints() == before + 1 && v(R.id.ivFacebookHints) == View.GONE }
        Swipes.tap(settings.findViewById<View>(R.id.btnInstagram)); AppHost.idle(300)
        val insta = shadowOf(settings).nextStartedActivity
        // The second social button's intent targets its app's package, with the page address as
        // data.
        assertEquals("com.instagram.android", insta.`package`)
        assertEquals("https://www.instagram.com/sampleapp/", insta.dataString)
        // Each button grants one hint, so after both taps the count is before + 2, and both badges
        // are hidden.
        until("instagram hint") { hints() == before + 2 && v(R.id.ivInstagramHints) == View.GONE }
        Swipes.tap(settings.findViewById<View>(R.id.btnFacebook))
        Swipes.tap(settings.findViewById<View>(R.id.btnInstagram))
        // Repeated taps on both buttons must leave the count at before + 2.
        Thread.sleep(500); AppHost.idle(300)
        assertEquals(before + 2, hints())
    }

    @Test
    fun socialsModeDecidesButtonsAndHints() {
        // Mode "1" shows the buttons without badges, and a tap grants no hint.
        flags("settings_socials_mode" to "1", "other_games_list" to """["BRAIN_OVER"]""")
        val shown = openSettings()
        names(shown); AppHost.idle(500)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.btnFacebook).visibility)
        assertEquals(View.GONE, shown.findViewById<View>(R.id.ivFacebookHints).visibility)
        val before = hints()
        Swipes.tap(shown.findViewById<View>(R.id.btnFacebook))
        Thread.sleep(500); AppHost.idle(300)
        assertEquals(before, hints())
        flags("settings_socials_mode" to "3")
        // The mode change applies to a newly opened screen. Mode "3" hides both buttons.
        val hidden = openSettings()
        names(hidden)
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.btnFacebook).visibility)
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.btnInstagram).visibility)
    }

    @Test
    fun personalDataRowAsksForConsentAgain() {
        // With consent given, the personal-data row is shown.
        setConsent(true)
        val settings = openSettings()
        click(settings, R.string.pesronal_data)
        // no consent form on this host: the consent flow ends with personalised ads off
        until("consent re-asked") { runBlocking { !ConsentManager.observeConsent(AppHost.app).first() } }
        // A new settings screen built after consent is off no longer has the row.
        assertFalse(openSettings().let { names(it) }.contains(settings.getString(R.string.pesronal_data)))
    }

    @Test
    fun privacyAndTermsOpenInTheBrowser() {
        val settings = openSettings()
        click(settings, R.string.settings_privacy_policy_title)
        // Privacy and terms rows each start an ACTION_VIEW intent whose data is the page address.
        val privacy = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://vendor.example/privacy-policy/", privacy.dataString)
        click(settings, R.string.settings_terms_of_service_title)
        assertEquals("https://vendor.example/terms/", shadowOf(settings).nextStartedActivity.dataString)
    }

    private companion object {
        val KEYS = listOf("is_feedback_settings_enabled", "is_app_sharing_enabled", "is_hint_for_app_sharing_enabled",
            "other_games_list", "settings_socials_mode")
    }
}
