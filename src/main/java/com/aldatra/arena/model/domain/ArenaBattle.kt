package com.aldatra.arena.model.domain

/**
 * The running score of a battle. Hits and misses count right and wrong rounds; bonusCount and
 * penaltyCount count the timed rounds won and lost against the competitor.
 */
data class ArenaBattle(
    val rounds: Int = 0,
    val playerHits: Int = 0,
    val playerMisses: Int = 0,
    val competitorHits: Int = 0,
    val competitorMisses: Int = 0,
    val bonusCount: Int = 0,
    val penaltyCount: Int = 0
) {
    val roundCount: Int get() = ROUND_COUNT
    val currentRound: Int get() = rounds
    val isFinished: Boolean get() = rounds >= ROUND_COUNT

    val playerScore: Int get() = playerHits
    val competitorScore: Int get() = competitorHits
    val playerCorrectAnswers: Int get() = playerHits
    val competitorCorrectAnswers: Int get() = competitorHits
    val playerTotalScore: Int get() = bonusCount
    val competitorTotalScore: Int get() = penaltyCount

    companion object {
        const val ROUND_COUNT = 10
    }
}
