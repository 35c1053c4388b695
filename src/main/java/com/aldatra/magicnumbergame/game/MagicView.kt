/*
 * Draws a grid of rounded, numbered cells and turns taps into moves on a MagicGame it creates.
 * setup must run first, because game is lateinit; onDraw and onTouchEvent do nothing until setup
 * has run and onSizeChanged has given a non-zero cell size. onSizeChanged sets the grid geometry
 * that onDraw, onTouchEvent and getTutorialPoint share. startDropAnimation marks one cell, and
 * onDraw then slides that cell into place over DROP_MS, asking for new frames until that time is
 * up; taps are ignored meanwhile.
 */
package com.aldatra.magicnumbergame.game

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import com.dralelia.numbergame.game.tileColor
import score.HighScoreStorage

/**
 * Draws the Merge Blocks board. A tap on a column drops the next block there; while the clean
 * booster picks a block, a tap selects the block under the finger.
 */
class MagicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    lateinit var game: MagicGame
        private set

    var cellSize = 0
        private set
    var cellSpacing = 0
        private set
    /** Top of the first row and right edge of the last column, in view pixels. */
    var startY = 0
        private set
    var endX = 0
        private set
    private var startX = 0

    private var cellsWithShadow = false
    /**
     * -1 matches no cell, so no cell is offset until startDropAnimation sets a real one.
     */
    private var dropRow = -1
    private var dropCol = -1
    private var dropStart = 0L
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    /**
     * Holds the bounds of the cell being drawn. onDraw sets it before each drawCell call and
     * drawCell reads it, so one object serves every cell.
     */
    private val rect = RectF()

    fun setup(highScoreStorage: HighScoreStorage, tutorial: Boolean) {
        game = MagicGame(this, highScoreStorage)
        if (tutorial) game.startTutorial() else game.newGame(true)
    }

    fun setCellsWithShadow(withShadow: Boolean) {
        cellsWithShadow = withShadow
        invalidate()
    }

    fun isCellsWithShadow(): Boolean = cellsWithShadow

    fun setMergeBlocksHarder(harder: Boolean) {
        game.setHarder(harder)
    }

    fun getTileColor(value: Int): Int = tileColor(value)

    /**
     * True for DROP_MS (150 ms) after the last startDropAnimation. While dropStart is still 0, it
     * is false once uptime passes 150 ms.
     */
    fun isAnimating(): Boolean = SystemClock.uptimeMillis() - dropStart < DROP_MS

    /**
     * Centre of the cell the tutorial step's block lands in, in view pixels.
     */
    fun getTutorialPoint(step: MagicGame.TutorialStep): Point {
        // A negative landing row is clamped to row 0, so the point stays on the board.
        val row = game.landingRow(step.column).coerceAtLeast(0)
        return Point(
            startX + step.column * (cellSize + cellSpacing) + cellSize / 2,
            startY + row * (cellSize + cellSpacing) + cellSize / 2
        )
    }

    internal fun startDropAnimation(row: Int, col: Int) {
        dropRow = row
        dropCol = col
        // Only records the start time and asks for no redraw; frames keep coming only once an
        // onDraw runs while isAnimating is true.
        dropStart = SystemClock.uptimeMillis()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cols = MagicGame.COLUMNS
        val rows = MagicGame.ROWS
        // Uses the smaller of the per-column width and the per-row height, so the whole grid fits.
        // For example, a step of 200 px gives a spacing of 20 and a cellSize of 180.
        val step = minOf(w.toFloat() / cols, h.toFloat() / rows)
        cellSpacing = (step / 10).toInt()
        cellSize = (step - cellSpacing).toInt()
        // The last column has no gap after it, so one spacing is subtracted; the board is then
        // centred on both axes.
        val boardWidth = cols * (cellSize + cellSpacing) - cellSpacing
        startX = (w - boardWidth) / 2
        endX = startX + boardWidth
        startY = (h - (rows * (cellSize + cellSpacing) - cellSpacing)) / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!::game.isInitialized || cellSize == 0) return
        val animating = isAnimating()
        for (row in 0 until MagicGame.ROWS) {
            for (col in 0 until MagicGame.COLUMNS) {
                val value = game.board.field[row][col].value()
                var top = (startY + row * (cellSize + cellSpacing)).toFloat()
                if (animating && row == dropRow && col == dropCol) {
                    val progress = (SystemClock.uptimeMillis() - dropStart).toFloat() / DROP_MS
                    // progress runs from 0 to 1, so the cell starts at the view's bottom edge and
                    // slides up to its place. For example, with height 1000 and top 200, 75 ms in
                    // gives progress 0.5 and a top of 600.
                    top += (height - top) * (1f - progress)
                }
                val left = (startX + col * (cellSize + cellSpacing)).toFloat()
                rect.set(left, top, left + cellSize, top + cellSize)
                drawCell(canvas, value, game.isSelected(row, col))
            }
        }
        if (animating) postInvalidateOnAnimation()
    }

    private fun drawCell(canvas: Canvas, value: Int, selected: Boolean) {
        val color = tileColor(value)
        val radius = cellSpacing.toFloat()
        if (cellsWithShadow && value > 0) {
            paint.color = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)
            // The shadow is the same rounded rect shifted down by half the corner radius and
            // darkened 30%. The offset is then undone so the cell itself draws in place.
            rect.offset(0f, radius / 2)
            canvas.drawRoundRect(rect, radius, radius, paint)
            rect.offset(0f, -radius / 2)
        }
        paint.color = if (selected) ColorUtils.blendARGB(color, Color.WHITE, 0.5f) else color
        canvas.drawRoundRect(rect, radius, radius, paint)
        if (value > 0) {
            val text = value.toString()
            // One- or two-digit values use 45% of the cell height; longer ones scale by 1.3 /
            // length. For example, 128 gives about 43% and 1024 gives about 33%.
            paint.textSize = rect.height() * if (text.length < 3) 0.45f else 1.3f / text.length
            paint.color = if (ColorUtils.calculateLuminance(color) > 0.5) Color.DKGRAY else Color.WHITE
            // ascent is negative, so subtracting half of descent + ascent lowers the baseline and
            // centres the glyphs vertically.
            canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!::game.isInitialized || cellSize == 0) return false
        // Acts only on finger lift and never during a drop, so no move starts mid-animation.
        // Returning true below keeps delivering the gesture's later events to this view.
        if (event.action == MotionEvent.ACTION_UP && !isAnimating()) {
            // Truncating division by the cell pitch maps a touch in the gap after a cell to that
            // cell's column or row.
            val col = ((event.x - startX) / (cellSize + cellSpacing)).toInt()
            val row = ((event.y - startY) / (cellSize + cellSpacing)).toInt()
            if (game.isTileSelectionActive()) game.selectTile(row, col) else game.onColumnTapped(col)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private companion object {
        const val DROP_MS = 150L
    }
}
