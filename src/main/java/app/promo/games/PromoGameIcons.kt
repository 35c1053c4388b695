/*
 * Maps promo games to drawable ids and holds fixed lists of games. For some games the icon is
 * picked at random on each call, and games without artwork map to 0.
 */
package app.promo.games

import com.aldatra.lanvitec.R
import com.aldatra.utils.games.PromoGame

object PromoGameIcons {
    /**
     * This is the only public list. brainyGames puts BRAINY in place of JIGSAW_PUZZLE, and BRAINY
     * maps to icon 0.
     */
    val allGames = listOf(
        PromoGame.SCREW_PUZZLES,
        PromoGame.WORD_PUZZLE,
        PromoGame.PUZZLE_2048,
        PromoGame.JIGSAW_PUZZLE,
        PromoGame.MOTO_BIKE,
        PromoGame.CROSSWORD,
        PromoGame.OFFLINE_GAMES,
    )
    private val brainyGames = listOf(
        PromoGame.SCREW_PUZZLES,
        PromoGame.WORD_PUZZLE,
        PromoGame.BRAINY,
        PromoGame.MOTO_BIKE,
        PromoGame.PUZZLE_2048,
        PromoGame.CROSSWORD,
        PromoGame.OFFLINE_GAMES,
    )
    private val fallbackGames = listOf(
        PromoGame.SCREW_PUZZLES,
        PromoGame.WORD_PUZZLE,
        PromoGame.PUZZLE_2048,
        PromoGame.JIGSAW_PUZZLE,
        PromoGame.MOTO_BIKE,
        PromoGame.CROSSWORD,
        PromoGame.OFFLINE_GAMES,
    )

    /**
     * The when has no else branch, so each PromoGame constant needs its own branch here for this
     * to compile.
     */
    fun getIconResId(promoGame: PromoGame) = when (promoGame) {
        // A new random pick is made on every call, so repeated lookups for the same game can
        // return different drawables.
        PromoGame.SCREW_PUZZLES -> listOf(R.drawable.g, R.drawable.h).random()
        // These games return 0, which is not a valid resource id, so callers must treat 0 as
        // having no icon.
        PromoGame.QUICK_BRAIN,
        PromoGame.SPLIT_AREA,
        PromoGame.MERGE_DRAGONS,
        PromoGame.TRAVEL_SURVIVAL,
        PromoGame.FIND_DIFFERENCES,
        PromoGame.BRAINY,
        PromoGame.BRAIN_OVER,
        PromoGame.MULTIPLICATION_TABLE,
            -> 0

        PromoGame.WORD_PUZZLE -> R.drawable.i
        PromoGame.PUZZLE_2048 -> R.drawable.b
        PromoGame.JIGSAW_PUZZLE -> R.drawable.c
        PromoGame.MOTO_BIKE -> listOf(R.drawable.d, R.drawable.e).random()
        PromoGame.CROSSWORD -> R.drawable.a
        PromoGame.OFFLINE_GAMES -> R.drawable.f
    }

    /**
     * For every game this gives the same result as getIconResId, including the random picks and
     * the 0 cases.
     */
    fun getAltIconResId(promoGame: PromoGame) = when (promoGame) {
        PromoGame.SCREW_PUZZLES -> listOf(
            R.drawable.g,
            R.drawable.h
        ).random()
        PromoGame.QUICK_BRAIN,
        PromoGame.SPLIT_AREA,
        PromoGame.MERGE_DRAGONS,
        PromoGame.TRAVEL_SURVIVAL,
        PromoGame.FIND_DIFFERENCES,
        PromoGame.BRAINY,
        PromoGame.BRAIN_OVER,
        PromoGame.MULTIPLICATION_TABLE,
            -> 0
        PromoGame.WORD_PUZZLE -> R.drawable.i
        PromoGame.PUZZLE_2048 -> R.drawable.b
        PromoGame.JIGSAW_PUZZLE -> R.drawable.c
        PromoGame.MOTO_BIKE -> listOf(
            R.drawable.d,
            R.drawable.e,
        ).random()
        PromoGame.CROSSWORD -> R.drawable.a
        PromoGame.OFFLINE_GAMES -> R.drawable.f
    }
}
