package listener

/**
 * Answers of the get-life dialog (DialogGetLife) to the game fragment that opened it.
 */
interface LifeDialogListener {
    fun onWatchVideoForLife()
    fun onGiveUp(delayMillis: Int)
}
