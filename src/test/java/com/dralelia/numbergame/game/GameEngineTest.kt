/*
 * Drives GameEngine on a 4-by-4 grid attached to a MainView. rows() prints the grid as comma lists
 * joined by "|", with 0 for an empty cell. board() starts a new game, clears it and places tiles
 * from such rows. Directions 0 to 3 are up, right, down and left. The expected boards show that
 * true as the second argument of move adds no random tile, while false adds one.
 */
package com.dralelia.numbergame.game

import android.app.Application
import app.board.Tile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// 2048 swipes slide and merge tiles once per move, merged sums score, a stuck board ends the game, Back undoes.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameEngineTest {

    private val engine = GameEngine(MainView(RuntimeEnvironment.getApplication()), 4)

    private fun rows() = engine.grid.cells.joinToString("|") { row -> row.joinToString(",") { "${it?.value ?: 0}" } }

    private fun board(vararg rows: String) {
        engine.newGame(true)
        engine.grid.clearCells()
        rows.forEachIndexed { r, row ->
            row.split(",").map { it.toInt() }.forEachIndexed { c, v -> if (v > 0) engine.grid.setTile(Tile(r, c, v)) }
        }
    }

    private val up = 0
    private val right = 1
    private val down = 2
    private val left = 3

    @Test
    fun tutorialSwipesMergeAndScoreAndBackRestoresBoardAndScore() {
        val scores = ArrayList<Long>()
        engine.setOnScoreChangedListener { scores.add(it) }
        engine.newGame(true)
        val start = rows()
        // The tutorial always begins from this fixed layout.
        assertEquals("2,0,0,2|0,0,4,0|0,0,0,0|0,0,0,0", start)

        // Left merges 2 + 2 in the first row, so the score is 4. Up then merges 4 + 4, so the
        // score is 12. The listener also saw the 0 from newGame.
        engine.move(left, true)
        assertEquals("4,0,0,0|4,0,0,0|0,0,0,0|0,0,0,0", rows())
        assertEquals(4L, engine.score)
        engine.move(up, true)
        assertEquals("8,0,0,0|0,0,0,0|0,0,0,0|0,0,0,0", rows())
        assertEquals(12L, engine.score)
        assertEquals(12L, engine.highScore)
        assertEquals(listOf(0L, 4L, 12L), scores)

        // Each undo steps back one move with its score, down to the start. canUndo then turns
        // false, while the high score stays 12.
        engine.undo()
        assertEquals("4,0,0,0|4,0,0,0|0,0,0,0|0,0,0,0", rows())
        assertEquals(4L, engine.score)
        engine.undo()
        assertEquals(start, rows())
        assertEquals(0L, engine.score)
        assertFalse(engine.canUndo)
        assertEquals(12L, engine.highScore)
    }

    @Test
    fun eachTileMergesOncePerMoveTowardsTheSwipedSide() {
        board("2,2,2,2", "4,2,2,0", "0,0,0,0", "8,0,8,8")
        // Row 1 gives 4,4, not 8, because each tile merges once per move. In row 2 the new 4 does
        // not merge with the existing 4. In row 4 the pair nearest the swiped side merges first,
        // giving 16,8. The score is 4 + 4 + 4 + 16 = 28.
        engine.move(left, true)
        assertEquals("4,4,0,0|4,4,0,0|0,0,0,0|16,8,0,0", rows())
        assertEquals(8L + 4 + 16, engine.score)

        board("2,2,2,2", "4,2,2,0", "0,0,0,0", "8,0,8,8")
        engine.move(right, true)
        assertEquals("0,0,4,4|0,0,4,4|0,0,0,0|0,0,8,16", rows())

        board("2,0,0,0", "2,0,0,0", "2,0,0,0", "0,0,0,0")
        // In a column of three 2s, the two nearest the bottom merge into 4, so the score is 4.
        engine.move(down, true)
        assertEquals("0,0,0,0|0,0,0,0|2,0,0,0|4,0,0,0", rows())
        assertEquals(4L, engine.score)
    }

    @Test
    fun aSwipeThatMovesNothingIsNoMoveAndARealMoveAddsATile() {
        var changes = 0
        engine.setOnFieldChangedListener { moved, _ -> if (moved) changes++ }
        board("2,4,0,0", "0,0,0,0", "0,0,0,0", "0,0,0,0")
        // Nothing can slide left, so no move is recorded: no random tile, no undo entry and no
        // field change.
        engine.move(left, false)
        assertEquals("2,4,0,0|0,0,0,0|0,0,0,0|0,0,0,0", rows())
        assertFalse(engine.canUndo)
        assertEquals(0, changes)

        // Down moves both tiles to row 3. The one tile elsewhere must be the new random 2 or 4.
        engine.move(down, false)
        val tiles = engine.grid.cells.flatten().filterNotNull()
        assertEquals(3, tiles.size)
        assertEquals(2, engine.grid.getTile(3, 0).value)
        assertEquals(4, engine.grid.getTile(3, 1).value)
        assertTrue(tiles.single { it.x < 3 || it.y > 1 }.value in setOf(2, 4))
        assertEquals(1, changes)
        assertTrue(engine.canUndo)
    }

    @Test
    fun aBoardWithoutMovesEndsTheGameAndBackRevivesIt() {
        var ended: Pair<Boolean, Boolean>? = null
        engine.setGameListener(object : GameEngine.Listener {
            override fun onGameEnded(isGameTerminatedVisible: Boolean, isGameWon: Boolean) {
                ended = isGameTerminatedVisible to isGameWon
            }
            override fun onScoreChanged() {}
        })
        // The last row merges to 16,32,64, scoring 16. The new tile fills the freed corner beside
        // 64 and under 128, and no neighbours are equal, so the game ends without a win.
        board("2,4,2,4", "4,2,4,2", "2,4,2,128", "8,8,32,64")
        engine.move(left, false) // the new 2 or 4 lands in the freed corner and nothing can merge
        assertTrue(engine.isGameOver())
        assertEquals(true to false, ended)
        assertEquals(16L, engine.score)
        val stuck = rows()
        // A swipe after game over changes nothing.
        engine.move(right, false)
        assertEquals(stuck, rows())

        // Undo brings back the board before the ending move with a score of 0, and the game is
        // active again.
        engine.undo()
        assertTrue(engine.isGameActive())
        assertEquals(0L, engine.score)
        assertEquals("2,4,2,4|4,2,4,2|2,4,2,128|8,8,32,64", rows())
    }
}
