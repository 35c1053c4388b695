/*
 * Supplies a reward title for a won level by picking one of eleven string resources at random on
 * each call.
 */
package app.win.reward

import android.content.res.Resources
import com.aldatra.apps.multiplication.table.times.premium.R

class WinRewardTitleProvider(private val resources: Resources) : RewardTitleProvider{
    override fun getRewardTitle(): String {
        // The list is rebuilt on every call, and random() picks uniformly, so the same title can
        // come up twice in a row.
        val rewards = listOf(
            R.string.win_level_reward_title_1,
            R.string.win_level_reward_title_2,
            R.string.win_level_reward_title_3,
            R.string.win_level_reward_title_4,
            R.string.win_level_reward_title_5,
            R.string.win_level_reward_title_6,
            R.string.win_level_reward_title_7,
            R.string.win_level_reward_title_8,
            R.string.win_level_reward_title_9,
            R.string.win_level_reward_title_10,
            R.string.win_level_reward_title_11,
        )
        return resources.getString(rewards.random())
    }
}
