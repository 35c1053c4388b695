package app.multiplication.base

/**
 * Level rules of the BASE_MULTIPLICATION course: 13 levels, where 0, 1 and 8 are the theory
 * levels (with an icon) and all others are true/false trainings.
 */
object BaseMultiplicationLevels {
    private val theoryLevels = setOf(0, 1, 8)

    fun getRoundDuration(): Int = 13

    fun getBonusLimit(): Int = 80

    fun isSpecialLevel(level: Int): Boolean = level in theoryLevels

    fun isEasyLevel(level: Int): Boolean = level in theoryLevels
}
