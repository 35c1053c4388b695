/*
 * Maps each other-game type to its Android package name and its required level.
 */
package app.weldatia

import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

object OtherGameLookup {

    /**
     * Types without a listed package return null.
     */
    fun getPackageName(game: OtherGameType): String? = when (game) {
        OtherGameType.POWER_MEMO -> "de.dralelia.game_power_memory"
        OtherGameType.GAME_2048 -> "de.dralelia.game_2048"
        OtherGameType.BALANCE -> "de.dralelia.game_balance"
        OtherGameType.TABLE_OF_GROW -> "de.dralelia.game_table_of_grow"
        OtherGameType.HARD_MATH -> "de.dralelia.game_hard_math"
        OtherGameType.MERGE_BLOCKS -> "de.dralelia.game_2048_high_magic_score"
        else -> null
    }

    /**
     * Unlisted types, including GAME_2048, TABLE_OF_GROW and MERGE_BLOCKS, fall back to 10.
     */
    fun getRequiredLevel(game: OtherGameType): Int = when (game) {
        OtherGameType.POWER_MEMO -> 15
        OtherGameType.BALANCE -> 10
        OtherGameType.HARD_MATH -> 20
        else -> 10
    }
}
