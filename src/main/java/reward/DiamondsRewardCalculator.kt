package reward

/**
 * Diamonds granted for reaching a tile: 1 for 128, one more for each doubling (256 gives 2,
 * 2048 gives 5); smaller tiles give none.
 */
object DiamondsRewardCalculator {
    private const val FIRST_REWARDED_TILE = 128

    fun diamondsForTile(tileValue: Int): Int {
        if (tileValue < FIRST_REWARDED_TILE) {
            return 0
        }
        return Integer.numberOfTrailingZeros(Integer.highestOneBit(tileValue / FIRST_REWARDED_TILE)) + 1
    }
}
