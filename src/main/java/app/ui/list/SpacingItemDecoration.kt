/*
 * Adds fixed spacing around RecyclerView items and can paint a filled divider in the bottom gap.
 * getItemOffsets and onDraw apply the same skip rule, so when skipFirst or skipLast is set, the
 * first or last adapter position gets neither spacing nor a divider. A transparent dividerColor
 * turns drawing off.
 */
package app.ui.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
    private var dividerColor: Int = Color.TRANSPARENT,
    private val skipFirst: Boolean = false,
    private val skipLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)

        // With 5 items and skipLast, position 4 returns here and leaves the rect as RecyclerView
        // passed it in. A view with no adapter position (-1) is not skipped.
        if ((pos == 0 && skipFirst) || (pos == state.itemCount - 1 && skipLast)) return

        outRect.set(left, top, right, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (dividerColor != Color.TRANSPARENT) {
            paint.color = dividerColor
            paint.style = Paint.Style.FILL

            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val start = 0
            val end = parent.childCount

            // Only attached children are visited, and each divider spans the parent's width
            // between its left and right padding.
            for (i in start until end) {
                val child: View = parent.getChildAt(i)
                val pos = parent.getChildAdapterPosition(child)
                if ((pos == 0 && skipFirst) || (pos == state.itemCount - 1 && skipLast)) continue

                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider fills the bottom spacing below the child
                val top = child.bottom + params.bottomMargin
                // The divider's height equals the bottom offset. For example, a child ending at
                // y=200 with bottomMargin 8 and bottom=16 gets a bar from 208 to 224.
                val bottom = top + this.bottom

                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        }
    }
}
