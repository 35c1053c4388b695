/*
 * Robolectric tests for the JS games' screens: how a game opens (from More games, from a Home
 * tile, or at the all-done page when saved progress is past the last level), play through the
 * page's JavaScript bridge, the level grid, the win screen with its paywall rule, and the all-done
 * page. Progress lives in the per-game DataSourceRepository. Tests write it with saveProgress
 * before launching and read it back with savedProgress. Screens are checked by the NavController's
 * current destination id and by its back-stack arguments. The store outlives each test, so tests
 * set progress themselves, and flags that would affect later tests are reset in finally blocks.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.until
import de.dralelia.multiplication.table.AppHost.flags
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.AppPrefs
import app.injection2.GameWebView
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.galrono.GalroNoHostActivity
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/**
 * Start a JS game at the saved level or the all-done page, play a puzzle level through the
 * page's bridge, level list, level won, all-levels-done page.
 */
@RunWith(RobolectricTestRunner::class)
class JsGameJobsTest {

    // Frames only on clock advance: the win screen's confetti and spinning circle loop forever.
    @Before fun host() {
        ShadowChoreographer.setPaused(true)
        AppHost.runProviders()
    }

    /**
     * getInstance returns the per-game store that the screens themselves read and write.
     */
    private fun store(game: JsGame) = DataSourceRepository.getInstance(AppHost.app, game)
    private fun saveProgress(game: JsGame, index: Int) = runBlocking { store(game).updateCurrentLevelIndex(index) }
    private fun savedProgress(game: JsGame) = runBlocking { store(game).userCurrentLevelIndexFlow.first() }
    private fun level(game: JsGame, index: Int) = GalroNoLevelsManager.getInstance(AppHost.app, game).getLevel(index)

