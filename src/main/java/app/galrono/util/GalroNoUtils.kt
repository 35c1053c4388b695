/*
 * Creates the activity's GameWebView once, configures it and adds it as a lifecycle observer, then
 * reuses the stored callback on later calls.
 */
package app.galrono.util

import app.injection2.GameWebView
import de.dralelia.multiplication.table.ui.galrono.GalroNoHostActivity

internal fun GalroNoHostActivity.obtainHelper(): GameWebView {
    return callback ?: run {
        GameWebView(applicationContext).also {
            it.configure()
            lifecycle.addObserver(it)
            callback = it
        }
    }
}
