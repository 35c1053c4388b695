package app.win.reward

/** Gives the title shown on the level-won ribbon. */
interface RewardTitleProvider {
    fun getRewardTitle(): String
}
