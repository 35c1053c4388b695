/*
 * Pairs a memo round with its UI state in one value.
 */
package memo.game

import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoUIState

data class PowerMemoUI(val game: MemoGame, val uiState: PowerMemoUIState) {
}
