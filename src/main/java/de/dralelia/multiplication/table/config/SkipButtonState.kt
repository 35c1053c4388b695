/*
 * Maps an integer config value to a skip button style.
 */
package de.dralelia.multiplication.table.config

enum class SkipButtonState(val state: Int) {
    DEFAULT(1),
    SMALL(2),
    DISABLED(3),
    ;

    companion object {
        /**
         * Unknown values such as 0 give DEFAULT.
         */
        fun fromState(state: Int): SkipButtonState {
            return values().find { it.state == state } ?: DEFAULT
        }
    }
}
