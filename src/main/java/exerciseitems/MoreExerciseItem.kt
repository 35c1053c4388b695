package exerciseitems

import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

/**
 * A row of the more-games list with the game's best score; a locked game opens the paywall.
 */
data class MoreExerciseItem(
    val gameExerciseType: OtherGameType,
    val score: Long,
    val isUnlocked: Boolean
)
