package app.home

import games.GameType2

/**
 * One home tile. A null bestScore means the game keeps no score, so the tile shows none.
 */
data class HomeGameTypeUi(
    val gameType: GameType2,
    val isAvailable: Boolean,
    val bestScore: Long?
)
