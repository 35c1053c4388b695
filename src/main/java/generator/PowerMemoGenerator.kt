package generator

import de.dralelia.multiplication.table.ui.other_games.memo.generator.PowerMemoComplexity
import memo.game.MemoBoard
import kotlin.random.Random

/**
 * Builds Power Memo boards and the setup for each complexity score. Every score adds a cell to
 * remember; the grid grows by a row or a column once the cells would fill half of it.
 */
class PowerMemoGenerator(private val random: Random = Random.Default) {

    fun createBoard(complexity: PowerMemoComplexity): MemoBoard {
        val total = complexity.rows * complexity.columns
        val highlighted = (0 until total).shuffled(random).take(complexity.cells.coerceIn(1, total)).toSet()
        return MemoBoard(Array(complexity.rows) { row ->
            BooleanArray(complexity.columns) { column -> row * complexity.columns + column in highlighted }
        })
    }

    fun nextComplexity(score: Int): PowerMemoComplexity {
        val cells = MIN_CELLS + score
        var rows = MIN_SIZE
        var columns = MIN_SIZE
        while (cells * 2 > rows * columns && rows < MAX_SIZE) {
            if (columns == rows) columns++ else rows++
        }
        return PowerMemoComplexity(rows, columns, cells.coerceAtMost(rows * columns / 2), LIVES)
    }

    private companion object {
        const val MIN_CELLS = 3
        const val MIN_SIZE = 3
        const val MAX_SIZE = 8
        const val LIVES = 2
    }
}
