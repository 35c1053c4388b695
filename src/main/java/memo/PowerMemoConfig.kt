package memo

import de.dralelia.multiplication.table.ui.other_games.memo.generator.PowerMemoComplexity
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoInitialStateGame

object PowerMemoConfig {
    /**
     * A new game from level 0: a 3x3 grid with 3 cells to remember and 2 lives, the same start
     * the game screen falls back to.
     */
    internal fun getDefault() = PowerMemoInitialStateGame(
        complexity = PowerMemoComplexity(rows = 3, columns = 3, cells = 3, lives = 2)
    )
}
