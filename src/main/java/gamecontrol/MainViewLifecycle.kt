/*
 * Turns swipes into a pause/resume toggle on a weakly held game view. A left swipe while active
 * calls move(3, true) and onPauseGame, and an up swipe while paused calls move(0, false) and
 * onResumeGame.
 */
package gamecontrol

import app.ui.SwipeListener
import com.dralelia.numbergame.game.MainView
import java.lang.ref.WeakReference

abstract class MainViewLifecycle(mainView: MainView) : SwipeListener(mainView.context) {
    /**
     * The view is held weakly so this listener does not keep it alive; once it is collected, the
     * game calls are skipped.
     */
    private val viewRef = WeakReference(mainView)

    private var isActive = true
    final override fun onSwipeRight() {
    }

    final override fun onSwipeLeft() {
        if (isActive) {
            isActive = false
            viewRef.get()?.game?.move(3, true)
            onPauseGame()
        }
    }

    final override fun onSwipeUp() {
        if (!isActive) {
            isActive = true
            viewRef.get()?.game?.move(0, false)
            onResumeGame()
        }
    }


    final override fun onSwipeDown() {

    }

    abstract fun onPauseGame()

    abstract fun onResumeGame()

}
