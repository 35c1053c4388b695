/*
 * The three phases of a game round; only Running carries an Int value.
 */
package de.dralelia.multiplication.table.ui.galrono.gameplay

sealed class GamePlayState {
    object Idle : GamePlayState()
    class Running(val value: Int) : GamePlayState()
    object Finished : GamePlayState()
}
