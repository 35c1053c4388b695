/*
 * Keeps one game's whole state: the grid of Tile objects in board, the score, the next two block
 * values and a bounded list of Snapshots for undo. Drops come in through onColumnTapped, and
 * single-block removal through the tile-selection calls. Each change ends by calling any
 * registered listeners and view.invalidate. A drop saves a snapshot, places the block, runs the
 * merge chain in mergeFrom and then draws the next value. Saved games return through restore
 * followed by resume.
 */
package com.aldatra.magicnumbergame.game

import android.graphics.Point
import score.HighScoreStorage
import kotlin.random.Random

/**
 * Merge Blocks: the player taps a column and the next block flies up to the first free cell of
 * that column (blocks stick to the top). Equal blocks touching it (left, right, above) merge into
 * it, doubling its value once per merged block; the sum is scored, gaps close upwards and merges
 * chain. The game is over when no column can take the next block.
 */
class MagicGame(private val view: MagicView, private val highScoreStorage: HighScoreStorage) {

    /**
     * While a step is active, onColumnTapped ignores every column but this one. Each accepted tap
     * advances to the next constant, and after THIRD the tutorial ends.
     */
    enum class TutorialStep(val column: Int) {
        FIRST(2),
        SECOND(2),
        THIRD(1)
    }

    class Tile(private val value: Int) {
        fun value(): Int = value
    }

    /**
     * cells is row-major with ROWS * COLUMNS entries: index i is row i / COLUMNS and column i %
     * COLUMNS, so i = 12 is row 2, column 2.
     */
    class Snapshot(val cells: IntArray, val score: Long, val next: Int, val nextNext: Int)

    inner class Board {
        val field: Array<Array<Tile>> = Array(ROWS) { Array(COLUMNS) { EMPTY } }

        fun movesCount(): Int = history.size

        /**
         * Outside the grid it returns 0, so neighbour checks at the edges and at row -1 read as
         * empty rather than throwing.
         */
        internal fun valueAt(row: Int, col: Int): Int =
            if (row in 0 until ROWS && col in 0 until COLUMNS) field[row][col].value() else 0
    }

    val board = Board()
    val history: MutableList<Snapshot> = ArrayList()

    var score = 0L
        private set
    var canUndo = false
        private set
    var nextTile = 2
        private set
    var nextNextTile = 2
        private set
    var isGameOver = false
        private set

    private var undoLimit = 5
    private var harder = false
    private var tutorialStep: TutorialStep? = null
    private var tileSelection = false
    private var selectedTile: Point? = null

    private var onScoreChange: ((Long) -> Unit)? = null
    private var onNextTileChange: ((Int, Int, Boolean) -> Unit)? = null
    private var onGameOver: ((Boolean, Boolean) -> Unit)? = null
    private var onTutorialStep: ((TutorialStep?) -> Unit)? = null
    private var onTilesMerged: ((List<*>) -> Unit)? = null
    private var onBoosterState: ((Boolean, Int) -> Unit)? = null

    fun setOnScoreChangeListener(listener: (Long) -> Unit) { onScoreChange = listener }
    fun setOnNextTileChangeListener(listener: (Int, Int, Boolean) -> Unit) { onNextTileChange = listener }
    fun setOnGameOverListener(listener: (Boolean, Boolean) -> Unit) { onGameOver = listener }
    fun setOnTutorialStepListener(listener: (TutorialStep?) -> Unit) { onTutorialStep = listener }
    fun setOnTilesMergedListener(listener: (List<*>) -> Unit) { onTilesMerged = listener }
    fun setOnBoosterStateListener(listener: (Boolean, Int) -> Unit) { onBoosterState = listener }

    fun setUndoLimit(limit: Int) {
        undoLimit = limit
    }

    /**
     * Harder games draw next blocks up to a sixteenth of the biggest block instead of up to 8.
     */
    fun setHarder(harder: Boolean) {
        this.harder = harder
    }

    fun getHighScore(): Long = maxOf(highScoreStorage.load(), score)

    fun isTutorialActive(): Boolean = tutorialStep != null

    fun newGame(skipAnimation: Boolean) {
        // Clearing first makes randomTile see an empty board, so the first two values are drawn
        // from 2, 4 and 8.
        clearField()
        history.clear()
        score = 0L
        canUndo = false
        isGameOver = false
        tutorialStep = null
        stopTileSelection()
        nextTile = randomTile()
        nextNextTile = randomTile()
        onScoreChange?.invoke(score)
        onNextTileChange?.invoke(nextTile, nextNextTile, skipAnimation)
        view.invalidate()
    }

