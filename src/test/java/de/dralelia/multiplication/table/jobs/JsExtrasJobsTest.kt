/*
 * Robolectric tests that drive the JS-game host activity through its extras: spending a stored
 * hint, the hint dialog and its feedback link, the skip button with and without ads, the paywall
 * after a won level, and the offline dialog. Each test opens the first level from a cleared
 * preferences DataStore, sets remote flags through AppHost.flags, then taps views and waits with
 * until or AppHost.idle. The choreographer is paused, so views advance only as the clock moves.
 * Fragments are read from the nav host's child fragment manager, and stored hint and progress
 * values are read back from the repository's flows with runBlocking.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import de.dralelia.multiplication.table.AppHost.flags
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.billing.products.PremiumProducts
import app.common.AppPrefs
import app.storage.mDataStore
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.feedback.ui.FeedbackActivity
import com.android.billingclient.api.Purchase
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.getBillingRepository
import de.dralelia.multiplication.table.ui.galrono.GalroNoHostActivity
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import de.dralelia.multiplication.table.ui.galrono.gameplay.GamePlayFragment
import de.dralelia.multiplication.table.ui.galrono.hint.HintDialogFragment
import de.dralelia.multiplication.table.ui.galrono.internet.InternetSettingsDialogFragment
import de.dralelia.multiplication.table.ui.galrono.subscription.GalroNoSubscriptionFragment
import de.dralelia.multiplication.table.ui.galrono.win.WinLevelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import purchase.PurchaseResult

/** JS-game hints, skip level by video, JS-game paywall, no-internet dialog. */
@RunWith(RobolectricTestRunner::class)
class JsExtrasJobsTest {
    /**
     * Every level lookup, launch intent and store read in this class uses this one game.
     */
    private val game = JsGame.BRAIN_OVER
    /**
     * A getter, not a stored value: each access calls DataSourceRepository.create again, so the
     * test keeps no repository of its own between steps.
     */
    private val store get() = DataSourceRepository.create(AppHost.app, game)

    @Before
    fun host() {
        ShadowChoreographer.setPaused(true) // the win screen's confetti and ribbons
        AppHost.runProviders()
    }

    /**
     * Asks the per-game levels manager for the level at that index; level(0) is the level
     * openLevel starts and the one later compared against nav arguments.
     */
    private fun level(index: Int): GameLevel = GalroNoLevelsManager.getInstance(AppHost.app, game).getLevel(index)

    /** Opens the first level the way Home's tile does, with a fresh JS-game store. */
    private fun openLevel(hints: Int? = null): GalroNoHostActivity {
        // Clearing the whole DataStore drops hint counts, saved progress and used-hint sets left
        // by earlier tests; the hint count is written only when given, so openLevel() with no
        // argument keeps the store's default count.
        runBlocking { AppHost.app.mDataStore.edit { it.clear() }; hints?.let { store.updateHintsCount(it) } }
        val host = AppHost.launch<GalroNoHostActivity>(GalroNoHostActivity.createLevelIntent(AppHost.app, level(0), game))
        // the hint button acts once the stored count is read: shown as a number, or the dimmed button at none
        if (hints != null) until("hint count read") {
            val v = gamePlay(host).requireView()
            // For example, hints = 2 waits until the counter reads "2", while hints = 0 waits
            // until the hint button's alpha drops below 1.
            if (hints > 0) v.findViewById<TextView>(R.id.tvHintCount).text == "$hints" else v.findViewById<View>(R.id.btnHint).alpha < 1f
        }
        return host
    }

    private fun navHost(host: GalroNoHostActivity) =
        host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * The reified type lets the filter test is F; lastOrNull takes the topmost added fragment of
     * that type and returns null when none is shown, which is what the assertNull checks rely on.
     */
    private inline fun <reified F : Fragment> shown(host: GalroNoHostActivity): F? =
        navHost(host).childFragmentManager.fragments.lastOrNull { it is F && it.isAdded } as F?

