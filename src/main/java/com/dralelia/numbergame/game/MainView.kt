/*
 * Creates a GameEngine in setupGame. From then on each draw recomputes the cell layout, copies a
 * cached bitmap of the empty board, and then paints every tile scaled by its AnimationGrid
 * progress, with an outline on the selected tile and a dim overlay once the game is lost. Swipes
 * go through a SwipeListener into GameEngine.move, which invalidates this view to bring the next
 * draw. The top-level tileColor maps a value to its palette entry, for tiles and for empty cells.
 */
package com.dralelia.numbergame.game

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import app.board.Tile
import app.ui.SwipeListener
import gamemode.GameModeParams

/**
 * Draws the 2048 board of its GameEngine and turns swipes into moves; while the clean booster
 * picks a tile, a tap selects the tile under the finger instead.
 */
open class MainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set only by setupGame; draws and touches that come earlier return early through the
     * isInitialized checks.
     */
    lateinit var game: GameEngine
        private set

    /** Left and top of the first cell, in view pixels. */
    var tileTopLeftX = 0
        private set
    var tileTopLeftY = 0
        private set

    private var cellSize = 0f
    private var cellGap = 0f
    private var cellsWithShadow = false
    private var boardBitmap: Bitmap? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    /**
     * Every swipe is a normal move, so each swipe that moves tiles also adds a random tile.
     */
    private val swipeListener = object : SwipeListener(context) {
        override fun onSwipeUp() = game.move(0, false)
        override fun onSwipeRight() = game.move(1, false)
        override fun onSwipeDown() = game.move(2, false)
        override fun onSwipeLeft() = game.move(3, false)
    }

    fun setupGame(params: GameModeParams, tutorial: Boolean) {
        // Each call builds a new engine, so listeners set on the previous engine are gone and must
        // be set again.
        game = GameEngine(this, params.gameModeType.size)
        game.newGame(tutorial)
        // The cached board image depends on the board size, which the new mode may change.
        boardBitmap = null
        requestLayout()
    }

    fun setCellsWithShadow(withShadow: Boolean) {
        cellsWithShadow = withShadow
        invalidate()
    }

    fun isCellsWithShadow(): Boolean = cellsWithShadow

    fun getTileColor(value: Int): Int = tileColor(value)

    /**
     * Holds the static board (frame and empty cells), drawn once per size.
     */
    open fun createBitmap(w: Int, h: Int): Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boardBitmap = null
        if (::game.isInitialized) {
            computeLayout()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!::game.isInitialized || width == 0 || height == 0) {
            return
        }
        val size = computeLayout()
        // The empty board is drawn once into a bitmap and reused until the size or the game
        // changes, so each frame paints only the tiles on top.
        val bitmap = boardBitmap ?: drawBoard(size).also { boardBitmap = it }
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        val selected = game.selectedTile
        for (row in game.grid.cells) {
            for (tile in row) {
                if (tile != null) {
                    drawTile(canvas, tile, tile === selected)
                }
            }
        }
        if (game.isGameOver()) {
            canvas.drawColor(GAME_OVER_DIM)
        }
        // Keeps redrawing every frame while any tile is scaling in; scaleOf drops each finished
        // animation, so the loop ends on its own.
        if (game.animationGrid.isActive()) {
            postInvalidateOnAnimation()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!::game.isInitialized) {
            return false
        }
        if (game.isTileSelectionMode()) {
            // Only the lift selects a tile, and cellSize is still 0 before the first layout, when
            // no cell can be hit.
            if (event.action == MotionEvent.ACTION_UP && cellSize > 0f) {
                val step = cellSize + cellGap
                val col = ((event.x - tileTopLeftX) / step).toInt()
                val row = ((event.y - tileTopLeftY) / step).toInt()
                game.selectTileAt(row, col)
                performClick()
            }
            // Returns true for every event in this mode, because a view that declines ACTION_DOWN
            // gets no later events; this also keeps swipes from reaching the swipe listener.
            return true
        }
        return swipeListener.onTouch(this, event)
    }

    override fun performClick(): Boolean = super.performClick()

    private fun computeLayout(): Int {
        val size = game.grid.cells.size
        val side = minOf(width, height).toFloat()
        // The side is split into size*8+1 equal parts, with one part for each gap and seven for
        // each cell; for size 4 and a side of 330, the gap is 10 and each cell is 70.
        cellGap = side / (size * 8 + 1)
        cellSize = (side - cellGap * (size + 1)) / size
        // Centres the square board in the view and then steps in by one gap; a 330x500 view puts
        // the first cell at (10, 95).
        tileTopLeftX = ((width - side) / 2 + cellGap).toInt()
        tileTopLeftY = ((height - side) / 2 + cellGap).toInt()
        return size
    }

    private fun drawBoard(size: Int): Bitmap {
        val bitmap = createBitmap(width, height)
        val canvas = Canvas(bitmap)
        canvas.drawColor(BOARD_COLOR)
        paint.color = tileColor(0)
        for (row in 0 until size) {
            for (col in 0 until size) {
                cellRect(row, col, 1f)
                canvas.drawRoundRect(rect, cellGap, cellGap, paint)
            }
        }
        return bitmap
    }

    private fun drawTile(canvas: Canvas, tile: Tile, selected: Boolean) {
        val color = getTileColor(tile.value)
        cellRect(tile.x, tile.y, game.animationGrid.scaleOf(tile))
        if (cellsWithShadow) {
            // The shadow is the tile colour moved 30% of the way to black and drawn half a gap
            // lower before the tile, so only its lower edge shows.
            paint.color = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)
            rect.offset(0f, cellGap / 2)
            canvas.drawRoundRect(rect, cellGap, cellGap, paint)
            rect.offset(0f, -cellGap / 2)
        }
        paint.color = color
        canvas.drawRoundRect(rect, cellGap, cellGap, paint)
        if (selected) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = cellGap / 2
            paint.color = SELECTION_COLOR
            canvas.drawRoundRect(rect, cellGap, cellGap, paint)
            // The paint is shared, so the fill style is restored for the next drawing.
            paint.style = Paint.Style.FILL
        }
        val text = tile.value.toString()
        // One- and two-digit values use half the tile height; longer values shrink with their
        // length, so 2048 uses 0.35 of it.
        paint.textSize = rect.height() * if (text.length < 3) 0.5f else 1.4f / text.length
        // Light tiles get dark text and dark tiles get white text, chosen by relative luminance.
        paint.color = if (ColorUtils.calculateLuminance(color) > 0.5) DARK_TEXT else Color.WHITE
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically.
        canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
    }

    private fun cellRect(row: Int, col: Int, scale: Float) {
        val left = tileTopLeftX + col * (cellSize + cellGap)
        val top = tileTopLeftY + row * (cellSize + cellGap)
        // A scale below 1 insets the rect equally on all sides: at 0.5 a 70-pixel cell gives a
        // 35-pixel square at its centre.
        val inset = cellSize * (1f - scale) / 2
        rect.set(left + inset, top + inset, left + cellSize - inset, top + cellSize - inset)
    }

    private companion object {
        const val BOARD_COLOR = 0xFFBBADA0.toInt()
        const val SELECTION_COLOR = 0xFF2196F3.toInt()
        const val DARK_TEXT = 0xFF776E65.toInt()
        const val GAME_OVER_DIM = 0x66FFFFFF
    }
}

private const val EMPTY_CELL_COLOR = 0xFFCDC1B4.toInt()
private val TILE_COLORS = intArrayOf(
    0xFFEEE4DA.toInt(), 0xFFEDE0C8.toInt(), 0xFFF2B179.toInt(), 0xFFF59563.toInt(),
    0xFFF67C5F.toInt(), 0xFFF65E3B.toInt(), 0xFFEDCF72.toInt(), 0xFFEDCC61.toInt(),
    0xFFEDC850.toInt(), 0xFFEDC53F.toInt(), 0xFFEDC22E.toInt(), 0xFF3C3A32.toInt()
)

/**
 * Colour of a block of this value (0 = empty cell): 2 is the first colour, each doubling the next;
 * values past the palette share its last colour.
 */
fun tileColor(value: Int): Int {
    if (value <= 0) {
        return EMPTY_CELL_COLOR
    }
    // The index is floor(log2(value)) - 1: 2 gives 0, 4 gives 1 and 2048 gives 10, while 8192
    // gives 12 and is clamped to 11, the last entry.
    val index = (31 - Integer.numberOfLeadingZeros(value)) - 1
    return TILE_COLORS[index.coerceIn(0, TILE_COLORS.size - 1)]
}
