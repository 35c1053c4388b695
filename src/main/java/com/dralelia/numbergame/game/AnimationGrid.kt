package com.dralelia.numbergame.game

import android.os.SystemClock
import app.board.Tile

/**
 * Scale-in animations of tiles that just appeared or merged, keyed by tile instance.
 */
class AnimationGrid {
    private val startTimes = HashMap<Tile, Long>()

    fun startAnimation(tile: Tile) {
        startTimes[tile] = SystemClock.uptimeMillis()
    }

    /**
     * 0..1 while the tile is animating, 1 once done; finished animations are dropped.
     */
    fun scaleOf(tile: Tile): Float {
        val start = startTimes[tile] ?: return 1f
        val progress = (SystemClock.uptimeMillis() - start).toFloat() / DURATION_MS
        if (progress >= 1f) {
            startTimes.remove(tile)
            return 1f
        }
        return progress
    }

    fun isActive(): Boolean = startTimes.isNotEmpty()

    fun cancelAnimations() {
        startTimes.clear()
    }

    private companion object {
        const val DURATION_MS = 120L
    }
}
