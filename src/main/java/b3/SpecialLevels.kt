package b3

import sensor.SensorLevels

/**
 * Levels whose hint already solves them: the tilt levels, whose answer is a device move the page
 * cannot show, so taking the hint completes the level.
 */
object SpecialLevels {

    fun isSpecial(levelNumber: Int): Boolean = SensorLevels.isSensorLevel(levelNumber)
}
