package app.multiplication.base

/**
 * Item sets of the BASE_MULTIPLICATION levels. A theory level opens with a picture (tier six) and
 * alternates texts (tier nine on odd items, tier eight on even ones); a training level shows a
 * picture, a text and a closing line (tier seven).
 */
object BaseMultiplicationSets {

    fun getLevelLimit(level: Int): Int = when (level) {
        0 -> 8
        1 -> 7
        8 -> 9
        in 2..12 -> 3
        else -> 0
    }

    private fun isTheory(level: Int) = BaseMultiplicationLevels.isSpecialLevel(level)

    private fun ids(level: Int) = 0 until getLevelLimit(level)

    fun getTierOneAnswers(level: Int): Set<Int> = emptySet()

    fun getTierTwoAnswers(level: Int): Set<Int> = emptySet()

    fun getTierThreeAnswers(level: Int): Set<Int> = emptySet()

    fun getTierFourAnswers(level: Int): Set<Int> = emptySet()

    fun getTierFiveAnswers(level: Int): Set<Int> = emptySet()

    fun getTierSixAnswers(level: Int): Set<Int> = if (getLevelLimit(level) > 0) setOf(0) else emptySet()

    fun getTierSevenAnswers(level: Int): Set<Int> = if (isTheory(level)) emptySet() else ids(level).filter { it == 2 }.toSet()

    fun getTierEightAnswers(level: Int): Set<Int> = if (isTheory(level)) ids(level).filter { it > 0 && it % 2 == 0 }.toSet() else emptySet()

    fun getTierNineAnswers(level: Int): Set<Int> = ids(level).filter { it % 2 == 1 }.toSet()
}
