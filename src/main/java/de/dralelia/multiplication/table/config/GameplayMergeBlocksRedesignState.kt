/*
 * Maps an integer config value to a merge-blocks gameplay design variant.
 */
package de.dralelia.multiplication.table.config

enum class GameplayMergeBlocksRedesignState(val state: Int) {
    DEFAULT(0),
    REDESIGN(1),
    ;

    companion object {
        /**
         * Unknown values such as 7 fall back to DEFAULT.
         */
        fun fromState(state: Int): GameplayMergeBlocksRedesignState {
            return entries.find { it.state == state } ?: DEFAULT
        }
    }
}
