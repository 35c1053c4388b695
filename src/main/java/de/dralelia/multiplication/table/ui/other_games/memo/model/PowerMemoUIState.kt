/*
 * Lists the phases of a power memo round and adds helpers that group them; each helper takes a
 * state that may still be unset.
 */
package de.dralelia.multiplication.table.ui.other_games.memo.model

enum class PowerMemoUIState {
    APPEARING,
    MEMORIZING,
    PREPARING,
    SOLVING,
    COMPLETED,
    FAILED,
    GAME_OVER;

    companion object {
        /**
         * Null, like any state other than FAILED, gives false.
         */
        fun isFailed(uiState: PowerMemoUIState?): Boolean {
            return uiState == FAILED
        }

        fun isSolving(uiState: PowerMemoUIState?): Boolean {
            return uiState == SOLVING
        }

        /**
         * A round cut off while being shown, hidden or solved is started again on resume.
         */
        fun needsRestore(uiState: PowerMemoUIState?): Boolean {
            return uiState == MEMORIZING || uiState == PREPARING || uiState == SOLVING
        }

        fun isInProgress(uiState: PowerMemoUIState?): Boolean {
            // Unlike needsRestore, this also counts a null state as in progress, so a game whose
            // state is not yet set is treated as running.
            return uiState == null || uiState == MEMORIZING || uiState == PREPARING || uiState == SOLVING
        }
    }
}
