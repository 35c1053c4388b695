/*
 * Reports which adapter item sits at the center of a picker's RecyclerView while it scrolls.
 * setPickerView registers this listener on the picker's RecyclerView. onScrolled finds the
 * centered item and reduces its position modulo the item count. It calls the listener only when
 * that index differs from lastPosition.
 */
package com.aldatra.core.view.wheelpicker

import android.graphics.Point
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ValuePickerScrollListener : RecyclerView.OnScrollListener() {

    private var pickerView: ValuePickerView? = null
    private var listener: ValuePickerView.ValuePickerListener? = null
    /**
     * -1 never equals a modulo result, so the first centered item is always reported.
     */
    private var lastPosition = -1

    private fun attachListener() {
        pickerView?.recyclerView?.addOnScrollListener(this)
    }

    private fun detachListener() {
        pickerView?.recyclerView?.removeOnScrollListener(this)
    }

    fun setPickerView(pickerView: ValuePickerView) {
        // Setting the same picker again returns early, which avoids a second registration. A
        // previous picker is detached while this.pickerView still refers to it.
        if (this.pickerView == pickerView) {
            return
        }
        if (this.pickerView != null) {
            detachListener()
        }
        this.pickerView = pickerView
        attachListener()
    }

    fun setListener(listener: ValuePickerView.ValuePickerListener?) {
        this.listener = listener
    }

    /**
     * Only the first and last visible items are candidates. The first wins when its on-screen rect
     * contains the center of the RecyclerView's on-screen rect; otherwise the last is returned
     * without being checked. A missing view or a fully clipped rect yields NO_POSITION.
     */
    private fun findCenteredPosition(recyclerView: RecyclerView): Int {
        val llm = recyclerView.layoutManager as LinearLayoutManager
        val firstPos = llm.findFirstVisibleItemPosition()
        val firstView = llm.findViewByPosition(firstPos) ?: return RecyclerView.NO_POSITION
        val lastPos = llm.findLastVisibleItemPosition()
        val lastView = llm.findViewByPosition(lastPos) ?: return RecyclerView.NO_POSITION
        val firstVisibleRect = Rect()
        if (!firstView.getGlobalVisibleRect(firstVisibleRect)) {
            return RecyclerView.NO_POSITION
        }
        val lastVisibleRect = Rect()
        if (!lastView.getGlobalVisibleRect(lastVisibleRect)) {
            return RecyclerView.NO_POSITION
        }
        val parentVisibleRect = Rect()
        val parentVisibleResult = recyclerView.getGlobalVisibleRect(parentVisibleRect)
        if (!parentVisibleResult) {
            return RecyclerView.NO_POSITION
        }
        val parentCenter = Point(parentVisibleRect.centerX(), parentVisibleRect.centerY())
        val containsCenter = firstVisibleRect.contains(parentCenter.x, parentCenter.y)
        return if (containsCenter) {
            firstPos
        } else {
            lastPos
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val picker = pickerView ?: return
        val adapter = picker.adapter
        if (adapter == null) return

        val position = findCenteredPosition(recyclerView)

        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // With 10 items, adapter position 23 maps to index 3. The item list must be non-empty
        // here, because % by zero throws.
        val listSize = adapter.items.size
        val modulo = position % listSize
        // Scroll callbacks arrive for every small movement, so a repeat of the same index is
        // dropped.
        if (lastPosition == modulo) {
            return
        }

        lastPosition = modulo
        listener?.onValueSelected(picker, lastPosition)
    }
}