    /**
     * A fixed board where each step's column gives a merge: 2 onto 2, then 4 onto 4, then 8 next
     * to 8.
     */
    fun startTutorial() {
        newGame(true)
        setCell(0, 0, 8)
        setCell(0, 1, 16)
        setCell(1, 1, 4)
        setCell(0, 2, 2)
        nextTile = 2
        nextNextTile = 4
        tutorialStep = TutorialStep.FIRST
        onNextTileChange?.invoke(nextTile, nextNextTile, true)
        onTutorialStep?.invoke(tutorialStep)
        view.invalidate()
    }

    /**
     * After a restore: reports the loaded score and next blocks.
     */
    fun resume() {
        canUndo = history.isNotEmpty()
        // The flag is derived from the restored grid; onGameOver is not called here.
        isGameOver = !canPlace(nextTile)
        onScoreChange?.invoke(score)
        onNextTileChange?.invoke(nextTile, nextNextTile, true)
        view.invalidate()
    }

    /**
     * Row 0 is the top and blocks are packed upward, so the first empty row lies just below the
     * stack. A full column still takes the block when its bottom value equals nextTile, returning
     * ROWS - 1 for an in-place merge; otherwise the result is -1.
     */
    fun landingRow(col: Int): Int {
        for (row in 0 until ROWS) {
            if (board.valueAt(row, col) == 0) return row
        }
        return if (board.valueAt(ROWS - 1, col) == nextTile) ROWS - 1 else -1
    }

    fun onColumnTapped(col: Int) {
        if (isGameOver || tileSelection || col !in 0 until COLUMNS) return
        val step = tutorialStep
        if (step != null && step.column != col) return
        val row = landingRow(col)
        if (row < 0) return
        // Saved before any change, so undo restores the grid as it was before this drop.
        pushHistory()
        val merged = ArrayList<Int>()
        // A free cell reads 0 and randomTile draws at least 2, so this branch is the full-column
        // merge that landingRow allows.
        if (board.valueAt(row, col) == nextTile) {
            setCell(row, col, nextTile * 2)
            score += nextTile * 2
            merged.add(nextTile * 2)
        } else {
            setCell(row, col, nextTile)
        }
        view.startDropAnimation(row, col)
        mergeFrom(row, col, merged)
        nextTile = nextNextTile
        // In the tutorial the following value is fixed at 8, which is the block the THIRD step
        // drops.
        nextNextTile = if (step != null) 8 else randomTile()
        canUndo = true
        onScoreChange?.invoke(score)
        onNextTileChange?.invoke(nextTile, nextNextTile, false)
        if (merged.isNotEmpty()) {
            if (score > highScoreStorage.load()) highScoreStorage.save(score)
            onTilesMerged?.invoke(merged)
        }
        if (step != null) {
            tutorialStep = TutorialStep.values().getOrNull(step.ordinal + 1)
            onTutorialStep?.invoke(tutorialStep)
        }
        // Checked against the new nextTile: the game ends when no column can take the block that
        // would be dropped next.
        if (!canPlace(nextTile)) {
            isGameOver = true
            onGameOver?.invoke(true, true)
        }
        view.invalidate()
    }

    fun canUseBooster(): Boolean = !isGameOver && tutorialStep == null

    fun hasTilesToClean(): Boolean = board.field.sumOf { row -> row.count { it.value() > 0 } } >= 2

    fun undo() {
        val snapshot = history.removeLastOrNull() ?: return
        snapshot.cells.forEachIndexed { i, value -> setCell(i / COLUMNS, i % COLUMNS, value) }
        score = snapshot.score
        nextTile = snapshot.next
        nextNextTile = snapshot.nextNext
        canUndo = history.isNotEmpty()
        val wasOver = isGameOver
        isGameOver = false
        onScoreChange?.invoke(score)
        onNextTileChange?.invoke(nextTile, nextNextTile, true)
        onBoosterState?.invoke(true, minOf(undoLimit, history.size))
        if (wasOver) onGameOver?.invoke(false, false)
        view.invalidate()
    }

    fun startTileSelection() {
        tileSelection = true
        selectedTile = null
        view.invalidate()
    }

    fun stopTileSelection() {
        tileSelection = false
        selectedTile = null
        view.invalidate()
    }

    fun cancelTileSelection() {
        selectedTile = null
        view.invalidate()
    }

    fun isTileSelectionActive(): Boolean = tileSelection

    fun selectTile(row: Int, col: Int) {
        if (tileSelection && board.valueAt(row, col) > 0) {
            selectedTile = Point(col, row)
            view.invalidate()
        }
    }

