package sensor

/** BRAIN_OVER levels that are solved by turning the device upside down. */
object SensorLevels {

    private val levels = setOf(50, 51)

    fun isSensorLevel(levelNumber: Int): Boolean = levelNumber in levels
}
