package de.dralelia.multiplication.table

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.remoteconfig.FeatureFlagManager
import de.dralelia.multiplication.table.jobs.Swipes
import de.dralelia.multiplication.table.ui.exercises.MoreExercisesActivity
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prilavan.MoreExercisesAdapter
import java.time.Duration

/** Does the host's part for the app under Robolectric: runs the manifest's providers and launches screens. */
object AppHost {
    const val PACKAGE = "com.aldatra.apps.multiplication.table.times.premium"

    val app: TableApplication get() = RuntimeEnvironment.getApplication() as TableApplication

    /** Robolectric skips manifest content providers; the androidx.startup one is run as the system would. */
    fun runProviders() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$PACKAGE.androidx-startup")
    }

    fun launcherIntent(): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE)
            .setClassName(PACKAGE, "de.dralelia.multiplication.table.ui.start.StartActivity")

    /**
     * Starts the app from the launcher [starts] times, as a new user does (splash, remote config with its
     * defaults, start-up migration), and returns the Home the last start lands on.
     */
    fun startToHome(starts: Int = 1): HomeActivity {
        lateinit var home: Activity
        repeat(starts) {
            home = followNext(launch(launcherIntent()))
            while (shadowOf(app).nextStartedActivity != null) Unit // what Home itself started
        }
        return home as HomeActivity
    }

    /** A new user's second start (More games shows from then on), then Home's More games: the hub, its rows laid out. */
    fun moreGames(): MoreExercisesActivity {
        val home = startToHome(starts = 2)
        val button = home.findViewById<View>(R.id.btnMoreGames)
        check(button.isShown) { "More games not shown" }
        Swipes.tap(button)
        val hub = followNext<MoreExercisesActivity>(home)
        val rv = hub.findViewById<RecyclerView>(R.id.recycler)
        until("games listed") { (rv.adapter?.itemCount ?: 0) > 0 }
        return hub
    }

    /** [game]'s row in the More-games [hub], scrolled into view. */
    fun row(hub: MoreExercisesActivity, game: OtherGameType): View {
        val rv = hub.findViewById<RecyclerView>(R.id.recycler)
        val row = (rv.adapter as MoreExercisesAdapter).currentList.indexOfFirst { it.gameExerciseType == game }
        rv.scrollToPosition(row)
        until("list settled") { rv.scrollState == RecyclerView.SCROLL_STATE_IDLE && rv.findViewHolderForAdapterPosition(row) != null }
        return rv.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /** Taps [game]'s row in the More-games [hub]; returns the screen it opens. */
    fun <T : Activity> open(hub: MoreExercisesActivity, game: OtherGameType): T {
        Swipes.tap(row(hub, game))
        return followNext(hub)
    }

    /** Starts [intent]'s activity the way the system would and brings it to the resumed state. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Lets the main looper run (and background work go on in real time) for up to [maxMillis] of
     * real time until [from] starts another activity; launches and returns it.
     */
    fun <T : Activity> followNext(from: Activity, maxMillis: Long = 30_000): T {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + maxMillis
        while (System.currentTimeMillis() < end) {
            val next = shadowOf(from).peekNextStartedActivity() ?: shadowApp.peekNextStartedActivity()
            if (next != null) {
                shadowOf(from).nextStartedActivity
                return launch(next)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        error("${from.javaClass.simpleName} started no activity within $maxMillis ms")
    }

    /** Sets remote values through the app's own override store, as the local-config screen does. */
    fun flags(vararg kv: Pair<String, String>) = runBlocking {
        kv.forEach { (k, v) -> FeatureFlagManager.getInstance().overrideRemoteConfigValue(k, v) }
    }

    /**
     * Lets the main looper run in [step]s (and background work go on in real time) until [done]
     * holds; fails after [maxMillis] of real time.
     */
    fun until(what: String, maxMillis: Long = 10_000, step: Long = 100, done: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(step)
            Thread.sleep(20)
        }
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The first shown view under [v] whose text is [text], in layout order. */
    fun findText(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    /** The visible texts of [activity]'s screen, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
