package levelhandlers

import levelitems.Level

/** Receives taps on the level grid. */
interface LevelsHandler {
    fun onLevelClicked(item: Level)
}
