package score

/**
 * Where a board game keeps its best score.
 */
interface HighScoreStorage {
    fun load(): Long
    fun save(score: Long)
}