    /** Column in x, row in y. */
    fun getSelectedTile(): Point? = selectedTile

    /**
     * Only the removed block's column is compacted and no merge runs, so blocks that end up beside
     * an equal value stay apart; selection mode remains on.
     */
    fun removeTile(tile: Point) {
        pushHistory()
        setCell(tile.y, tile.x, 0)
        closeGap(tile.x)
        selectedTile = null
        canUndo = history.isNotEmpty()
        isGameOver = !canPlace(nextTile)
        onBoosterState?.invoke(true, minOf(undoLimit, history.size))
        view.invalidate()
    }

    /**
     * Sets the grid, score, next values and history without listeners or a redraw; resume must
     * follow to update canUndo, isGameOver and the display.
     */
    internal fun restore(cells: IntArray, score: Long, next: Int, nextNext: Int, snapshots: List<Snapshot>) {
        cells.forEachIndexed { i, value -> setCell(i / COLUMNS, i % COLUMNS, value) }
        this.score = score
        nextTile = next
        nextNextTile = nextNext
        history.clear()
        history.addAll(snapshots)
    }

    internal fun cellValues(): IntArray = IntArray(ROWS * COLUMNS) { board.valueAt(it / COLUMNS, it % COLUMNS) }

    internal fun isSelected(row: Int, col: Int): Boolean = selectedTile?.let { it.x == col && it.y == row } == true

    /**
     * Each pass absorbs the equal neighbours to the left, right and above into the block at (row,
     * col), doubling once per neighbour via shl, then checks the block's new position again. In
     * the tutorial's second step, a 4 landing at row 1, column 2 with a 4 to its left and a 4
     * above becomes 4 shl 2 = 16. It then rises to row 0 and absorbs the 16 at column 1 into 32.
     */
    private fun mergeFrom(startRow: Int, startCol: Int, merged: MutableList<Int>) {
        var row = startRow
        val col = startCol
        while (true) {
            val value = board.valueAt(row, col)
            val neighbours = listOf(row to col - 1, row to col + 1, row - 1 to col)
                .filter { (r, c) -> board.valueAt(r, c) == value }
            if (neighbours.isEmpty()) return
            val newValue = value shl neighbours.size
            neighbours.forEach { (r, c) -> setCell(r, c, 0) }
            setCell(row, col, newValue)
            score += newValue
            merged.add(newValue)
            neighbours.forEach { (_, c) -> closeGap(c) }
            closeGap(col)
            // the merged block moves up one cell when the block above it was merged in
            if (neighbours.any { (r, _) -> r == row - 1 }) row -= 1
        }
    }

    private fun closeGap(col: Int) {
        // Non-empty values are rewritten from row 0 down in their order and the rest set to 0, so
        // 4, 0, 8 becomes 4, 8, 0.
        val values = (0 until ROWS).map { board.valueAt(it, col) }.filter { it > 0 }
        for (row in 0 until ROWS) setCell(row, col, values.getOrElse(row) { 0 })
    }

    /**
     * Only the bottom row is read: an empty bottom cell means the column has room, and an equal
     * value allows the in-place merge.
     */
    private fun canPlace(value: Int): Boolean =
        (0 until COLUMNS).any { col -> board.valueAt(ROWS - 1, col).let { it == 0 || it == value } }

    private fun pushHistory() {
        history.add(Snapshot(cellValues(), score, nextTile, nextNextTile))
        while (history.size > undoLimit) history.removeAt(0)
    }

    private fun randomTile(): Int {
        val biggest = board.field.maxOf { row -> row.maxOf { it.value() } }
        // 31 - numberOfLeadingZeros(biggest) is the exponent of the biggest block. With biggest
        // 512 this gives 9 - 4 = 5, so draws run from 2 to 32. An empty board yields a negative
        // number, and the floor of 3 applies.
        val maxExponent = if (harder) maxOf(3, 31 - Integer.numberOfLeadingZeros(biggest) - 4) else 3
        // The upper bound is exclusive, so exponents 1 to maxExponent are equally likely and the
        // result is at least 2.
        return 1 shl Random.nextInt(1, maxExponent + 1)
    }

    private fun clearField() {
        for (row in 0 until ROWS) for (col in 0 until COLUMNS) setCell(row, col, 0)
    }

    private fun setCell(row: Int, col: Int, value: Int) {
        board.field[row][col] = if (value == 0) EMPTY else Tile(value)
    }

    companion object {
        const val ROWS = 7
        const val COLUMNS = 5
        private val EMPTY = Tile(0)
    }
}
