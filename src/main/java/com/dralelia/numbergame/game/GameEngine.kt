/*
 * GameEngine owns the Board, its AnimationGrid and the score, and each public action that changes
 * them ends in view.invalidate, so MainView redraws from that state. A move first takes a board
 * snapshot and then slides and merges tiles in place. Only if something moved does it save the
 * state, record the score from before the move, add a random tile and fire the callbacks; undo
 * pops that board and score together. Tile selection mode blocks moves until it is exited, and a
 * selected tile can be passed to removeTile.
 */
package com.dralelia.numbergame.game

import app.board.Board
import app.board.Point2
import app.board.Tile

/**
 * 2048 rules on a square board: a move slides every tile towards one side, equal neighbours merge
 * once per move into their sum, the sum is added to the score, and a new 2 (or 4) appears. The game
 * is lost when the board is full and no neighbours are equal. Each move pushes the previous board
 * and score, so the Back booster can undo.
 */
class GameEngine(private val view: MainView, size: Int) {

    interface Listener {
        fun onGameEnded(isGameTerminatedVisible: Boolean, isGameWon: Boolean)
        fun onScoreChanged()
    }

    val grid = Board(size, size, DEFAULT_UNDO_LIMIT)
    val animationGrid = AnimationGrid()
    /**
     * Score from before each saved move, newest last, trimmed to grid.historySize so each entry
     * matches a board that undo can restore.
     */
    val undoScores: MutableList<Long> = ArrayList()

    var score = 0L
    var highScore = 0L
    var lastScore = 0L
    var canUndo = false
    var gameState = STATE_NORMAL
    /**
     * State from before the latest move; it is recorded before the loss check, so undoing the move
     * that lost the game makes the game active again.
     */
    var lastGameState = STATE_NORMAL

    var selectedTile: Tile? = null
        private set
    /**
     * While true, move does nothing and taps pick selectedTile instead.
     */
    private var tileSelectionMode = false

    private var listener: Listener? = null
    private var onScoreChanged: ((Long) -> Unit)? = null
    private var onMove: ((Board) -> Unit)? = null
    private var onTilesMerged: ((List<Tile>) -> Unit)? = null
    private var onFieldChanged: ((Boolean, Int) -> Unit)? = null

    fun setGameListener(listener: Listener) {
        this.listener = listener
    }

    fun setOnScoreChangedListener(listener: (Long) -> Unit) {
        onScoreChanged = listener
    }

    fun setOnMoveListener(listener: (Board) -> Unit) {
        onMove = listener
    }

    fun setOnTilesMergedListener(listener: (List<Tile>) -> Unit) {
        onTilesMerged = listener
    }

    fun setOnFieldChangedListener(listener: (Boolean, Int) -> Unit) {
        onFieldChanged = listener
    }

    fun setUndoLimit(limit: Int) {
        grid.setHistoryLimit(limit)
    }

    /**
     * A tutorial board holds two pairs that merge on a left and then an up swipe.
     */
    fun newGame(tutorial: Boolean) {
        // Animations are cancelled first because AnimationGrid keys them by tile instance, and the
        // old tiles are about to be cleared.
        animationGrid.cancelAnimations()
        grid.clearCells()
        undoScores.clear()
        score = 0L
        lastScore = 0L
        canUndo = false
        gameState = STATE_NORMAL
        lastGameState = STATE_NORMAL
        exitTileSelectionMode()
        // On a 4x4 board a left swipe merges the 2s at (0,0) and (0,3) into a 4 at (0,0) and
        // slides the 4 at (1,2) to (1,0); an up swipe then merges those two 4s into an 8. Row 1,
        // column 2 needs a board of at least 3x3.
        if (tutorial) {
            grid.setTile(Tile(0, 0, 2))
            grid.setTile(Tile(0, grid.cells[0].size - 1, 2))
            grid.setTile(Tile(1, 2, 4))
        } else {
            addRandomTile()
            addRandomTile()
        }
        notifyScore()
        view.invalidate()
    }

