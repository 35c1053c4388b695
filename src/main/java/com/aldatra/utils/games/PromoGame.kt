/*
 * Lists the games that may be promoted, each carrying the Android package name of its app. Most
 * reuse the package of the LanviTecGameType constant with the same name, while
 * MULTIPLICATION_TABLE and OFFLINE_GAMES set theirs directly. id lowercases the constant name, so
 * renaming a constant changes its analytics id.
 */
package com.aldatra.utils.games

import de.dralelia.multiplication.table.ui.galrono.dorvevio.models.LanviTecGameType

/**
 * Games of the maker that the app may promote. Those with a cross-promo entry share its package.
 */
enum class PromoGame(val packageName: String) {
    BRAINY(LanviTecGameType.BRAINY.packageName),
    BRAIN_OVER(LanviTecGameType.BRAIN_OVER.packageName),
    CROSSWORD(LanviTecGameType.CROSSWORD.packageName),
    FIND_DIFFERENCES(LanviTecGameType.FIND_DIFFERENCES.packageName),
    JIGSAW_PUZZLE(LanviTecGameType.JIGSAW_PUZZLE.packageName),
    MERGE_DRAGONS(LanviTecGameType.MERGE_DRAGONS.packageName),
    MOTO_BIKE(LanviTecGameType.MOTO_BIKE.packageName),
    MULTIPLICATION_TABLE("com.aldatra.apps.multiplication.table.times.premium"),
    OFFLINE_GAMES("com.example.offline.games"),
    PUZZLE_2048(LanviTecGameType.PUZZLE_2048.packageName),
    QUICK_BRAIN(LanviTecGameType.QUICK_BRAIN.packageName),
    SCREW_PUZZLES(LanviTecGameType.SCREW_PUZZLES.packageName),
    SPLIT_AREA(LanviTecGameType.SPLIT_AREA.packageName),
    TRAVEL_SURVIVAL(LanviTecGameType.TRAVEL_SURVIVAL.packageName),
    WORD_PUZZLE(LanviTecGameType.WORD_PUZZLE.packageName);

    /** Analytics name of the game, e.g. "word_puzzle". */
    val id: String
        get() = name.lowercase()

    /**
     * Google Play store page of the app whose package is packageName.
     */
    val storeUrl: String
        get() = "https://play.google.com/store/apps/details?id=$packageName"
}
