/*
 * Lays a RecyclerView inside a frame and keeps the index of the centred row in centredRow, which
 * setting value or calling selectItem scrolls to, and which the wrapper installed by
 * setOnValueSelectedListener updates whenever the scroll listener reports a position.
 * onSizeChanged sizes the padding from the frame height and re-applies the stored row, so a value
 * set before layout still lands in the centre.
 */
package com.aldatra.core.view.wheelpicker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.picker.ValuePickerAdapter

/**
 * Vertical wheel picker: a snapping list whose centred row is the selected value. Padding of half
 * the free height lets the first and the last row reach the centre.
 */
class ValuePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ValuePickerListener {
        fun onValueSelected(pickerView: ValuePickerView, position: Int)
    }

    /**
     * 48 dp in pixels; at density 2.0 that is 96.
     */
    val itemHeight: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP, resources.displayMetrics
    ).toInt()

    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        // Rows keep drawing inside the padding, so the rows above and below the centre stay
        // visible.
        clipToPadding = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    private val scrollListener = ValuePickerScrollListener()

    var adapter: ValuePickerAdapter?
        get() = recyclerView.adapter as? ValuePickerAdapter
        set(value) {
            // The adapter receives the same row height that the padding sum uses.
            value?.itemHeight = itemHeight
            recyclerView.adapter = value
        }

    private var centredRow = 0

    /** Index of the row in the centre; setting it scrolls there, turning the wheel moves it. */
    var value: Int
        get() = centredRow
        set(position) {
            centredRow = position
            // Stored even when out of range or without an adapter; selectItem then does nothing.
            selectItem(position)
        }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Settles each fling with a row at the centre.
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        scrollListener.setPickerView(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: h 480 and a 96 px row give 192 px above and below, so the row at offset 0 fills
        // 192..288, the middle. A frame shorter than a row gets no padding.
        val verticalPadding = ((h - itemHeight) / 2).coerceAtLeast(0)
        recyclerView.setPadding(0, verticalPadding, 0, verticalPadding)
        // Padding changes move the rows, so the stored row is scrolled back into place.
        selectItem(centredRow)
    }

    fun setOnValueSelectedListener(listener: ValuePickerListener?) {
        scrollListener.setListener(object : ValuePickerListener {
            override fun onValueSelected(pickerView: ValuePickerView, position: Int) {
                // The stored row is updated before the caller hears about it, and is still updated
                // when the caller passed null.
                centredRow = position
                listener?.onValueSelected(pickerView, position)
            }
        })
    }

    /**
     * Needs the view enabled and at least two rows.
     */
    fun isScrollable(): Boolean = isEnabled && (adapter?.itemCount ?: 0) > 1

    fun selectItem(position: Int) {
        // Without an adapter, or for an index outside 0 until itemCount, nothing scrolls;
        // otherwise offset 0 counts from the top padding, which puts the row in the centre band.
        val count = adapter?.itemCount ?: return
        if (position !in 0 until count) return
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    private companion object {
        const val ITEM_HEIGHT_DP = 48f
    }
}
