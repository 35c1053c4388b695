/*
 * Maps an integer config value to how social links show in settings.
 */
package de.dralelia.multiplication.table.config

enum class SettingsSocialsMode(val state: Int) {
    VISIBLE_ONLY(1),
    VISIBLE_HINTS(2),
    INVISIBLE(3),
    ;

    val isVisibleHints get() = this == VISIBLE_HINTS
    /**
     * Both VISIBLE modes count as visible; only VISIBLE_HINTS adds hints.
     */
    val isVisible get() = this == VISIBLE_ONLY || this == VISIBLE_HINTS

    companion object {
        /**
         * Unknown values such as 0 give INVISIBLE.
         */
        fun fromState(state: Int): SettingsSocialsMode {
            return entries.find { it.state == state } ?: INVISIBLE
        }
    }
}
