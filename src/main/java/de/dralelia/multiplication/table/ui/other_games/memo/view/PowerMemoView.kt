/*
 * Draws a memo board as a grid of colored cards in a RecyclerView and turns taps into card flips.
 * Setting info resizes the grid and builds one CellState per board cell in row-major order. Each
 * card starts showing cardColor and keeps its face color, correct or wrong, in animateFromColor.
 * Tapping, closeOpenedCells and revealCorrectCells each flip a card the same way: they swap those
 * two colors, replace the entry in the adapter's list and notify that index with a flip payload,
 * which CellAdapter turns into a rotation. isLocked is passed to the adapter to refresh each
 * cell's clickability.
 */
package de.dralelia.multiplication.table.ui.other_games.memo.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import memo.game.MemoBoard

class PowerMemoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.powerMemoViewStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView = RecyclerView(context)
    private val layoutManager = GridLayoutManager(context, 1)
    private val adapter = CellAdapter()

    var info: MemoBoard? = null
        set(value) {
            field = value
            value?.let {
                // There is one grid column per board column, and the number of rows follows from
                // the item count.
                layoutManager.spanCount = it.columnCount
                val cellCount = it.columnCount * it.rowCount
                applyFlipDelay(cellCount)
            }

            // A null board gives an empty list, which clears the grid.
            adapter.cells = createCells(value)
        }

    /**
     * These are fallback colors for when the style sets none, and they are read in init before any
     * cells are built.
     */
    private var cardColor = Color.BLUE
    private var correctColor = Color.GREEN
    private var wrongColor = Color.RED

    private val layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.recycler_layout_anim)

    var onCellClickedListener: ((MemoBoard, Int, Int) -> Unit)? = null
    var isLocked = false
        set(value) {
            field = value
            adapter.locked = value
        }

    init {
        readStyleAttributes(attrs, defStyleAttr)
        adapter.onCellClickListener = { cell, cellPosition -> onCellTapped(cell, cellPosition) }

        recyclerView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        recyclerView.layoutAnimation = layoutAnimation
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // With no item animator, the change notifications are not cross-faded, so the card is
        // drawn only by the flip animation.
        recyclerView.itemAnimator = null
        addView(recyclerView)
    }

    fun restartLayoutAnimation() {
        // scheduleLayoutAnimation only marks the animation to run on the next layout, and
        // requestLayout forces that layout pass.
        recyclerView.scheduleLayoutAnimation()
        recyclerView.requestLayout()
    }

    fun closeOpenedCells() {
        adapter.cells.forEachIndexed { index, cell ->
            if (cell.isOpened) {
                // Swapping the two colors turns the card back and moves the face color into
                // animateFromColor, so a later flip can show it again.
                val closedCell = cell.copy(
                    isOpened = false,
                    animateFromColor = cell.cardColor,
                    cardColor = cell.animateFromColor
                )
                adapter.cells[index] = closedCell
                adapter.notifyItemChanged(index, CellAdapter.PAYLOAD_ANIMATE_FLIP)
            }
        }
    }

    fun revealCorrectCells() {
        adapter.cells.forEachIndexed { index, cell ->
            if (cell.isCorrect && !cell.isOpened) {
                val revealedCell = cell.copy(
                    isOpened = true,
                    animateFromColor = cell.cardColor,
                    cardColor = cell.animateFromColor
                )
                adapter.cells[index] = revealedCell
                adapter.notifyItemChanged(index, CellAdapter.PAYLOAD_ANIMATE_FLIP)
            }
        }
    }

    private fun onCellTapped(tappedCell: CellState, inListIndex: Int) {
        // Taps on a locked board or on an already opened card stop here, because the touch
        // listener fires for every press.
        if (isLocked || tappedCell.isOpened) return

        val updatedCell = tappedCell.copy(
            isOpened = true,
            animateFromColor = tappedCell.cardColor,
            cardColor = tappedCell.animateFromColor
        )
        adapter.cells[inListIndex] = updatedCell
        adapter.notifyItemChanged(inListIndex, CellAdapter.PAYLOAD_ANIMATE_FLIP)

        // The listener receives the tapped cell's row and column. While no board is set nothing is
        // reported, although the card has already flipped.
        info?.let { info ->
            onCellClickedListener?.invoke(
                info, tappedCell.row, tappedCell.column
            )
        }
    }

    /**
     * cardColor is the side currently shown and animateFromColor is the other side; every flip
     * swaps them.
     */
    private data class CellState(
        val cardColor: Int,
        val animateFromColor: Int,
        val row: Int,
        val column: Int,
        val isOpened: Boolean,
        val isCorrect: Boolean,
    )

    private fun createCells(memoBoard: MemoBoard?): MutableList<CellState> {
        return mutableListOf<CellState>().also { list ->
            memoBoard?.let {
                // In row-major order the cell at row i, column j lands at index i * columnCount +
                // j, which matches a grid whose span count is columnCount.
                for (i in 0 until memoBoard.rowCount) {
                    for (j in 0 until memoBoard.columnCount) {
                        list.add(
                            CellState(
                                cardColor = cardColor,
                                animateFromColor = if (memoBoard.isOpen(i, j)) correctColor else wrongColor,
                                row = i,
                                column = j,
                                isOpened = false,
                                isCorrect = memoBoard.isOpen(i, j)
                            )
                        )
                    }
                }
            }
        }
    }

    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(
            attrs,
            de.dralelia.multiplication.table.R.styleable.PowerMemoView,
            defStyleAttr,
            0
        ).run {
            // The indices follow the order of attributes in the PowerMemoView styleable, and any
            // attribute that is missing keeps its fallback color.
            cardColor = getColor(0, cardColor)
            correctColor = getColor(1, correctColor)
            wrongColor = getColor(2, wrongColor)
            recycle()
        }
    }

    // Spreads the layout animation delay over all cells of the board.
    private fun applyFlipDelay(cellCount: Int) {
        val flipDuration = layoutAnimation.animation.duration.toFloat()
        // The delay is a fraction of one child's animation duration. With a 300 ms duration and 9
        // cells it is (300 / 9 - 1) / 300 ≈ 0.108, so each card starts about 32 ms after the one
        // before it and the last starts about 259 ms in.
        layoutAnimation.delay = ((flipDuration / cellCount) - 1) / flipDuration
    }

    private class CellAdapter : RecyclerView.Adapter<CellAdapter.CellViewHolder>() {

        companion object {
            const val PAYLOAD_ANIMATE_FLIP = "animate_flip"
            const val PAYLOAD_LOCK = "lock"
        }

        class CellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cellImage = itemView.requireViewById<ImageView>(R.id.cell)
        }

        var onCellClickListener: ((CellState, Int) -> Unit)? = null
        var cells: MutableList<CellState> = mutableListOf()
            set(value) {
                field = value
                // Replacing the whole list redraws every cell. Single-cell updates instead set one
                // element in place and notify only that index.
                notifyDataSetChanged()
            }

        var locked = false
            set(value) {
                field = value
                // The lock payload lets bound cells refresh only their clickability, without
                // setting their colors again.
                notifyItemRangeChanged(0, itemCount, PAYLOAD_LOCK)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_power_memo_cell, parent, false)
            // The listener is attached once per holder and looks up the current position at touch
            // time, so it stays correct after the holder is rebound.
            return CellViewHolder(itemView).also { holder ->
                itemView.setOnTouchListener { view, event -> onCellTouch(holder, view, event) }
            }
        }

        fun getCell(position: Int) = cells[position]

        override fun getItemCount() = cells.size

        override fun onBindViewHolder(holder: CellViewHolder, position: Int) =
            bindCell(holder, position)

        override fun onBindViewHolder(holder: CellViewHolder, position: Int, payloads: List<Any>) =
            bindCellWithPayloads(holder, position, payloads)

        private fun bindCell(holder: CellViewHolder, position: Int) {
            val cell = getCell(position)
            holder.cellImage.setCellColor(cell.cardColor)
            holder.itemView.isClickable = !locked && !cell.isOpened
        }

        private fun bindCellWithPayloads(
            holder: CellViewHolder,
            position: Int,
            payloads: List<Any>
        ) {
            val cell = getCell(position)
            var handled = false
            payloads.forEach {
                when (it) {
                    PAYLOAD_ANIMATE_FLIP -> {
                        holder.cellImage.animateFlip(cell)
                        handled = true
                    }

                    PAYLOAD_LOCK -> {
                        handled = true
                    }
                }
            }

            // An empty payload list or a payload that is not recognized falls back to the full
            // bind through the base class.
            if (!handled) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder.itemView.isClickable = !locked && !cell.isOpened
            }
        }

        private fun ImageView.animateFlip(cell: CellState) {
            // Rotation starts from 0 each time, so every flip turns the full half turn over 100
            // ms.
            rotationY = 0f
            animate()
                .setDuration(100)
                .rotationY(180f)
                .setUpdateListener { animator -> updateCellColor(cell, animator) }
                .withEndAction { resetRotation() }
                .start()
        }

        // Shows the previous color for the first half of the flip and the new one afterwards.
        private fun ImageView.updateCellColor(cell: CellState, animator: ValueAnimator) {
            val colorToSet = if (animator.animatedFraction <= 0.5f) {
                cell.animateFromColor
            } else {
                cell.cardColor
            }

            // The tag caches the color set last, so a new drawable is created only when the shown
            // color changes and not on every animation frame.
            if (tag != colorToSet) {
                setCellColor(colorToSet)
            }
        }

        private fun ImageView.setCellColor(color: Int) {
            setImageDrawable(ColorDrawable(color))
            tag = color
        }

        private fun ImageView.resetRotation() {
            // The animation ends at 180 degrees, and resetting the rotation leaves the card
            // unrotated for the next flip.
            rotationY = 0f
        }

        private fun onCellTouch(holder: CellViewHolder, view: View, event: MotionEvent): Boolean {
            // The cell reacts on press rather than on release. Returning true consumes every
            // event, so the view's own click handling never runs.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val clickedPosition = holder.absoluteAdapterPosition
                // absoluteAdapterPosition is NO_POSITION (-1) while the holder has no adapter
                // position, so touches in that state are ignored.
                if (clickedPosition >= 0) {
                    onCellClickListener?.invoke(getCell(clickedPosition), clickedPosition)
                }
            }
            return true
        }
    }
}
