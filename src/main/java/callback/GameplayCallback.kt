package callback

/**
 * Implemented by a fragment that embeds an arena game (the arena battle screen): the game reports
 * each answer, a reached time limit and the end of a round.
 */
interface GameplayCallback {
    /**
     * right is true for a right answer, false for a mistake.
     */
    fun onScoreUpdated(right: Boolean)

    fun onTimeLimitReached(timeLimit: Long)

    fun onGameOver()
}
