/*
 * Pairs a booster type with how many of it were rewarded.
 */
package app.booster.reward

import com.aldatra.core.view.booster.BoosterViewType

data class BoosterRewardInfo(val boosterRewardCount: Int, val boosterRewardType: BoosterViewType)
