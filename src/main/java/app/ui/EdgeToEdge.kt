/*
 * Lets an activity draw behind the system bars while padding a root view so its content stays
 * clear of them. applyEdgeToEdge turns off decor fitting, sets the status bar icon style through
 * setLightStatusBars, and installs an insets listener on rootView that pads it and can hide the
 * status bar.
 */
package app.ui

import android.app.Activity
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.applyEdgeToEdge(
    rootView: ViewGroup,
    isLightStatusBars: Boolean,
    hideStatusBars: Boolean = false
) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.setLightStatusBars(isLightStatusBars)
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
        val systemBarsInsets = insets.getInsets(
            WindowInsetsCompat.Type.navigationBars() or
                    WindowInsetsCompat.Type.captionBar() or
                    WindowInsetsCompat.Type.ime()
        )
        // Status bar insets ignore visibility, so the top padding stays the same when the bar is
        // hidden and content does not jump; the other insets follow what is visible, so bottom
        // padding grows with the keyboard.
        val statusBarsInsets = insets.getInsetsIgnoringVisibility(
            WindowInsetsCompat.Type.statusBars()
        )
        view.setPadding(
            systemBarsInsets.left + statusBarsInsets.left,
            systemBarsInsets.top + statusBarsInsets.top,
            systemBarsInsets.right + statusBarsInsets.right,
            systemBarsInsets.bottom + statusBarsInsets.bottom
        )
        // This runs on every insets pass; a swipe shows the bars only briefly.
        if (hideStatusBars) {
            val controller = WindowCompat.getInsetsController(window, rootView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat
                .BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.statusBars())
        }
        // CONSUMED stops the insets from reaching children, so descendants do not pad a second
        // time.
        return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
    }

}

fun Window.setLightStatusBars(isLight: Boolean) {
    WindowCompat.getInsetsController(this, decorView)
        .isAppearanceLightStatusBars = isLight
}
