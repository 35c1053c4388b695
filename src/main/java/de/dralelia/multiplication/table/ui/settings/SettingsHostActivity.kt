/*
 * Hosts the settings navigation graph in a Hilt-injected activity and lets any context open it
 * through start().
 */
package de.dralelia.multiplication.table.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.aldatra.apps.multiplication.table.times.premium.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsHostActivity : Hilt_SettingsHostActivity(R.layout.activity_settings_host) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with a cast exception if the layout holds no NavHostFragment under this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The launch intent's extras become the arguments of the start destination; start() adds
        // none.
        navHostFragment
            .navController
            .setGraph(R.xml.nav_graph_settings, intent.extras)
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsHostActivity::class.java))
        }
    }
}
