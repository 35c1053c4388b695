/*
 * Tests MagicGame through a MagicView set up with an in-memory HighScoreStorage, so every saved
 * best score lands in the best field. column() reads one column of cellValues from row 0 to the
 * last row (index row * COLUMNS + col) and drops empty cells. Each test fixes the board with
 * startTutorial or restore, taps columns, and then checks the cells, the score, the best score,
 * the next tile and the game-over listener. Undo is expected to bring back the board, the score
 * and the next tile, but not to lower the stored best.
 */
package com.aldatra.magicnumbergame.game

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import score.HighScoreStorage

// Merge Blocks drops blocks into a tapped column, chains merges, scores them, stores the best score and ends when no column takes the next block.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MagicGameTest {

    private var best = 0L
    private val storage = object : HighScoreStorage {
        override fun load() = best
        override fun save(score: Long) { best = score }
    }
    private val view = MagicView(RuntimeEnvironment.getApplication()).apply { setup(storage, false) }
    private val game = view.game

    private fun column(col: Int) = (0 until MagicGame.ROWS).map { game.cellValues()[it * MagicGame.COLUMNS + col] }.filter { it > 0 }

    @Test
    fun tutorialTapsChainMergesScoreAndStoreTheBest() {
        var over = false
        game.setOnGameOverListener { _, _ -> over = true }
        game.startTutorial()
        assertEquals(listOf(8), column(0))
        assertEquals(listOf(16, 4), column(1))
        assertEquals(listOf(2), column(2))

        game.onColumnTapped(0) // not the tutorial's column: ignored
        assertEquals(listOf(8), column(0))

        game.onColumnTapped(2) // 2 under 2: one 4 moves up into the top cell
        assertEquals(listOf(4), column(2))
        assertEquals(4L, game.score)
        assertEquals(4L, best)

        game.onColumnTapped(2) // 4 under 4 and beside 4 gives 16, which then meets the 16 beside it: 32
        assertEquals(listOf(32), column(2))
        assertEquals(emptyList<Int>(), column(1))
        // The three merges score 4 + 16 + 32 = 52.
        assertEquals(4L + 16 + 32, game.score)

        game.onColumnTapped(1) // 8 beside 8
        assertEquals(emptyList<Int>(), column(0))
        assertEquals(listOf(16), column(1))
        // Merging 8 with 8 adds 16 more, so the score goes from 52 to 68.
        assertEquals(68L, game.score)
        assertEquals(68L, best)
        assertFalse(game.isTutorialActive())
        assertFalse(over)

        // One undo goes back to the board after the second tap: the score is 52 and the 8 tapped
        // into column 1 is the next tile again. The best stays at 68.
        game.undo()
        assertEquals(listOf(8), column(0))
        assertEquals(emptyList<Int>(), column(1))
        assertEquals(52L, game.score)
        assertEquals(8, game.nextTile)
        assertEquals(68L, game.getHighScore())
    }

    @Test
    fun noColumnForTheNextBlockEndsTheGameAndBackRevivesIt() {
        val states = ArrayList<Boolean>()
        game.setOnGameOverListener { isOver, _ -> states.add(isOver) }
        // every column full but the last, whose bottom cell is free; the bottom row holds no 4
        val cells = IntArray(MagicGame.ROWS * MagicGame.COLUMNS) { i ->
            val row = i / MagicGame.COLUMNS
            val col = i % MagicGame.COLUMNS
            when {
                row == MagicGame.ROWS - 1 && col == MagicGame.COLUMNS - 1 -> 0
                row == MagicGame.ROWS - 1 -> if (col % 2 == 0) 32 else 64
                else -> if ((row + col) % 2 == 0) 8 else 16
            }
        }
        // The third argument is the next tile, here 2; the score starts at 10.
        game.restore(cells, 10L, 2, 4, emptyList())
        game.resume()
        assertFalse(game.isGameOver)
        // Column 0 is full and its last cell is 32, which does not match the next 2, so nothing
        // can land.
        assertEquals(-1, game.landingRow(0))
        game.onColumnTapped(0) // full column: nothing happens
        assertEquals(10L, game.score)

        // Filling the last free cell leaves every column full with no last cell matching the next
        // block. The game ends, and the listener fires once with true.
        game.onColumnTapped(MagicGame.COLUMNS - 1)
        assertEquals(2, column(MagicGame.COLUMNS - 1).last())
        assertTrue(game.isGameOver)
        assertEquals(listOf(true), states)
        game.onColumnTapped(MagicGame.COLUMNS - 1)
        // A tap after game over leaves the column at ROWS blocks.
        assertEquals(MagicGame.ROWS, column(MagicGame.COLUMNS - 1).size)

        // Undo revives the game: the listener gets false, the last cell is empty again and 2 is
        // the next tile.
        game.undo()
        assertFalse(game.isGameOver)
        assertEquals(listOf(true, false), states)
        assertEquals(0, game.cellValues().last())
        assertEquals(2, game.nextTile)
    }

    @Test
    fun aFullColumnTakesAnEqualBlockByMergingIntoItsBottom() {
        // Column 0 alternates 8 and 16 from row 0 and fills every row. The other columns are
        // empty.
        val cells = IntArray(MagicGame.ROWS * MagicGame.COLUMNS) { i ->
            val row = i / MagicGame.COLUMNS
            if (i % MagicGame.COLUMNS == 0) (if (row % 2 == 0) 8 else 16) else 0
        }
        game.restore(cells, 0L, 8, 2, emptyList())
        assertEquals(MagicGame.ROWS - 1, game.landingRow(0))
        game.onColumnTapped(0) // 8 on the bottom 8 gives 16, which meets the 16 above it: 32 one cell up
        assertEquals(listOf(8, 16, 8, 16, 8, 32), column(0))
        // The merges score 16 + 32. The column now has one free cell at its end, so landingRow is
        // back to ROWS - 1.
        assertEquals(16L + 32, game.score)
        assertEquals(MagicGame.ROWS - 1, game.landingRow(0))
    }
}
