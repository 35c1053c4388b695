package de.dralelia.multiplication.table.ui.other_games.memo.generator

import java.io.Serializable

/**
 * One Power Memo board setup: a rows x columns grid with cells highlighted cells to remember.
 * Serializable, as PowerMemoInitialStateGame parcels it with writeSerializable.
 */
data class PowerMemoComplexity(
    val rows: Int,
    val columns: Int,
    val cells: Int,
    val lives: Int,
) : Serializable
