package gamecallbacks

import listener.LifeDialogListener

/**
 * What a game screen answers to: the rewarded-ad state, hints, skipping, lives, game over and back.
 * Watching a video in the get-life dialog leads to onLifeAdRequested.
 */
interface GameScreenCallbacks : LifeDialogListener {
    val isRewardedAdReady: Boolean

    fun showRightAnswer()
    fun onSkipClicked()
    fun onNextClicked()
    fun onLifeAdRequested()
    fun onGameOver(score: Int)
    fun onHintAdRequested()
    fun handleBackPress(): Boolean

    override fun onWatchVideoForLife() = onLifeAdRequested()
}
