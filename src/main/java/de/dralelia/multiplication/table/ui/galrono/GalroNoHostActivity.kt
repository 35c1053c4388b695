/*
 * Hosts the navigation graph for a JsGame. The graph starts at its default destination for a
 * level, or at dorveVioFragment when the final-page flag is set. The intent extras written by the
 * two companion factories are handed to the graph as start arguments. When remote config enables
 * feedback, a lifecycle observer keeps FeedbackHelper running between onStart and onStop.
 */
package de.dralelia.multiplication.table.ui.galrono

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics3.AnalyticsHolder
import app.injection2.GameWebView
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import feedback.FeedbackHelper

class GalroNoHostActivity : BaseActivity(com.aldatra.apps.multiplication.table.times.premium.R.layout.activity_brain_over_host) {

    override val interstitialFrequency: Int
        get() = 1

    override val isHideStatusBar: Boolean = false

    override val isShowNavigationBar: Boolean = false

    var callback: GameWebView? = null

    @get:ColorRes
    override val backgroundColor: Int get() {
        return com.aldatra.apps.multiplication.table.times.premium.R.color.colorPrimary
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is false when the extras or the key are absent, as in intents built by
        // createLevelIntent.
        val isFinalPage = intent?.extras?.getBoolean(IS_FINAL_PAGE_KEY) == true

        // The flag is read only once, in onCreate, so a later config change neither adds nor
        // removes the observer.
        if (RemoteConfigValues.isFeedbackEnabled) {
            observeLifecycle()
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(com.aldatra.apps.multiplication.table.times.premium.R.id.navHostFragment) as androidx.navigation.fragment.NavHostFragment

        // The graph is inflated by hand so its start destination can be switched to
        // dorveVioFragment before it is set on the controller.
        if (isFinalPage) {
            val inflater = navHostFragment.navController.navInflater
            val graph = inflater.inflate(com.aldatra.apps.multiplication.table.times.premium.R.xml.nav_graph)
            graph.setStartDestination(com.aldatra.apps.multiplication.table.times.premium.R.id.dorveVioFragment)
            // The extras become the start destination's arguments, so it receives jsGame and
            // either gameLevel or the flag under the keys the factories write.
            navHostFragment.navController.setGraph(graph, intent.extras)
        } else {
            navHostFragment.navController.setGraph(
                com.aldatra.apps.multiplication.table.times.premium.R.xml.nav_graph,
                intent.extras
            )
        }
    }

    companion object {
        private const val IS_FINAL_PAGE_KEY = "isFinalPage"

        fun createLevelIntent(context: Context, gameLevel: GameLevel, game: JsGame): Intent {
            return Intent(context, GalroNoHostActivity::class.java).apply {
                // These key names are what the graph's destinations receive as arguments. A level
                // intent carries no final-page flag, so it starts at the graph's default
                // destination.
                putExtra("gameLevel", gameLevel)
                putExtra("jsGame", game)
            }
        }

        fun createFinalPageIntent(context: Context, isFinalPage: Boolean, game: JsGame): Intent {
            return Intent(context, GalroNoHostActivity::class.java).apply {
                putExtra(IS_FINAL_PAGE_KEY, isFinalPage)
                putExtra("jsGame", game)
            }
        }
    }

    /**
     * Start and stop are paired with the activity's started state, so FeedbackHelper runs only
     * while this screen is started.
     */
    private fun observeLifecycle() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                FeedbackHelper.start(AnalyticsHolder.analytic)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                FeedbackHelper.stop()
            }
        })
    }
}