    /**
     * Directions: 0 up, 1 right, 2 down, 3 left. A tutorial move adds no random tile, so the next
     * tutorial swipe meets the board it expects.
     */
    fun move(direction: Int, fromTutorial: Boolean) {
        if (!isGameActive() || tileSelectionMode) {
            return
        }
        animationGrid.cancelAnimations()
        grid.saveSnapshot()
        val scoreBefore = score
        // Steps for the direction from ROW_STEPS and COL_STEPS; for example 3 (left) is row +0,
        // column -1.
        val dRow = ROW_STEPS[direction]
        val dCol = COL_STEPS[direction]
        // Cells are scanned from the side the tiles move toward, so the leading tile settles first
        // and the tiles behind it stop against it or merge into it; moving down scans the rows
        // bottom-up.
        val rows = grid.cells.indices.let { if (dRow == 1) it.reversed() else it }
        val cols = grid.cells[0].indices.let { if (dCol == 1) it.reversed() else it }
        val merged = ArrayList<Tile>()
        var movedCells = 0
        for (row in rows) {
            for (col in cols) {
                val tile = grid.getTile(row, col) ?: continue
                var farRow = row
                var farCol = col
                // Slides the tile cell by cell while the next cell is on the board and empty.
                while (grid.isInBounds(Point2(farRow + dRow, farCol + dCol)) &&
                    grid.getTile(farRow + dRow, farCol + dCol) == null
                ) {
                    farRow += dRow
                    farCol += dCol
                }
                val next = grid.getTile(farRow + dRow, farCol + dCol)
                // A tile built by a merge in this move has mergedFrom set and refuses a second
                // merge: a row 2,2,4 swiped left ends as 4,4, not 8.
                if (next != null && next.value == tile.value && next.mergedFrom == null) {
                    // The sum takes the position of the tile it merged into, and the sum, not the
                    // moving tile, gets the scale-in animation.
                    val sum = Tile(next.x, next.y, tile.value * 2)
                    sum.mergedFrom = arrayOf(tile, next)
                    grid.removeTile(tile)
                    grid.setTile(sum)
                    animationGrid.startAnimation(sum)
                    merged.add(sum)
                    // The score grows by the new value, so merging two 8s adds 16.
                    score += sum.value
                    movedCells++
                } else if (farRow != row || farCol != col) {
                    grid.removeTile(tile)
                    tile.setPosition(Point2(farRow, farCol))
                    grid.setTile(tile)
                    movedCells++
                }
            }
        }
        // Merge marks only matter within one move; clearing them lets these tiles merge on the
        // next move.
        clearMergeMarks()
        val moved = movedCells > 0
        if (moved) {
            grid.saveState()
            undoScores.add(scoreBefore)
            // Keeps the score list no longer than the board history, so the two undo stacks stay
            // in step.
            while (undoScores.size > grid.historySize) {
                undoScores.removeAt(0)
            }
            lastScore = scoreBefore
            lastGameState = gameState
            canUndo = true
            if (!fromTutorial) {
                addRandomTile()
            }
            if (score > highScore) {
                highScore = score
            }
            if (score != scoreBefore) {
                notifyScore()
            }
            // Checked after the random tile is placed, since that tile can fill the last empty
            // cell; the second argument tells whether a tile reached 2048.
            if (!movesAvailable()) {
                gameState = STATE_LOST
                listener?.onGameEnded(true, biggestTile() >= WINNING_TILE)
            }
            onMove?.invoke(grid)
            onTilesMerged?.invoke(merged)
        }
        // Fires on every call that gets past the first check, with (false, 0) when nothing moved.
        onFieldChanged?.invoke(moved, movedCells)
        view.invalidate()
    }

    fun undo() {
        if (grid.historySize == 0) {
            return
        }
        animationGrid.cancelAnimations()
        grid.undo()
        // Pops the score saved with the restored board, or falls back to lastScore when the list
        // is empty.
        score = if (undoScores.isNotEmpty()) undoScores.removeAt(undoScores.size - 1) else lastScore
        gameState = lastGameState
        canUndo = grid.historySize > 0
        notifyScore()
        onFieldChanged?.invoke(true, 0)
        view.invalidate()
    }

    fun isGameEndState(state: Int): Boolean = state == STATE_LOST

    fun continueGame() {
        gameState = STATE_NORMAL
        view.invalidate()
    }

    fun isGameActive(): Boolean = gameState != STATE_LOST

    fun isGameOver(): Boolean = gameState == STATE_LOST

    /**
     * Called after the board was set from outside (restore, clean booster).
     */
    fun updateField() {
        animationGrid.cancelAnimations()
        if (score > highScore) {
            highScore = score
        }
        notifyScore()
        onFieldChanged?.invoke(true, 0)
        view.invalidate()
    }

    fun prepareForSave() {
        animationGrid.cancelAnimations()
    }

    fun canRemoveTile(): Boolean = grid.hasMoreThanTwoTiles()

    fun isTileSelectionMode(): Boolean = tileSelectionMode

    fun enterTileSelectionMode() {
        tileSelectionMode = true
        selectedTile = null
        view.invalidate()
    }

    fun exitTileSelectionMode() {
        tileSelectionMode = false
        selectedTile = null
        view.invalidate()
    }

    fun cancelTileSelection() {
        selectedTile = null
        view.invalidate()
    }

    fun selectTileAt(row: Int, col: Int) {
        if (tileSelectionMode) {
            selectedTile = grid.getTile(row, col)
            view.invalidate()
        }
    }

    fun removeTile(tile: Tile) {
        grid.removeTile(tile)
        // Compared by identity, since the selection is the very tile instance taken from the grid.
        if (selectedTile === tile) {
            selectedTile = null
        }
        view.invalidate()
    }

    private fun addRandomTile() {
        val cell = grid.randomEmptyCell() ?: return
        // About nine new tiles in ten are 2 and the rest are 4; a full board gets no new tile.
        val tile = Tile(cell, if (Math.random() < 0.9) 2 else 4)
        grid.setTile(tile)
        animationGrid.startAnimation(tile)
    }

    private fun clearMergeMarks() {
        for (row in grid.cells) {
            for (tile in row) {
                tile?.mergedFrom = null
            }
        }
    }

    private fun movesAvailable(): Boolean {
        if (grid.hasEmptyCell()) {
            return true
        }
        for (row in grid.cells.indices) {
            for (col in grid.cells[0].indices) {
                val value = grid.getTile(row, col)?.value ?: continue
                // Comparing each tile with the tile below it and the tile to its right reaches
                // every adjacent pair once, since equality goes both ways.
                if (grid.getTile(row + 1, col)?.value == value || grid.getTile(row, col + 1)?.value == value) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Empty cells count as 0, so an empty board gives 0.
     */
    private fun biggestTile(): Int = grid.cells.maxOf { row -> row.maxOf { it?.value ?: 0 } }

    private fun notifyScore() {
        onScoreChanged?.invoke(score)
        listener?.onScoreChanged()
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_LOST = -1
        private const val DEFAULT_UNDO_LIMIT = 5
        private const val WINNING_TILE = 2048
        private val ROW_STEPS = intArrayOf(-1, 0, 1, 0)
        private val COL_STEPS = intArrayOf(0, 1, 0, -1)
    }
}
