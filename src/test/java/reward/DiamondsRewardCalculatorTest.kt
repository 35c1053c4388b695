package reward

import org.junit.Assert.assertEquals
import org.junit.Test

// Diamonds offered by the tile-done dialogs of 2048 and Merge Blocks.
class DiamondsRewardCalculatorTest {

    @Test
    fun oneDiamondFrom128AndOneMorePerDoubling() {
        val expected = mapOf(2 to 0, 64 to 0, 127 to 0, 128 to 1, 256 to 2, 512 to 3, 1024 to 4, 2048 to 5, 1 shl 17 to 11)
        assertEquals(expected, expected.keys.associateWith { DiamondsRewardCalculator.diamondsForTile(it) })
    }
}
