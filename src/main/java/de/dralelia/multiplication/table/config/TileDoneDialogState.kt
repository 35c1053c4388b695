/*
 * Maps an integer config value to the tile-done dialog's button layout.
 */
package de.dralelia.multiplication.table.config

enum class TileDoneDialogState(val state: Int) {
    TWO_BUTTONS(1),
    CONTINUE(2),
    CLAIM_X2(3),
    ;

    companion object {
        /**
         * Unknown values such as 0 give TWO_BUTTONS.
         */
        fun fromState(state: Int): TileDoneDialogState {
            return entries.find { it.state == state } ?: TWO_BUTTONS
        }
    }
}
