package progress

/**
 * Progress of a course game: questions shown so far out of the total, with the right and wrong
 * answers counted.
 */
data class GameProgressModel(
    val currentCount: Int,
    val totalCount: Int,
    val rightAnswersCount: Int,
    val wrongAnswersCount: Int
) {
    fun getCurrentScore(): Int = rightAnswersCount

    fun getMaxScore(): Int = totalCount

    fun getCurrentLives(): Int = totalCount - wrongAnswersCount

    fun getCurrentLevel(): Int = currentCount
}