    private fun nav(host: GalroNoHostActivity): NavController =
        (host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    private fun at(host: GalroNoHostActivity) = nav(host).currentDestination?.id

    /**
     * Reads an argument of the current back-stack entry; it fails if there is no entry or no
     * arguments.
     */
    private fun arg(host: GalroNoHostActivity, key: String): Any? = nav(host).currentBackStackEntry!!.arguments!!.get(key)

    /**
     * Opens a level directly, without Home, and then advances 300 ms so the first destination is
     * shown.
     */
    private fun play(game: JsGame, index: Int): GalroNoHostActivity =
        AppHost.launch<GalroNoHostActivity>(GalroNoHostActivity.createLevelIntent(AppHost.app, level(game, index), game))
            .also { AppHost.idle(300) }

    /**
     * The shadow of the game's WebView gives the last loaded URL, the chrome client and the
     * JavaScript interfaces the screen registered.
     */
    private fun page(host: GalroNoHostActivity) = shadowOf(host.callback!!.webView)

    /** The page's script calls the object the screen put on window.Android. */
    private fun bridge(host: GalroNoHostActivity) = page(host).getJavascriptInterface("Android") as GameWebView.JsBridge

    /**
     * Completes the level through the page's bridge and waits for the win destination.
     */
    private fun won(game: JsGame, index: Int): GalroNoHostActivity = play(game, index).also { host ->
        bridge(host).onQuestionComplete()
        until("win screen") { at(host) == R.id.winLevelFragment }
    }

    private fun grid(host: GalroNoHostActivity, id: Int): RecyclerView {
        val rv = host.findViewById<RecyclerView>(id)
        // Waits until the adapter has rows, then advances 100 ms so view holders are laid out
        // before findViewHolderForAdapterPosition is used.
        until("rows") { (rv.adapter?.itemCount ?: 0) > 0 }
        AppHost.idle(100)
        return rv
    }

    private fun homeTile(game: JsGame): GalroNoHostActivity {
        // The tile is picked by game.ordinal, so the order in this games list has to match
        // JsGame's declaration order.
        flags("is_home_screen_tiles_grid" to "true", "home_games_list" to """["BRAIN_OVER","MATCHES"]""")
        val home = AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        val rv = home.findViewById<RecyclerView>(R.id.recyclerViewGamesRedesign)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds of real time, running the looper and sleeping in turn so
        // background loading can fill both tiles.
        while ((rv.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) { AppHost.idle(100); Thread.sleep(20) }
        AppHost.idle(100)
        // Clears earlier starts so followNext takes the activity that this tap starts.
        shadowOf(home).clearNextStartedActivities()
        Swipes.tap(rv.findViewHolderForAdapterPosition(game.ordinal)!!.itemView)
        return AppHost.followNext<GalroNoHostActivity>(home, 10_000).also { AppHost.idle(300) }
    }

    /** A new user, from the launcher (its migration stores the level lists) with no override, via More games. */
    @Test
    fun brainOverFromMoreGamesOpensTheFirstLevel() {
        saveProgress(JsGame.BRAIN_OVER, 0) // the store outlives the tests before
        val host = AppHost.open<GalroNoHostActivity>(AppHost.moreGames(), OtherGameType.BRAIN_OVER).also { AppHost.idle(300) }
        assertEquals(R.id.gamePlayFragment, at(host))
        val level = arg(host, "gameLevel") as GameLevel
        assertEquals(0, level.levelIndex)
        assertTrue(AppHost.texts(host).contains("Level 1"))
        // The page URL carries the level's number as q.
        until("page loaded") { page(host).lastLoadedUrl?.contains("index.html?q=${level.levelNumber}&") == true }
    }

    @Test
    fun progressPastTheLastLevelOpensTheAllDonePage() {
        // Index 18 is past Matches' last level (its list later shows 18/18), so opening the game
        // goes straight to the all-done page.
        saveProgress(JsGame.MATCHES, 18)
        val host = homeTile(JsGame.MATCHES)
        assertEquals(R.id.dorveVioFragment, at(host))
        assertEquals(JsGame.MATCHES, arg(host, "jsGame"))
        Swipes.tap(host.findViewById<View>(R.id.back))
        AppHost.idle(300)
        // The back button on the all-done page finishes the host activity.
        assertTrue(host.isFinishing)
    }

    @Test
    fun solvedPageStoresProgressAndAdvancesToTheWinScreen() {
        saveProgress(JsGame.BRAIN_OVER, 0)
        val host = play(JsGame.BRAIN_OVER, 0)
        until("bundled page") {
            // The first Brain Over level has number 12, so the bundled page opens with q=12.
            page(host).lastLoadedUrl?.startsWith("file:///android_asset/questions/questions_galrono/index.html?q=12&") == true
        }
        // A wrong click neither stores progress nor leaves the level.
        bridge(host).onWrongClick()
        AppHost.idle(1_500)
        assertEquals(R.id.gamePlayFragment, at(host))
        assertEquals(0, savedProgress(JsGame.BRAIN_OVER))
        bridge(host).onQuestionComplete()
        // Progress is stored as index 1, while the win screen's own argument is still the won
        // level, index 0.
        until("progress stored") { savedProgress(JsGame.BRAIN_OVER) == 1 }
        until("win screen") { at(host) == R.id.winLevelFragment }
        assertEquals(0, (arg(host, "gameLevel") as GameLevel).levelIndex)
    }

    @Test
    fun pageProgressFrameDifferenceHintPulseAndTiltLevel() {
        // A three-second hint delay: one second after the difference click the hint button is not
        // yet pulsing; at 3.5 s it is.
        flags("hint_animation_delay_seconds" to "3")
        // the device's accelerometer, for the tilt levels (51 is the third Brain Over level)
        val sensors = AppHost.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val host = play(JsGame.BRAIN_OVER, 2)
        val frame = host.findViewById<View>(R.id.progressFrame)
        val web = host.callback!!.webView
        // Progress 60 shows the loading frame and 100 hides it.
        page(host).webChromeClient!!.onProgressChanged(web, 60)
        AppHost.idle(100)
        assertTrue(frame.isShown)
        page(host).webChromeClient!!.onProgressChanged(web, 100)
        AppHost.idle(500)
        assertFalse(frame.isShown)

        val hint = host.findViewById<View>(R.id.btnHint)
        bridge(host).onDifferenceClick()
        AppHost.idle(1_000)
        assertFalse(hint.isActivated)
        AppHost.idle(2_500)
        assertTrue(hint.isActivated)

        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // This accelerometer reading makes the screen call the page's onSensorRightResult
        // function.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, -9.8f, 0f)).build())
        AppHost.idle(100)
        assertEquals("javascript:onSensorRightResult()", page(host).lastLoadedUrl)
    }

    @Test
    fun zoomAndTitleFlagsAndDownloadedPagePath() {
        // Flags persist across tests, so they are switched back off in finally even when an
        // assertion fails.
        try {
            // With default flags, Brain Over's bundled URL carries both zoom parameters. Matches
            // with the title flag on gets titleOff=on and no zoom parameters, even with the zoom
            // flags on.
            assertEquals("file:///android_asset/questions/questions_galrono/index.html?q=12&zoomBtnOff=false&zoomOff=false",
                JsGame.BRAIN_OVER.buildUrl(AppHost.app, 12, true))
            flags("is_zoom_enabled" to "true", "is_zoom_buttons_enabled" to "true", "is_fd_title_off" to "true")
            assertEquals("file:///android_asset/questions/questions_galrono/index.html?q=12&titleOff=on",
                JsGame.MATCHES.buildUrl(AppHost.app, 12, true))
            // with remote questions a level that is not bundled opens the downloaded copy
            flags("is_remote_questions_enabled" to "true")
            // The last argument is false here, so with remote questions on, the page is read from
            // filesDir rather than from the bundled assets.
            assertEquals("file://${AppHost.app.filesDir.absolutePath}/questions/questions_galrono/index.html?q=97&titleOff=on",
                JsGame.MATCHES.buildUrl(AppHost.app, 97, false))
        } finally {
            flags("is_zoom_enabled" to "false", "is_zoom_buttons_enabled" to "false", "is_fd_title_off" to "false",
                "is_remote_questions_enabled" to "false")
        }
    }

    @Test
    fun levelGridReplaysPassedLevelsAndIgnoresLockedOnes() {
        // Saved index 2 means levels 0 and 1 are passed, shown as 2/25 out of Brain Over's 25
        // levels.
        saveProgress(JsGame.BRAIN_OVER, 2)
        val host = play(JsGame.BRAIN_OVER, 2)
        Swipes.tap(host.findViewById<View>(R.id.btnLevels))
        AppHost.idle(300)
        assertEquals(R.id.levelsFragment, at(host))
        val rv = grid(host, R.id.recyclerView)
        assertEquals(25, rv.adapter!!.itemCount)
        until("label") { AppHost.texts(host).contains("2/25") }
        // Position 5 is locked, so tapping it stays on the level list; position 0 was passed, so
        // it opens level 0.
        Swipes.tap(rv.findViewHolderForAdapterPosition(5)!!.itemView)
        AppHost.idle(300)
        assertEquals(R.id.levelsFragment, at(host))
        Swipes.tap(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        AppHost.idle(300)
        assertEquals(R.id.gamePlayFragment, at(host))
        assertEquals(level(JsGame.BRAIN_OVER, 0), arg(host, "gameLevel"))
    }

    @Test
    fun nextLevelButtonOpensTheNextLevel() {
        saveProgress(JsGame.BRAIN_OVER, 0)
        val host = won(JsGame.BRAIN_OVER, 0)
        // The add-hints button is shown to non-subscribers; the paid run below checks that it is
        // hidden.
        assertTrue(host.findViewById<View>(R.id.addHintsButton).isShown)
        Swipes.tap(host.findViewById<View>(R.id.nextLevelButton))
        AppHost.idle(300)
        assertEquals(R.id.gamePlayFragment, at(host))
        assertEquals(level(JsGame.BRAIN_OVER, 1), arg(host, "gameLevel"))
        assertTrue(AppHost.texts(host).contains("Level 2"))
    }

    @Test
    fun everyNthLevelShowsThePaywallToNonSubscribersOnly() {
        // Paywall every second level: winning index 1 (level 2) sends a non-subscriber to the
        // paywall, with index 2 as the level to open once it closes.
        flags("on_which_level_show_subscription_bo" to "2")
        try {
            val free = won(JsGame.BRAIN_OVER, 1)
            Swipes.tap(free.findViewById<View>(R.id.nextLevelButton))
            AppHost.idle(300)
            assertEquals(R.id.subscriptionFragment, at(free))
            assertEquals(2, arg(free, "gameLevelToOpenAfterClose"))

            AppPrefs.setHasSubscription(true)
            val paid = won(JsGame.BRAIN_OVER, 1)
            assertFalse(paid.findViewById<View>(R.id.addHintsButton).isShown)
            Swipes.tap(paid.findViewById<View>(R.id.nextLevelButton))
            AppHost.idle(300)
            assertEquals(R.id.gamePlayFragment, at(paid))
            assertEquals(level(JsGame.BRAIN_OVER, 2), arg(paid, "gameLevel"))
        } finally {
            // Resets the subscription and the paywall flag so later tests start unpaid and without
            // the paywall.
            AppPrefs.setHasSubscription(false)
            flags("on_which_level_show_subscription_bo" to "0")
        }
    }

    @Test
    fun lastLevelWonGoesToTheAllDonePageEvenOnAPaywallLevel() {
        // Index 17 is Matches' last level. Winning it stores 18, and 18 would be a paywall level
        // under every-sixth-level, yet next still goes to the all-done page.
        saveProgress(JsGame.MATCHES, 17)
        flags("on_which_level_show_subscription_matches" to "6")
        try {
            val host = won(JsGame.MATCHES, 17)
            assertEquals(18, savedProgress(JsGame.MATCHES))
            Swipes.tap(host.findViewById<View>(R.id.nextLevelButton))
            AppHost.idle(300)
            assertEquals(R.id.dorveVioFragment, at(host))
        } finally {
            flags("on_which_level_show_subscription_matches" to "0")
        }
    }

    @Test
    fun allDonePageOpensGamesInPlayStoreAndTheLevelList() {
        saveProgress(JsGame.MATCHES, 18)
        // Opens the all-done page directly, without playing a level first.
        val host = AppHost.launch<GalroNoHostActivity>(
            GalroNoHostActivity.createFinalPageIntent(AppHost.app, isFinalPage = true, JsGame.MATCHES))
        AppHost.idle(300)
        val rv = grid(host, R.id.recyclerView)
        // The all-done page lists nine other games.
        assertEquals(9, rv.adapter!!.itemCount)
        assertTrue(AppHost.texts(host).contains(host.getString(R.string.levels_completed_title)))
        assertTrue(AppHost.texts(host).containsAll(listOf("Brain Over", "Moto Bike")))
        rv.scrollToPosition(8); until("the last game scrolled in") { "Split Area" in AppHost.texts(host) }
        // Scrolls back and waits for the scroll to settle (state 0) so the view holder at position
        // 1 exists before it is tapped.
        rv.scrollToPosition(0); until("the first games back") { rv.findViewHolderForAdapterPosition(1) != null && rv.scrollState == 0 }
        Swipes.tap(rv.findViewHolderForAdapterPosition(1)!!.itemView)
        AppHost.idle(300)
        val store = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        // Tapping the second game opens its details page in the Play Store app.
        assertEquals("https://play.google.com/store/apps/details?id=com.aldatra.moto.traffic.rider.simulator", store.dataString)
        Swipes.tap(host.findViewById<View>(R.id.levels))
        AppHost.idle(300)
        assertEquals(R.id.levelsFragment, at(host))
        // After all Matches levels are done, the level list shows every level passed.
        until("all passed") { AppHost.texts(host).contains("18/18") }
    }
}
