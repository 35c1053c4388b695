/*
 * Snaps a wheel picker's selection to the item left at the top once scrolling stops. setPickerView
 * hooks this listener onto the picker's RecyclerView. When the list becomes idle,
 * onScrollStateChanged takes the first completely visible position and folds it with
 * mapToItemPosition into the middle copy of the repeated list. The result is passed to the
 * picker's selectItem.
 */
package app.picker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.core.view.wheelpicker.ValuePickerView

class PickerScrollListener : RecyclerView.OnScrollListener() {

    private var picker: ValuePickerView? = null

    private fun attachScrollListener() {
        picker?.recyclerView?.addOnScrollListener(this)
    }

    private fun detachScrollListener() {
        picker?.recyclerView?.removeOnScrollListener(this)
    }

    fun setPickerView(pickerView: ValuePickerView) {
        // Re-setting the same picker is a no-op, which keeps the listener from being registered
        // twice.
        if (picker == pickerView) return

        if (picker != null) detachScrollListener()
        picker = pickerView
        attachScrollListener()
    }

    // The adapter repeats the items several times; map a position onto the same item in the middle copy.
    fun mapToItemPosition(itemPosition: Int): Int {
        // NO_POSITION passes straight through, and a picker without an adapter also yields
        // NO_POSITION, so callers check a single sentinel.
        if (itemPosition == RecyclerView.NO_POSITION) return itemPosition

        val adapter: ValuePickerAdapter = picker?.adapter ?: return RecyclerView.NO_POSITION

        val listingAreaSize = adapter.itemCount
        val originItemsListSize = adapter.items.size

        // Example: 50 adapter rows over 10 real items give 5 copies; position 7 gives index 7, and
        // 5 / 2 * 10 + 7 = 27, the same item in copy 2.
        val scales = listingAreaSize / originItemsListSize
        val mappedIndex = itemPosition % originItemsListSize

        return scales / 2 * originItemsListSize + mappedIndex
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the settled state matters; drag and fling states are ignored so selection does not
        // jump while the user scrolls.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        val picker = picker ?: return
        // Pickers reporting themselves as not scrollable keep their selection untouched.
        if (!picker.isScrollable()) return

        // The cast assumes the picker's RecyclerView uses a LinearLayoutManager; any other manager
        // throws here.
        val targetPosition =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

        if (targetPosition == RecyclerView.NO_POSITION) return

        val mapped = mapToItemPosition(targetPosition)
        if (mapped == RecyclerView.NO_POSITION) return

        picker.selectItem(mapped)
    }
}