    private fun gamePlay(host: GalroNoHostActivity) = shown<GamePlayFragment>(host)!!

    /**
     * Taps a view inside the game-play fragment, then advances 300 ms so the click handler and any
     * navigation or dialog it starts have run.
     */
    private fun click(host: GalroNoHostActivity, id: Int) {
        Swipes.tap(gamePlay(host).requireView().findViewById<View>(id))
        AppHost.idle(300)
    }

    private fun offline() {
        // Both the default-network flag and the active network info are set to offline; the shadow
        // keeps this state for the rest of the test.
        shadowOf(AppHost.app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(AppHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    @Test
    fun storedHintIsSpentAndTheHintDialogShowsWithFeedbackLink() {
        // With this flag on, the hint dialog shows its feedback link.
        flags("is_feedback_hint_dialog_enabled" to "true")
        val host = openLevel(hints = 2)
        click(host, R.id.btnHint)
        until("hint dialog") { shown<HintDialogFragment>(host) != null }
        val hint = shown<HintDialogFragment>(host)!!
        val level = level(0)
        // Spending one of two stored hints leaves 1, and the level's tracking name is recorded as
        // a level whose hint was used.
        assertEquals(1, runBlocking { store.userHintsCountFlow.first() })
        assertEquals(setOf(level.trackingLevelName), runBlocking { store.questionsUsedHintsFlow.first() })
        // the level's hint text and image are looked up by the level's name; its text is bundled, no image, so that is hidden
        assertTrue(hint.viewBinding.description.text.contains("level ${level.levelNumber}"))
        assertFalse(hint.viewBinding.hintLevelImageView.isVisible)
        val feedback = hint.viewBinding.btnFeedback
        assertTrue(feedback.isVisible)
        // single() also checks that the feedback text carries exactly one clickable span.
        val link = (feedback.text as Spanned).getSpans(0, feedback.text.length, ClickableSpan::class.java).single()
        link.onClick(feedback)
        until("feedback screen") { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        val opened = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, opened.component!!.className)
        // Only the value is checked: the level's tracking name must be one of the feedback
        // intent's extras, whatever its key.
        assertTrue(opened.extras!!.keySet().any { opened.extras!!.get(it) == level.trackingLevelName })
        // This button closes the dialog, and the game stays on the game-play destination.
        Swipes.tap(hint.viewBinding.btnGetGames)
        AppHost.idle(300)
        assertNull(shown<HintDialogFragment>(host))
        assertEquals(R.id.gamePlayFragment, navHost(host).navController.currentDestination!!.id)
    }

    @Test
    fun usedHintReopensFreeNoHintShowsTooltipAndFeedbackLinkFollowsFlag() {
        // With the flag off, the same dialog hides its feedback button.
        flags("is_feedback_hint_dialog_enabled" to "false")
        val host = openLevel(hints = 1)
        click(host, R.id.btnHint)
        until("hint dialog") { shown<HintDialogFragment>(host) != null }
        assertFalse(shown<HintDialogFragment>(host)!!.viewBinding.btnFeedback.isVisible)
        Swipes.tap(shown<HintDialogFragment>(host)!!.viewBinding.btnGetGames)
        AppHost.idle(300)
        // the level's hint was taken: the button shows it again without spending
        click(host, R.id.btnHint)
        until("hint dialog again") { shown<HintDialogFragment>(host) != null }
        // The single stored hint was spent on the first open; reopening the same level's hint
        // leaves the count at 0.
        assertEquals(0, runBlocking { store.userHintsCountFlow.first() })
        Swipes.tap(shown<HintDialogFragment>(host)!!.viewBinding.btnGetGames)
        AppHost.idle(300)

        // no stored hint on a fresh level, no video to fill: the tooltip, no dialog
        val fresh = openLevel(hints = 0)
        click(fresh, R.id.btnHint)
        val tooltip = gamePlay(fresh).requireView().findViewById<TextView>(R.id.tvHintTooltip)
        assertTrue(tooltip.isVisible)
        assertEquals(fresh.getString(R.string.tooltip_no_video), tooltip.text)
        assertNull(shown<HintDialogFragment>(fresh))
        // Going offline changes the tooltip's message on the next tap, from no video to no
        // internet.
        offline()
        click(fresh, R.id.btnHint)
        assertEquals(fresh.getString(R.string.tooltip_no_internet_connection), tooltip.text)
        // About four seconds later the tooltip has hidden itself.
        AppHost.idle(4_100)
        assertFalse(tooltip.isVisible)
    }

    @Test
    fun skipWithoutVideoShowsTooltipAndKeepsTheLevel() {
        // Stored hints do not let the player skip; skipping needs a video, and none loads here.
        val host = openLevel(hints = 2)
        val skip = gamePlay(host).requireView().findViewById<View>(R.id.btnSkip)
        assertTrue(skip.isVisible)
        click(host, R.id.btnSkip)
        val tooltip = gamePlay(host).requireView().findViewById<TextView>(R.id.tvSkipTooltip)
        assertTrue(tooltip.isVisible)
        assertEquals(host.getString(R.string.tooltip_no_video), tooltip.text)
        // After 1.5 s the level is still shown and the saved progress is still index 0.
        AppHost.idle(1_500)
        assertEquals(R.id.gamePlayFragment, navHost(host).navController.currentDestination!!.id)
        assertEquals(0, runBlocking { store.userCurrentLevelIndexFlow.first() })
    }

    @Test
    fun skipButtonFollowsConfigAndWithoutAdsSkipsStraightToTheWinScreen() {
        // State "3" hides the skip button and state "2" shows it, as the two launches below check.
        flags("game_play_skip_button_state" to "3")
        val hidden = openLevel(hints = 2)
        assertFalse(gamePlay(hidden).requireView().findViewById<View>(R.id.btnSkip).isVisible)
        flags("game_play_skip_button_state" to "2")
        AppPrefs.setHasSubscription(true) // paid, set by the test only: no ads, so no video is needed
        val host = openLevel()
        assertTrue(gamePlay(host).requireView().findViewById<View>(R.id.btnSkip).isVisible)
        click(host, R.id.btnSkip)
        until("win screen") { shown<WinLevelFragment>(host) != null }
        // Skipping counts as solving the level: progress moves to index 1 before the win screen.
        assertEquals(1, runBlocking { store.userCurrentLevelIndexFlow.first() })
    }

    /** The page reports the level solved; the win screen's add-hints button opens the paywall. */
    private fun paywallAfterFirstLevel(): Pair<GalroNoHostActivity, GalroNoSubscriptionFragment> {
        // Three daily hints: the paywall lists 3, and a purchase adds 3 to the 2 stored.
        flags("subs_daily_hints_count" to "3")
        val host = openLevel(hints = 2)
        // Calls the screen's bridge object directly, as the page's script would on solving the
        // level.
        host.callback!!.JsBridge().onQuestionComplete()
        until("win screen") { shown<WinLevelFragment>(host) != null }
        Swipes.tap(shown<WinLevelFragment>(host)!!.viewBinding.addHintsButton)
        until("paywall") { shown<GalroNoSubscriptionFragment>(host) != null }
        return host to shown<GalroNoSubscriptionFragment>(host)!!
    }

    @Test
    fun paywallShowsDailyHintsAndCloseResumesAtNextLevel() {
        val (host, paywall) = paywallAfterFirstLevel()
        // The count is passed to the format string as the text "3".
        assertEquals(host.getString(R.string.subs_point_two, "3"), paywall.viewBinding.tvYourPoints.text.toString())
        assertEquals("", paywall.viewBinding.tvPrice.text.toString()) // no store: no price to show
        assertEquals(host.getString(R.string.button_label_btn_continue), paywall.viewBinding.tvCardAction.text.toString())
        Swipes.tap(paywall.viewBinding.cardAction)
        // Closing resumes at the next level, detected by comparing the game-play fragment's level
        // argument with level(1).
        until("next level") { shown<GamePlayFragment>(host)?.arguments?.let { levelOf(it) } == level(1) }
        assertFalse(AppPrefs.hasSubscription())
        // Closing without buying grants nothing: the two stored hints remain.
        assertEquals(2, runBlocking { store.userHintsCountFlow.first() })
        // the paywall and the win page are closed: Back leaves the game as from the first level
        host.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(300)
        assertNull(shown<GalroNoSubscriptionFragment>(host))
        assertTrue(host.isFinishing)
    }

    @Test
    fun purchaseGrantsDailyHintsSetsPremiumAndResumesAtNextLevel() {
        val (host, _) = paywallAfterFirstLevel()
        // What Play billing's purchase flow reports through the app's billing repository (no store here).
        val result = PurchaseResult(PremiumProducts.subscriptionId, Purchase("{}", ""))
        // Emitted from a background coroutine so the test thread stays free to run the main looper
        // inside until, where the app collects the event.
        GlobalScope.launch(Dispatchers.Default) { AppHost.app.getBillingRepository().messageEvents.emit(result) }
        until("next level") { shown<GamePlayFragment>(host)?.arguments?.let { levelOf(it) } == level(1) }
        assertTrue(AppPrefs.hasSubscription())
        // 2 stored hints plus the 3 daily hints from the flag give 5.
        assertEquals(5, runBlocking { store.userHintsCountFlow.first() })
    }

    /**
     * Reads the "gameLevel" navigation argument with the deprecated untyped getParcelable.
     */
    @Suppress("DEPRECATION")
    private fun levelOf(args: android.os.Bundle) = args.getParcelable<GameLevel>("gameLevel")

    /**
     * Built with Robolectric.buildActivity so the test keeps the ActivityController and can later
     * drive the activity's lifecycle by hand.
     */
    private fun offlineGame(): org.robolectric.android.controller.ActivityController<GalroNoHostActivity> {
        offline()
        val intent = GalroNoHostActivity.createLevelIntent(AppHost.app, level(0), game)
        val controller = Robolectric.buildActivity(GalroNoHostActivity::class.java, intent).setup()
        until("no-internet dialog") { shown<InternetSettingsDialogFragment>(controller.get()) != null }
        AppHost.idle(1000) // frames come with the clock only (paused choreographer): the dialog is laid out before a tap
        return controller
    }

    @Test
    fun offlineGameOffersWirelessSettingsOncePerScreen() {
        val controller = offlineGame()
        val host = controller.get()
        Swipes.tap(shown<InternetSettingsDialogFragment>(host)!!.viewBinding.btnOpenSettings)
        AppHost.idle(300)
        // The settings button starts the wireless settings screen and closes the dialog.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(host).nextStartedActivity.action)
        assertNull(shown<InternetSettingsDialogFragment>(host))
        // back from the settings, still offline: the dialog is not offered again on this screen
        controller.pause().stop().restart().start().resume()
        AppHost.idle(300)
        assertNull(shown<InternetSettingsDialogFragment>(host))
        assertEquals(R.id.gamePlayFragment, navHost(host).navController.currentDestination!!.id)
    }

    @Test
    fun cancelJustClosesTheDialog() {
        val host = offlineGame().get()
        assertEquals(host.getString(R.string.tooltip_no_internet_connection),
            shown<InternetSettingsDialogFragment>(host)!!.viewBinding.titleTextView.text.toString())
        Swipes.tap(shown<InternetSettingsDialogFragment>(host)!!.viewBinding.cancelButton)
        AppHost.idle(300)
        assertNull(shown<InternetSettingsDialogFragment>(host))
        // Cancel starts no activity.
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
