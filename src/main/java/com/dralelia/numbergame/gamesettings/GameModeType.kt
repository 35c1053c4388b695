package com.dralelia.numbergame.gamesettings

/**
 * Board sizes of 2048. FOUR is the classic 4x4 board; the other sizes are custom boards.
 */
enum class GameModeType(val size: Int) {
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6);

    val analyticsName: String
        get() = name.lowercase()

    fun getTitle(): String = "${size}x$size"

    fun isCustom(): Boolean = this != FOUR

    /**
     * The 3x3 board is too small for the diamonds video offer.
     */
    fun isSpecialMode(): Boolean = size < FOUR.size
}
