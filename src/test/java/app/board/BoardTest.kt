package app.board

import org.junit.Assert.assertEquals
import org.junit.Test

// The 2048 Back booster restores earlier boards, at most the undo limit of them.
class BoardTest {

    private fun values(board: Board) = board.cells.joinToString("|") { row -> row.joinToString(",") { "${it?.value ?: 0}" } }

    /** One move as the engine makes it: snapshot, change the cells, push the snapshot. */
    private fun move(board: Board, change: () -> Unit) {
        board.saveSnapshot()
        change()
        board.saveState()
    }

    @Test
    fun undoRestoresPreviousBoardsNewestFirstWithinTheLimit() {
        val board = Board(3, 3, 2)
        board.setTile(Tile(0, 0, 2))
        move(board) { board.setTile(Tile(0, 1, 2)) }
        val afterFirst = values(board)
        move(board) { board.removeTile(Tile(0, 0, 2)); board.setTile(Tile(0, 1, 4)) }
        val afterSecond = values(board)
        move(board) { board.setTile(Tile(2, 2, 2)) }
        board.setTile(Tile(1, 1, 8)) // a change after the push does not reach the history

        assertEquals(2, board.historySize)
        board.undo()
        assertEquals(afterSecond, values(board))
        board.undo()
        assertEquals(afterFirst, values(board))
        assertEquals(0, board.historySize)
        assertEquals(2, board.getTile(0, 0).value)
        assertEquals(0, board.getTile(0, 0).x)
        assertEquals(1, board.getTile(0, 1).y)

        // a new game starts with an empty history
        move(board) { board.setTile(Tile(2, 0, 2)) }
        board.clearCells()
        assertEquals(0, board.historySize)
        assertEquals("0,0,0|0,0,0|0,0,0", values(board))
    }
}
