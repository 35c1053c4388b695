package de.dralelia.multiplication.table.ui.gameplay.model.game

/**
 * Play mode of a round: four choices, number-pad input or true/false. Passed as its ordinal
 * (fragment arguments) or serialized (intent extras).
 */
enum class GameType {
    MULTIPLICATION_TABLE,
    INPUT_MATH,
    TRUE_FALSE
}
