/*
 * Enumerates the mini games, each with an icon and a name resource. Each constant also yields a
 * lowercase key, an optional tutorial preview string and whether a best score is tracked. Best
 * scores are read from and saved to AppPrefs under a key made of the optional profile key followed
 * by the game's package name from OtherGameLookup. The companion lists the games shown on the home
 * screen and the full supported set; ARENA appears only in the latter.
 */
package de.dralelia.multiplication.table.ui.other_games.core.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.common.AppPrefs
import app.weldatia.OtherGameLookup
import app.weldatia.UserProfile
import app.logging.Logger2
import com.aldatra.apps.multiplication.table.times.premium.R
import games.GameType2

enum class OtherGameType(
    @DrawableRes val gameImageResId: Int,
    @StringRes val gameNameResId: Int
): GameType2 {

    BALANCE(R.drawable.ic_game_balance, R.string.game_balance),
    GAME_2048(R.drawable.ic_game_2048, R.string.game_2048),
    POWER_MEMO(R.drawable.ic_game_power_memo, R.string.game_power_memo),
    TABLE_OF_GROW(R.drawable.ic_game_table_of_grow, R.string.game_table_of_grow),
    ARENA(R.drawable.ic_arena_game, R.string.button_arena),
    HARD_MATH(R.drawable.ic_game_hard_math, R.string.type_hard_math),
    QB_CROSS_PROMO(R.drawable.ic_game_quick_brain, R.string.type_quick_brain),
    MATCHES(R.drawable.ic_game_matches, R.string.game_matches),
    BRAIN_OVER(R.drawable.ic_game_galrono, R.string.home_brain_over_button),
    MERGE_BLOCKS(R.drawable.ic_game_merge_blocks, R.string.game_merge_blocks);

    /**
     * For example, GAME_2048 becomes "game_2048".
     */
    val gameKey: String
        get() = name.lowercase()

    val tutorialPreviewResId: Int
        get() {
            // Every game except BALANCE and HARD_MATH gets 0, meaning no preview resource.
            return when (this) {
                BALANCE -> R.string.tutorial_game_preview_balance
                HARD_MATH -> R.string.tutorial_game_preview_math
                else -> 0
            }
        }

    val isBestScoreTracked: Boolean
        get() {
            // Exactly five games report tracked best scores.
            return this == MERGE_BLOCKS || this == BALANCE || this == GAME_2048 || this == POWER_MEMO || this == HARD_MATH
        }

    fun getBestScore(userProfile: UserProfile? = null): Long {
        // Without a profile the key is just the package name. If the whole key is empty, 0 is
        // returned without reading preferences.
        val packageName = userProfile?.key.orEmpty() + OtherGameLookup.getPackageName(this)

        return if (packageName.isNotEmpty()) {
            AppPrefs.getGameRecord(packageName)
        } else {
            0L
        }
    }

    fun saveBestScore(
        score: Long,
        userProfile: UserProfile? = null,
        isOnline: Boolean = false
    ) {
        // The key is built the same way as in getBestScore, so a score saved here is read back
        // there. An empty key skips the save and only logs it.
        val packageName = userProfile?.key.orEmpty() + OtherGameLookup.getPackageName(this)

        if (packageName.isNotEmpty()) {
            AppPrefs.saveGameRecord(score, packageName, isOnline)

            Logger2.forTag(TAG).log("game_name = $name saveBestScore() score = $score")
        } else {
            Logger2.forTag(TAG).log("game_name = $name saveBestScore() ignored save process")
        }
    }

    companion object {

        private const val TAG = "OtherGameType"

        val supportedForHome: List<OtherGameType> = listOf(
            GAME_2048,
            POWER_MEMO,
            BALANCE,
            TABLE_OF_GROW,
            HARD_MATH,
            MATCHES,
            BRAIN_OVER,
            MERGE_BLOCKS,
            QB_CROSS_PROMO
        )

        val supportedGames: List<OtherGameType> = listOf(
            GAME_2048,
            POWER_MEMO,
            ARENA,
            BALANCE,
            TABLE_OF_GROW,
            HARD_MATH,
            MATCHES,
            BRAIN_OVER,
            MERGE_BLOCKS,
            QB_CROSS_PROMO
        )
    }
}
