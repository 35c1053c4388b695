/*
 * Maps an integer config value to a 2048 gameplay design variant.
 */
package de.dralelia.multiplication.table.config

enum class Gameplay2048RedesignState(val state: Int) {
    DEFAULT(0),
    REDESIGN_1(1),
    REDESIGN_2(2),
    ;

    companion object {
        /**
         * Unknown values such as 5 fall back to DEFAULT.
         */
        fun fromState(state: Int): Gameplay2048RedesignState {
            return entries.find { it.state == state } ?: DEFAULT
        }
    }
}
