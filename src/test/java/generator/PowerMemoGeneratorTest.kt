/*
 * Steps a generator seeded with 3 through scores 0 to 80, checking that levels never shrink, that
 * the cells to remember fill at most half the grid, and that each board matches its level's size
 * and open-cell count.
 */
package generator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

// Power Memo levels grow and each board highlights exactly the cells to remember.
class PowerMemoGeneratorTest {

    @Test
    fun complexityGrowsWithScoreAndBoardsHighlightItsCells() {
        val generator = PowerMemoGenerator(Random(3))
        var previous = generator.nextComplexity(0)
        assertEquals(3, previous.cells)
        for (score in 1..80) {
            val complexity = generator.nextComplexity(score)
            assertTrue("$score $complexity", complexity.cells * 2 <= complexity.rows * complexity.columns)
            assertTrue("$score $complexity", complexity.cells >= previous.cells)
            assertTrue("$score $complexity", complexity.rows >= previous.rows && complexity.columns >= previous.columns)
            // Below 8 rows, each score point adds one cell to the base of 3, e.g. score 5 gives 8
            // cells.
            if (complexity.rows < 8) assertEquals(3 + score, complexity.cells)
            val board = generator.createBoard(complexity)
            assertEquals(complexity.rows, board.rowCount)
            assertEquals(complexity.columns, board.columnCount)
            assertEquals(complexity.cells, board.openCount)
            previous = complexity
        }
        assertTrue(previous.rows == 8 && previous.cells > 3)
    }
}
